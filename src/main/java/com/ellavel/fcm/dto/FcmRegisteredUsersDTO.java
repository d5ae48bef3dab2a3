/*
 * Serializable carrier for one push registration: its serial, status and token, and the user,
 * project and civil ID it belongs to. It holds the values of FcmRegisteredUsersEntity plus
 * civilId, which that entity has no column for.
 */
package com.ellavel.fcm.dto;

import java.io.Serializable;

public class FcmRegisteredUsersDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long registerationSerial;
	/**
	 * A numeric code; no values are checked or interpreted in this class.
	 */
	private Long status;
	private String tokenId;
	private Long userCode;
	private Long projectCode;
	private Long civilId;

	public void setRegisterationSerial(Long registerationSerial) {
		this.registerationSerial = registerationSerial;
	}

	public Long getRegisterationSerial() {
		return registerationSerial;
	}
	
	public void setStatus(Long status) {
		this.status = status;
	}

	public Long getStatus() {
		return status;
	}
	
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setUserCode(Long userCode) {
		this.userCode = userCode;
	}

	public Long getUserCode() {
		return userCode;
	}

	public void setProjectCode(Long projectCode) {
		this.projectCode = projectCode;
	}

	public Long getProjectCode() {
		return projectCode;
	}

	public void setCivilId(Long civilId) {
		this.civilId = civilId;
	}

	public Long getCivilId() {
		return civilId;
	}
	
}

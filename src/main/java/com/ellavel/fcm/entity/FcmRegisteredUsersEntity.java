/*
 * JPA mapping of FCM_REGISTERED_USERS rows, each tying a push token to a user code, a project code
 * and a numeric status, keyed by REGISTERATION_SERIAL. The findAll named query returns every row.
 * The four-argument constructor leaves projectCode null, so setProjectCode must be called before
 * persisting, as that column is declared not null.
 */
package com.ellavel.fcm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The persistent class for the FCM_REGISTERED_USERS database table.
 * 
 */
@Entity
@Table(name = "FCM_REGISTERED_USERS")
@NamedQueries(@NamedQuery(name = "FcmRegisteredUsers.findAll", query = "select o from FcmRegisteredUsersEntity o"))
public class FcmRegisteredUsersEntity implements Serializable {


	public FcmRegisteredUsersEntity() {
	}

	/**
	 * The serial is the caller-supplied primary key; no generator is declared.
	 */
	public FcmRegisteredUsersEntity(Long registerationSerial, Long status, String tokenId, Long userCode) {
		super();
		this.registerationSerial = registerationSerial;
		this.status = status;
		this.tokenId = tokenId;
		this.userCode = userCode;
	}

	@Id
	@Column(name = "REGISTERATION_SERIAL", nullable = false)
	private Long registerationSerial;

	/**
	 * length only applies to string columns, so on this Long it has no effect on generated schema.
	 */
	@Column(name = "PROJECT_CODE", nullable = false, length = 100)
	private Long projectCode;

	@Column(name = "STATUS", nullable = false, length = 100)
	private Long status;

	@Column(name = "TOKEN_ID", nullable = false, length = 100)
	private String tokenId;

	/**
	 * unique=true allows one row per user code when the schema comes from these annotations, so a
	 * user cannot hold two registrations.
	 */
	@Column(name = "USER_CODE", nullable = false, unique = true)
	private Long userCode;


	public Long getRegisterationSerial() {
		return registerationSerial;
	}

	public void setRegisterationSerial(Long registerationSerial) {
		this.registerationSerial = registerationSerial;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public Long getUserCode() {
		return userCode;
	}

	public void setUserCode(Long userCode) {
		this.userCode = userCode;
	}

	public void setProjectCode(Long projectCode) {
		this.projectCode = projectCode;
	}

	public Long getProjectCode() {
		return projectCode;
	}

}

/*
 * Carries one notification log record through serialization and XML binding: its text, title and
 * date, and the serials and codes tying it to a registration, user, project, civil ID and request.
 * Every field is a plain nullable value set and read through unchecked accessors. The date getter
 * is bound to SqlDateAdapter, so XML binding converts the java.sql.Date through that adapter
 * instead of the default mapping.
 */
package com.ellavel.fcm.dto;

import com.ellavel.fcm.shared.SqlDateAdapter;

import java.io.Serializable;
import java.sql.Date;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

public class FcmNotificationLogDTO implements Serializable {

	/**
	 * A fixed version number keeps earlier serialized instances readable after compatible changes
	 * to the class.
	 */
	private static final long serialVersionUID = 1L;
	
	private String notificationDesc;
	private Long notificationSerial;
	/**
	 * Holds the same number as FcmRegisteredUsersDTO.registerationSerial, linking the log to one
	 * registration.
	 */
	private Long registerationSerial;
	private String notificationTitle;
	/**
	 * A java.sql.Date here, whereas FcmNotificationLogEntity stores a Timestamp, so copying
	 * between them needs a conversion.
	 */
	private Date notificationDate;
	private Long userCode;
	private Long projectCode;
	private Long civilId;
	private Long requestNo;
	
	public void setRegisterationSerial(Long registerationSerial) {
		this.registerationSerial = registerationSerial;
	}

	public Long getRegisterationSerial() {
		return registerationSerial;
	}
	
	public void setNotificationDesc(String notificationDesc) {
		this.notificationDesc = notificationDesc;
	}

	public String getNotificationDesc() {
		return notificationDesc;
	}

	public void setNotificationSerial(Long notificationSerial) {
		this.notificationSerial = notificationSerial;
	}

	public Long getNotificationSerial() {
		return notificationSerial;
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

	public void setNotificationDate(Date notificationDate) {
		this.notificationDate = notificationDate;
	}
	@XmlJavaTypeAdapter(value=SqlDateAdapter.class ,type=Date.class)
	public Date getNotificationDate() {
		return notificationDate;
	}

	public void setNotificationTitle(String notificationTitle) {
		this.notificationTitle = notificationTitle;
	}

	public String getNotificationTitle() {
		return notificationTitle;
	}

	public void setCivilId(Long civilId) {
		this.civilId = civilId;
	}

	public Long getCivilId() {
		return civilId;
	}

	public void setRequestNo(Long requestNo) {
		this.requestNo = requestNo;
	}

	public Long getRequestNo() {
		return requestNo;
	}
	
}

/*
 * JPA mapping of FCM_NOTIFICATION_LOG rows, keyed by NOTIFICATION_SERIAL, with the findAll named
 * query returning every row. The registration is held as the raw REGISTERATION_SERIAL number
 * rather than a relationship, so loading a log never loads the registered user. Mapping
 * annotations sit on fields, so JPA reads and writes the fields directly.
 */
package com.ellavel.fcm.entity;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The persistent class for the FCM_NOTIFICATION_LOG database table.
 * 
 */
@Entity
@Table(name = "FCM_NOTIFICATION_LOG")
@NamedQueries(@NamedQuery(name = "FcmNotificationLog.findAll", query = "select o from FcmNotificationLogEntity o"))
public class FcmNotificationLogEntity implements Serializable {

	public FcmNotificationLogEntity() {
	}
	
	/**
	 * No generated-value strategy is declared, so the caller must pass a serial that is unique
	 * before persisting.
	 */
	public FcmNotificationLogEntity(Timestamp notificationDate, String notificationDesc, Long notificationSerial,
			Long fcmRegisteredUser) {
		super();
		this.notificationDate = notificationDate;
		this.notificationDesc = notificationDesc;
		this.notificationSerial = notificationSerial;
		this.fcmRegisteredUser = fcmRegisteredUser;
	}

	@Column(name = "NOTIFICATION_DATE")
	private Timestamp notificationDate;

	/**
	 * The length of 100 is only used when the schema is generated from these annotations; this
	 * class does not cut longer text.
	 */
	@Column(name = "NOTIFICATION_DESC", length = 100)
	private String notificationDesc;

	@Id
	@Column(name = "NOTIFICATION_SERIAL", nullable = false)
	private Long notificationSerial;

	/**
	 * nullable=false shapes generated schema only; a null here is rejected by the database, not by
	 * this class.
	 */
	@Column(name="REGISTERATION_SERIAL" , nullable = false )
	private Long fcmRegisteredUser;

	public Timestamp getNotificationDate() {
		return notificationDate;
	}

	public void setNotificationDate(Timestamp notificationDate) {
		this.notificationDate = notificationDate;
	}

	public String getNotificationDesc() {
		return notificationDesc;
	}

	public void setNotificationDesc(String notificationDesc) {
		this.notificationDesc = notificationDesc;
	}

	public Long getNotificationSerial() {
		return notificationSerial;
	}

	public void setNotificationSerial(Long notificationSerial) {
		this.notificationSerial = notificationSerial;
	}

	public void setFcmRegisteredUser(Long fcmRegisteredUser) {
		this.fcmRegisteredUser = fcmRegisteredUser;
	}

	public Long getFcmRegisteredUser() {
		return fcmRegisteredUser;
	}

}

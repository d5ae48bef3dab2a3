/*
 * Serializable request that PushNotificationClient passes to the session bean's pushNotification:
 * the project, the device token, and the title and body to send. Nothing is validated here, so
 * null fields reach the session as given.
 */
package com.ellavel.fcm.dto;

import java.io.Serializable;

public class PushNotificationDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Named projectId here but projectCode in the project DTO and entities.
	 */
	private Long projectId;
	private String registrationToken;
	private String notificationTitle;
	private String notificationBody;


	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}

	public Long getProjectId() {
		return projectId;
	}

	public void setRegistrationToken(String registrationToken) {
		this.registrationToken = registrationToken;
	}

	public String getRegistrationToken() {
		return registrationToken;
	}

	public void setNotificationTitle(String notificationTitle) {
		this.notificationTitle = notificationTitle;
	}

	public String getNotificationTitle() {
		return notificationTitle;
	}

	public void setNotificationBody(String notificationBody) {
		this.notificationBody = notificationBody;
	}

	public String getNotificationBody() {
		return notificationBody;
	}

}

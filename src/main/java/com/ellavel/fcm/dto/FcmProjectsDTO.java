/*
 * Serializable carrier for a project's code and description, the same two values FcmProjectsEntity
 * maps. Accessors set and return the fields unchanged.
 */
package com.ellavel.fcm.dto;

import java.io.Serializable;

public class FcmProjectsDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long projectCode;
	private String projectDescription;


	public void setProjectCode(Long projectCode) {
		this.projectCode = projectCode;
	}

	public Long getProjectCode() {
		return projectCode;
	}
	
	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}

	public String getProjectDescription() {
		return projectDescription;
	}


}

/*
 * JPA mapping of FCM_PROJECTS, each row a project code with a description of at most 50 characters
 * in generated schema. The findAll named query returns all rows. The code is the primary key and
 * is supplied by the caller, since no generated-value strategy is declared.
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
 * The persistent class for the FCM_PROJECTS database table.
 * 
 */
@Entity
@Table(name = "FCM_PROJECTS")
@NamedQueries(@NamedQuery(name = "FcmProjects.findAll", query = "select o from FcmProjectsEntity o"))
public class FcmProjectsEntity implements Serializable {

	/**
	 * JPA needs this no-argument constructor to build instances when loading rows.
	 */
	public FcmProjectsEntity() {
	}
	public FcmProjectsEntity(Long projectCode, String projectDescription) {
		super();
		this.projectCode = projectCode;
		this.projectDescription = projectDescription;
	}

	@Id
	@Column(name = "PROJECT_CODE", nullable = false)
	private Long projectCode;

	@Column(name = "PROJECT_DESCRIPTION", length = 50)
	private String projectDescription;


	public Long getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(Long projectCode) {
		this.projectCode = projectCode;
	}

	public String getProjectDescription() {
		return projectDescription;
	}

	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}


	

}

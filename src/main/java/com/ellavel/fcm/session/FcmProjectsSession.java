/*
 * Remote EJB contract that adds or deletes a project DTO, each call reporting success as a
 * boolean.
 */
package com.ellavel.fcm.session;

import com.ellavel.fcm.dto.FcmProjectsDTO;

import javax.ejb.Remote;

@Remote
public interface FcmProjectsSession {

    boolean addProject(FcmProjectsDTO fcmProjectsDTO);

    boolean deleteProject(FcmProjectsDTO fcmProjectsDTO);
}

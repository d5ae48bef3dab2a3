/*
 * Remote EJB contract over registered-user DTOs: register, delete and update by project and user,
 * each returning a success flag, plus a search that uses a DTO as the filter.
 */
package com.ellavel.fcm.session;

import com.ellavel.fcm.dto.FcmRegisteredUsersDTO;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface FcmRegisteredUsersSession {

    boolean registerUser(FcmRegisteredUsersDTO fcmRegisteredUsersDTO);

    boolean deleteRegesteredUser(FcmRegisteredUsersDTO fcmRegisteredUsersDTO);

    boolean updateByProjectAndUser(FcmRegisteredUsersDTO fcmRegisteredUsersDTO);

    List<FcmRegisteredUsersDTO> search(FcmRegisteredUsersDTO fcmRegisteredUsersDTO);
}

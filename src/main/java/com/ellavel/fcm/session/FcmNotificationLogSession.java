/*
 * Remote EJB contract that stores notification log DTOs, searches them using a DTO as the filter,
 * and looks up message text by numeric code or request id.
 */
package com.ellavel.fcm.session;

import com.ellavel.fcm.dto.FcmNotificationLogDTO;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface FcmNotificationLogSession {
    boolean addNotificationLog(FcmNotificationLogDTO fcmNotificationLogDTO);

    List<FcmNotificationLogDTO> searchByProjectAndUser(FcmNotificationLogDTO fcmNotificationLogDTO);

    String getMsgTemplateByCode(Long templateCode);

    public String getMsgTitleFromRequest(Long requestId);
}

/*
 * Remote EJB contract that sends one push notification DTO and returns a success flag.
 */
package com.ellavel.fcm.session;

import com.ellavel.fcm.dto.PushNotificationDTO;

import javax.ejb.Remote;

@Remote
public interface PushNotificationSession {
    boolean pushNotification(PushNotificationDTO notificationDTO);
}

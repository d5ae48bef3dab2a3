package com.ellavel.fcm.session;

import com.ellavel.fcm.dto.PushNotificationDTO;
import com.ellavel.fcm.shared.FCMConstants;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Message;
import com.google.firebase.messaging.Notification;

import java.io.FileInputStream;
import java.io.IOException;

import javax.ejb.Stateless;

@Stateless(name = "PushNotificationSession", mappedName = "PushNotificationSession")
public class PushNotificationSessionBean implements PushNotificationSession, PushNotificationSessionLocal {

    public boolean pushNotification(PushNotificationDTO notificationDTO) {
        try {
            FirebaseApp app = getApp(notificationDTO.getProjectId());
            if (app == null) {
                return false;
            }
            Notification notification = Notification.builder()
                .setTitle(notificationDTO.getNotificationTitle())
                .setBody(notificationDTO.getNotificationBody())
                .build();
            Message message = Message.builder()
                .setNotification(notification)
                .setToken(notificationDTO.getRegistrationToken())
                .build();
            String response = FirebaseMessaging.getInstance(app).send(message);
            System.out.println("PushNotificationSession >>> sent " + response);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The app of a known project, initialised on first use; null for a project it does not know.
     */
    private static synchronized FirebaseApp getApp(Long projectId) throws IOException {
        if (!FCMConstants.CSC_PROJECT.equals(projectId)) {
            return null;
        }
        String appName = String.valueOf(projectId);
        for (FirebaseApp app : FirebaseApp.getApps()) {
            if (app.getName().equals(appName)) {
                return app;
            }
        }
        try (FileInputStream serviceAccount = new FileInputStream(FCMConstants.jsonFilePath)) {
            FirebaseOptions options = FirebaseOptions.builder()
                .setCredentials(GoogleCredentials.fromStream(serviceAccount))
                .setDatabaseUrl(FCMConstants.CSC_PROJECT_GOOGLE_URL)
                .build();
            return FirebaseApp.initializeApp(options, appName);
        }
    }
}

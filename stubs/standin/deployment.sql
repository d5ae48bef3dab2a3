-- The stand-in server's deployment rows in the ESRV database: the clients find each session there.
INSERT INTO TECH_DPL_SERVER (ID, IIOP_PROTOCOL, HOST_IP, IIOP_PORT, ADMIN_USER_NAME, ADMIN_PASSWORD)
    VALUES (1, 'ejbd', '127.0.0.1', '4201', 'fcmadmin', 'fcmadmin1');
INSERT INTO EJB_SESSIONS (EJB_SESSION_ID, SERVERID) VALUES ('FcmProjectsSession#com.ellavel.fcm.session.FcmProjectsSession', 1);
INSERT INTO EJB_SESSIONS (EJB_SESSION_ID, SERVERID) VALUES ('FcmRegisteredUsersSession#com.ellavel.fcm.session.FcmRegisteredUsersSession', 1);
INSERT INTO EJB_SESSIONS (EJB_SESSION_ID, SERVERID) VALUES ('FcmNotificationLogSession#com.ellavel.fcm.session.FcmNotificationLogSession', 1);
INSERT INTO EJB_SESSIONS (EJB_SESSION_ID, SERVERID) VALUES ('PushNotificationSession#com.ellavel.fcm.session.PushNotificationSession', 1);

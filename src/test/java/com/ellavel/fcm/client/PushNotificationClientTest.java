package com.ellavel.fcm.client;

import com.ellavel.fcm.dto.PushNotificationDTO;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.FcmStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PushNotificationClientTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEndUp.start();
    }

    private static PushNotificationDTO notification(Long projectId, String token, String title, String body) {
        PushNotificationDTO dto = new PushNotificationDTO();
        dto.setProjectId(projectId);
        dto.setRegistrationToken(token);
        dto.setNotificationTitle(title);
        dto.setNotificationBody(body);
        return dto;
    }

    @Test
    public void pushesToTheDevice() {
        int before = FcmStandIn.MESSAGES.size();
        assertTrue(new PushNotificationClient().pushNotification(notification(1L, "device-a", "Leave", "Approved")));
        assertTrue(new PushNotificationClient().pushNotification(notification(1L, "device-b", "Loan", "Rejected")));
        assertEquals(before + 2, FcmStandIn.MESSAGES.size());
        assertArrayEquals(new String[] { "device-a", "Leave", "Approved" }, FcmStandIn.MESSAGES.get(before));
        assertArrayEquals(new String[] { "device-b", "Loan", "Rejected" }, FcmStandIn.MESSAGES.get(before + 1));
    }

    @Test
    public void refusedOrUnknownProjectGivesFalse() {
        int before = FcmStandIn.MESSAGES.size();
        assertFalse(new PushNotificationClient().pushNotification(notification(1L, " ", "Leave", "Approved")));
        assertFalse(new PushNotificationClient().pushNotification(notification(2L, "device-a", "Leave", "Approved")));
        assertEquals(before, FcmStandIn.MESSAGES.size());
    }
}

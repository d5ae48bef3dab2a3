package com.ellavel.fcm.client;

import com.ellavel.fcm.dto.FcmNotificationLogDTO;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.FcmStandIn;
import standin.TaskForm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class NotificationListenerTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEndUp.start();
    }

    private static List<FcmNotificationLogDTO> logOf(Long userCode) {
        FcmNotificationLogDTO search = new FcmNotificationLogDTO();
        search.setProjectCode(1L);
        search.setUserCode(userCode);
        return new FcmNotificationLogClient().searchByProjectAndUser(search);
    }

    @Test
    public void notifiesTheRequestOwner() throws Throwable {
        new FcmRegisteredUsersCLient().getInstance().registerUser(FcmRegisteredUsersCLientTest.registration(801L, "device-801"));
        int before = FcmStandIn.MESSAGES.size();

        assertEquals("execution", TaskForm.run(80000000001L, 9001L, null, "execution"));

        assertEquals(before + 1, FcmStandIn.MESSAGES.size());
        assertArrayEquals(new String[] { "device-801", "Annual leave request", "Your request has been executed" },
                          FcmStandIn.MESSAGES.get(before));
        List<FcmNotificationLogDTO> log = logOf(801L);
        assertEquals(1, log.size());
        assertEquals("Your request has been executed", log.get(0).getNotificationDesc());
    }

    @Test
    public void anUnregisteredCivilIdGetsNothing() {
        int before = FcmStandIn.MESSAGES.size();
        assertEquals("execution", TaskForm.run(80000000002L, 9001L, "Annual leave request", "execution"));
        assertEquals(before, FcmStandIn.MESSAGES.size());
        assertEquals(0, logOf(802L).size());
    }
}

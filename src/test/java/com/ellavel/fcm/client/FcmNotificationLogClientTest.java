package com.ellavel.fcm.client;

import com.ellavel.fcm.dto.FcmNotificationLogDTO;
import com.ellavel.fcm.dto.FcmRegisteredUsersDTO;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FcmNotificationLogClientTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEndUp.start();
    }

    @Test
    public void logsAndFindsNewestFirst() throws Throwable {
        FcmRegisteredUsersDTO registration = FcmRegisteredUsersCLientTest.registration(701L, "device-701");
        assertTrue(new FcmRegisteredUsersCLient().getInstance().registerUser(registration));
        registration.setTokenId(null);
        Long registrationSerial = new FcmRegisteredUsersCLient().search(registration).get(0).getRegisterationSerial();

        FcmNotificationLogClient client = new FcmNotificationLogClient();
        FcmNotificationLogDTO entry = new FcmNotificationLogDTO();
        entry.setRegisterationSerial(registrationSerial);
        entry.setNotificationDesc("Approved by your manager");
        assertTrue(client.addNotificationLog(entry));
        entry.setNotificationDesc("Your request has been executed");
        assertTrue(client.addNotificationLog(entry));

        FcmNotificationLogDTO search = new FcmNotificationLogDTO();
        search.setProjectCode(1L);
        search.setUserCode(701L);
        List<FcmNotificationLogDTO> found = client.searchByProjectAndUser(search);
        assertEquals(2, found.size());
        assertEquals("Your request has been executed", found.get(0).getNotificationDesc());
        assertEquals("Approved by your manager", found.get(1).getNotificationDesc());
        assertEquals(registrationSerial, found.get(0).getRegisterationSerial());
        assertEquals(Long.valueOf(701L), found.get(0).getUserCode());
        assertNotNull(found.get(0).getNotificationDate());
        search.setUserCode(702L);
        assertEquals(0, client.searchByProjectAndUser(search).size());
    }

    @Test
    public void readsTemplatesAndTitlesByKey() {
        FcmNotificationLogClient client = new FcmNotificationLogClient();
        assertEquals("Your request has been executed", client.getMsgTemplateByCode(8L));
        assertNull(client.getMsgTemplateByCode(99L));
        assertEquals("Annual leave request", client.getMsgTitleFromRequest(9001L));
        assertNull(client.getMsgTitleFromRequest(null));
    }
}

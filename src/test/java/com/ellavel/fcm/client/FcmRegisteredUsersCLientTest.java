package com.ellavel.fcm.client;

import com.ellavel.fcm.dto.FcmRegisteredUsersDTO;
import com.ellavel.fcm.shared.FCMConstants;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FcmRegisteredUsersCLientTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEndUp.start();
    }

    static FcmRegisteredUsersDTO registration(Long userCode, String tokenId) {
        FcmRegisteredUsersDTO dto = new FcmRegisteredUsersDTO();
        dto.setProjectCode(1L);
        dto.setUserCode(userCode);
        dto.setTokenId(tokenId);
        return dto;
    }

    @Test
    public void registersFindsUpdatesAndDeletes() throws Throwable {
        assertTrue(new FcmRegisteredUsersCLient().getInstance().registerUser(registration(601L, "device-601")));
        assertTrue(new FcmRegisteredUsersCLient().getInstance().registerUser(registration(602L, "device-602")));

        FcmRegisteredUsersDTO byCivilId = new FcmRegisteredUsersDTO();
        byCivilId.setCivilId(60000000002L);
        byCivilId.setProjectCode(1L);
        List<FcmRegisteredUsersDTO> found = new FcmRegisteredUsersCLient().search(byCivilId);
        assertEquals(1, found.size());
        assertEquals(Long.valueOf(602L), found.get(0).getUserCode());
        assertEquals("device-602", found.get(0).getTokenId());
        assertEquals(FCMConstants.ACTIVE_STATUS, found.get(0).getStatus());

        assertTrue(new FcmRegisteredUsersCLient().getInstance().updateByProjectAndUser(registration(602L, "device-602-new")));
        FcmRegisteredUsersDTO byToken = new FcmRegisteredUsersDTO();
        byToken.setTokenId("device-602-new");
        assertEquals(found.get(0).getRegisterationSerial(), new FcmRegisteredUsersCLient().search(byToken).get(0).getRegisterationSerial());

        assertTrue(new FcmRegisteredUsersCLient().getInstance().deleteRegesteredUser(found.get(0)));
        assertEquals(0, new FcmRegisteredUsersCLient().search(byCivilId).size());
        byCivilId.setCivilId(60000000001L);
        assertEquals(1, new FcmRegisteredUsersCLient().search(byCivilId).size());
    }

    @Test
    public void refusesWhatItCannotDo() throws Throwable {
        assertFalse(new FcmRegisteredUsersCLient().getInstance().updateByProjectAndUser(registration(699L, "device-699")));
        assertTrue(new FcmRegisteredUsersCLient().getInstance().registerUser(registration(603L, "device-603")));
        assertFalse(new FcmRegisteredUsersCLient().getInstance().registerUser(registration(603L, "device-603-again")));
        FcmRegisteredUsersDTO unknown = new FcmRegisteredUsersDTO();
        unknown.setRegisterationSerial(-1L);
        assertFalse(new FcmRegisteredUsersCLient().getInstance().deleteRegesteredUser(unknown));
    }
}

package com.ellavel.fcm.client;

import com.ellavel.fcm.dto.FcmProjectsDTO;
import com.ellavel.fcm.shared.DBConnector;

import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FcmProjectsClientTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEndUp.start();
    }

    @Test
    public void addsAndDeletesAProjectOnce() throws Throwable {
        FcmProjectsDTO project = new FcmProjectsDTO();
        project.setProjectCode(40L);
        project.setProjectDescription("Staff services");
        assertTrue(new FcmProjectsClient().getInstance().addProject(project));
        assertFalse(new FcmProjectsClient().getInstance().addProject(project));
        assertTrue(new FcmProjectsClient().getInstance().deleteProject(project));
        assertFalse(new FcmProjectsClient().getInstance().deleteProject(project));
    }

    @Test
    public void aClientBuiltOnAnotherThreadLeavesThisThreadsConnectionOpen() throws Exception {
        Connection mine = DBConnector.getEsrvConnection();
        Thread other = new Thread(FcmProjectsClient::new);
        other.start();
        other.join();
        assertFalse(mine.isClosed());
        DBConnector.cleanEsrvResources();
    }
}

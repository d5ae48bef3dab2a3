package com.ellavel.fcm.client;

import com.ellavel.fcm.dto.FcmProjectsDTO;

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
}

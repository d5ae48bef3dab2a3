package com.ellavel.fcm.client;

import standin.BackEnd;

/**
 * Starts the back end once for all the tests of this JVM, as its start does, with the test data.
 */
public class BackEndUp {
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (!started) {
            BackEnd.start("src/test/resources/esrv-test-data.sql");
            started = true;
        }
    }
}

/*
 * Shared constants: active and inactive status flags, a local JSON file path, and one project's id
 * and URL.
 */
package com.ellavel.fcm.shared;

public interface FCMConstants {

    Long ACTIVE_STATUS = 1L;
    Long INACTIVE_STATUS = 0L;

    /*
     CSC json file
    */
    String jsonFilePath = "D:\\CSC-FILES\\json\\adminsdk.json";

    Long CSC_PROJECT = 1L;

    String CSC_PROJECT_GOOGLE_URL = "https://notify-project.example";
}

/*
 * Numeric notification type codes, each distinct, plus a project id equal to
 * FCMConstants.CSC_PROJECT.
 */
package com.ellavel.fcm.shared;

public interface NotificationConstants {
    Long DIRECT_MANAGER_APPROVE = 11L;
    Long MANAGER_APPROVE = 4L;
    Long EXECUTION = 8L;
    Long REJECTION = 6L;
    Long EXPIRATION = 7L;
    Long BACK_TO_EMP = 14L;

    Long CSC_NOTIFICATION_PROJECT = 1L;
}

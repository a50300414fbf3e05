package com.etop.utils;

/**
 * Stand-in for the etop OCR SDK's licence user id holder.
 */
public class UserIdUtil {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}

/*
 * Stand-in for Umeng share's log helper (com.umeng.socialize.utils), which no registry serves:
 * writes to the Android log.
 */
package com.umeng.socialize.utils;

public class Log {
    private static final String TAG = "umengsocial";

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}

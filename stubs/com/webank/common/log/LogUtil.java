/*
 * Stand-in for the WeBank face-verification SDK's log helper (com.webank.common.log, shipped only
 * inside WeBank's SDK): writes to the Android log under one tag prefix.
 */
package com.webank.common.log;

import android.util.Log;

public class LogUtil {

    private static String prefix = "cloud face";
    private static boolean debug;

    public static void init(boolean isDebug, String tag) {
        debug = isDebug;
        prefix = tag;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(prefix + ":" + tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        Log.i(prefix + ":" + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(prefix + ":" + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(prefix + ":" + tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(prefix, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(prefix + ":" + tag, String.valueOf(msg));
    }
}

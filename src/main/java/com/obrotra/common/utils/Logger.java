package com.obrotra.common.utils;

import android.util.Log;

public class Logger {

    /**
     * A call logs only when LOG_LEVEL is strictly greater than its level constant. At 6 every
     * level logs. At 4, verbose and debug are dropped. Only -1 or lower silences error.
     */
    private static int LOG_LEVEL = 6;
    private static final int ERROR = -1;
    private static final int WARN = 2;
    private static final int INFO = 3;
    private static final int DEBUG = 4;
    private static final int VERBOSE = 5;

    /**
     * verbose日志输出
     *
     * @param tag 标签
     * @param msg 信息
     */
    public static void v(String tag, String msg) {
        if (LOG_LEVEL > VERBOSE) {
            Log.v(tag, msg);
        }
    }

    /**
     * debug日志输出
     *
     * @param tag 标签
     * @param msg 信息
     */
    public static void d(String tag, String msg) {
        if (LOG_LEVEL > DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * info日志输出
     *
     * @param tag 标签
     * @param msg 信息
     */
    public static void i(String tag, String msg) {
        if (LOG_LEVEL > INFO) {
            Log.i(tag, msg);
        }
    }

    /**
     * warn日志输出
     *
     * @param tag 标签
     * @param msg 信息
     */
    public static void w(String tag, String msg) {
        if (LOG_LEVEL > WARN) {
            Log.w(tag, msg);
        }
    }

    /**
     * error日志输出
     *
     * @param tag 标签
     * @param msg 信息
     */
    public static void e(String tag, String msg) {
        if (LOG_LEVEL > ERROR) {
            Log.e(tag, msg);
        }
    }


}

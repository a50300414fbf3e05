/*
 * Stand-in for Umeng's analytics (com.umeng.analytics.MobclickAgent): the SDK's class fails the
 * JVM's bytecode check. Events and page visits are only logged; nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, eventId + " " + map);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "end " + page);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

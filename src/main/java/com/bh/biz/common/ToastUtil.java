package com.bh.biz.common;

import android.content.Context;
import android.widget.Toast;

/***
 * @function unit TOAST
 * */
public class ToastUtil {

    public static boolean DEBUG = true;
    /**
     * One Toast is shared by all calls. It is created with the application context of the first
     * caller and kept in this static field.
     */
    protected static Toast toast = null;
    // Display time of a short toast, in milliseconds.
    private static final long SHORT_TOAST_MILLIS = 2000;
    private static String oldMsg;
    private static long oneTime;
    private static long twoTime;

    /**
     * toast the message only when DEBUG is on
     *
     * @param mMessage
     */
    public static void showDebug(Context context, String mMessage) {

        // Debug toasts appear only while this public flag is true.
        if (!ToastUtil.DEBUG) {
            return;
        }
        showToast(context, mMessage);
    }

    /**
     * show the msg for user
     *
     * @param context
     * @param msg
     * @param longTime
     */
    public static void show(Context context, String msg, boolean longTime) {
        if (longTime && null != msg && msg.length() >= 1) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        } else {
            showToast(context, msg);
        }
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToast(Context mContext, String msgStr) {

        // Null or empty messages are ignored.
        if (null != msgStr && msgStr.length() >= 1) {
            twoTime = System.currentTimeMillis();
            if (toast == null) {
                toast = Toast.makeText(mContext.getApplicationContext(), msgStr, Toast.LENGTH_SHORT);
                toast.show();
                oldMsg = msgStr;
            } else {
                if (msgStr.equals(oldMsg)) {
                    if (twoTime - oneTime > SHORT_TOAST_MILLIS) {
                        toast.show();
                    }
                } else {
                    // A different message reuses the shared Toast by replacing its text instead of
                    // creating a new one.
                    oldMsg = msgStr;
                    toast.setText(msgStr);
                    toast.show();
                }
            }
            oneTime = twoTime;
        }
    }


    public static void showToast(Context mContext, int resId) {
        // The resource id is resolved to a string first, so an empty resource shows nothing.
        showToast(mContext, mContext.getString(resId));
    }

}

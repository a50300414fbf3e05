package com.bh.biz.common;

import android.content.Context;
import android.widget.Toast;

/***
 * @function unit TOAST
 * */
public class ToastUtil {

    public static boolean DEBUG = true;
    /**
     * One Toast is shared by all calls. It is created with the first caller's context and kept in
     * this static field.
     */
    protected static Toast toast = null;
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
        showToast(context, msg);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToast(Context mContext, String msgStr) {

        // Null or empty messages are ignored.
        if (null != msgStr && msgStr.length() >= 1) {
            if (toast == null) {
                toast = Toast.makeText(mContext, msgStr, Toast.LENGTH_SHORT);
                toast.show();
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                if (msgStr.equals(oldMsg)) {
                    if (twoTime - oneTime > Toast.LENGTH_SHORT) {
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

/* Stand-in for xUtils 2: its log helper. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void i(String msg) {
        Log.i("xUtils", msg);
    }
}

/*
 * Forwards an info-level message and its tag unchanged to android.util.Log.
 */
package com.talletia.business.map;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg){
        Log.i(tag,msg);
    }
}

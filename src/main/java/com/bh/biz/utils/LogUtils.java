/*
 * Writes a message to the info log under the tag "System".
 */
package com.bh.biz.utils;

import android.util.Log;

public class LogUtils {

	public static void setLog(String log){
		Log.i("System", log);
	}
}

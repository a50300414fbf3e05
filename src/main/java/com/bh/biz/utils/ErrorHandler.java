/*
 * Shows a toast for a network error message: text containing "refused" or "Timeout"
 * (case-sensitive) is replaced by a fixed message, and anything else is shown as it is.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.widget.Toast;

public class ErrorHandler {

	public static void handlerMsg(Context context,String msg){
		if(msg.contains("refused")){
			Toast.makeText(context, "网络连接失败..", Toast.LENGTH_SHORT).show();
    	}else{
    		if(msg.contains("Timeout")){
    			Toast.makeText(context, "连接超时..", Toast.LENGTH_LONG).show();
    		}else{
    			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    		}
    	}
	}
}

/*
 * Shows a custom toast and cancels the previous one, so only the latest message stays on screen.
 * Empty messages are ignored and any exception is swallowed.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.widget.Toast;

import com.bh.biz.widget.CustomToast;

public class ToastUtil {
	static Toast toast; 
	public static void show(final Context context, final String message) {
		try {
			if (StringUtil.isEmpty(message)) {
				return;
			}  
			if(toast != null){ 
				toast.cancel(); 
			} 
			toast = new CustomToast(context, message, Toast.LENGTH_SHORT); 
			toast.show(); 
		} catch (Exception e) {
		}
	} 
	
}

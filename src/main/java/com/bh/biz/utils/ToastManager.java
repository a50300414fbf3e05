/*
 * Shows plain Toasts; makeToast is the short-duration form. getMessage packs a what code and its
 * text into a Message for a Handler.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

/**
 * 旧版本的提示
 */
public class ToastManager {

	public static void makeToast(Context context, String msg) {
		showShortText(context, msg);
	}

	public static void showShortText(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongText(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/** 交给 Handler 在主线程提示的消息：what 与 msg */
	public static Message getMessage(int what, String msg) {
		// A new Message is built here instead of one from Message.obtain().
		Message message = new Message();
		message.what = what;
		message.obj = msg;
		return message;
	}
}

/*
 * Connectivity and browser checks built on system services.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * 网络工具类
 */
public class NetUtil {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 手机上是否有浏览器
	 */
	public static boolean isBrowserExists(Context context) {
		// Asks the package manager whether any activity handles a plain http view intent.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
		return intent.resolveActivity(context.getPackageManager()) != null;
	}
}

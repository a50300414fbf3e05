/*
 * Static readers for display metrics, the status bar size and device identity.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 屏幕尺寸和设备信息
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 is
		// 4.5, plus 0.5 gives 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPxInt(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Looks up the system dimen by name and returns 0 when that resource does not exist.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 手机品牌和型号
	 */
	public static String getBrandAndModel() {
		return Build.BRAND + " " + Build.MODEL;
	}
}

/*
 * Stateless static helpers; the ones given a Context or Activity act on it directly, by starting
 * activities, reading package info or requesting permissions.
 */
package com.bh.biz.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 旧版通用工具：拨打电话、手机号校验、价格显示、dp 转 px、版本号、权限检查
 */
public class Util {

	/** 打开拨号盘并填入号码 */
	public static void takePhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// ACTION_DIAL only puts the number in the dialer, and the user still places the call;
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isMobileNO(String mobile) {
		// Unlike StringUtil.isMobile, the text is not trimmed, so surrounding spaces make the
		// check fail.
		return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
	}

	/** 价格：两位小数 */
	public static String GetPrice(double price) {
		// DecimalFormat rounds HALF_EVEN by default, so 0.125 gives "0.12", and it uses the
		// default locale's decimal separator.
		return new DecimalFormat("0.00").format(price);
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// which gives 5 instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getVersion(Context context) {
		try {
			// Returns "" if the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isHavaCameraPermission(Activity activity) {
		return has(activity, Manifest.permission.CAMERA);
	}

	public static boolean isHavaStorPermission(Activity activity) {
		return has(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private static boolean has(Activity activity, String permission) {
		// When the permission is missing, this both requests it with request code 1, answered in
		// the Activity's onRequestPermissionsResult, and returns false, so the caller has to try
		// again after the user answers.
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		activity.requestPermissions(new String[]{permission}, 1);
		return false;
	}

	/** 从相册选一张图片：结果回到该页面 onActivityResult 的请求码 110，图片在 data.getData() */
	public static void showSelectPhoto1(Context context) {
		// context must be an Activity, or the cast below throws ClassCastException.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) context).startActivityForResult(intent, 110);
	}
}

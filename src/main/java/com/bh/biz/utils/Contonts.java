/*
 * Static fields shared across pages; the three counts start as the string "0" and senduserlist
 * starts as null.
 */
package com.bh.biz.utils;

import android.os.Environment;

import com.bh.biz.domain.SendUser;

import java.util.List;

/**
 * 旧版本页面间共用的数据：配送员列表和待处理订单数（BaseActivity 定时刷新）
 */
public class Contonts {

	/** 配送员 */
	public static List<SendUser> senduserlist;
	/** 异常订单数 */
	public static String exception_count = "0";
	/** 超时订单数 */
	public static String timeout_count = "0";
	/** 退款订单数 */
	public static String refund_count = "0";

	/** 拍照、裁剪图片的保存目录 */
	public static String getUrl() {
		// A path under the external storage root that ends in a slash, so callers append a file
		// name.
		return Environment.getExternalStorageDirectory().getPath() + "/bhbiz/image/";
	}
}

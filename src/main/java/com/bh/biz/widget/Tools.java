/*
 * Two independent display helpers: a duration formatter and a renderer that turns a detached view
 * into a bitmap.
 */
package com.bh.biz.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 界面显示用的小工具
 */
public class Tools {

	/** 送达时长（分钟）；大于一天的值当作时间戳显示为日期 */
	public static String formatDate(long time) {
		// The cutoff is 1440, the minutes in a day. A value of 90 gives "90分钟", while 1441 or more
		// is formatted as epoch milliseconds in the pattern yyyy-MM-dd HH:mm.
		if (time > 24 * 60) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
		}
		return time + "分钟";
	}

	/** 把一个没挂到界面上的 View 量好、画成位图 */
	public Bitmap convertViewToBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Width and height are raised to at least 1 px because Bitmap.createBitmap rejects a zero
		// size.
		view.layout(0, 0, Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()));
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}

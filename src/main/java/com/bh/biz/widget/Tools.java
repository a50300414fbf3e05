package com.bh.biz.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 界面显示用的小工具
 */
public class Tools {

	/** 送达时长（分钟）；大于一天的值当作时间戳显示为日期 */
	public static String formatDate(long time) {
		if (time > 24 * 60) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
		}
		return time + "分钟";
	}
}

/*
 * Formats millisecond timestamps as date strings, or as a coarse "time ago" label measured against
 * the current clock. Every method builds a new SimpleDateFormat per call, which uses the default
 * time zone.
 */
package com.rennotia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * The intervals are in seconds. A month is taken as 30 days, and a year as 12 of those months,
	 * or 360 days.
	 */
	private static final int seconds_of_1minute = 60;
	private static final int seconds_of_30minutes = 30 * 60;
	private static final int seconds_of_1hour = 60 * 60;
	private static final int seconds_of_1day = 24 * 60 * 60;
	private static final int seconds_of_15days = seconds_of_1day * 15;
	private static final int seconds_of_30days = seconds_of_1day * 30;
	private static final int seconds_of_6months = seconds_of_30days * 6;
	private static final int seconds_of_1year = seconds_of_30days * 12;

	/**
	 * 获取距今的时间描述
	 */
	public static String getTimeRange(String time) {
		// time must be epoch milliseconds written as a decimal string; a non-numeric value makes
		// parseLong throw NumberFormatException.
		String timesamp = time;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = sdf.format(curDate);
		Date curnDate = curDate;
		// Formatting and reparsing the current time drops its milliseconds. If the parse fails,
		// the unrounded time is used instead.
		try {
			curnDate = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String result = "";
		// For example, a timestamp 5,400,000 ms old gives 5400 s, which is under one day, so the
		// label uses 5400 / 3600 = 1 hour. A timestamp in the future gives a negative value and
		// falls into the first branch.
		int reduceTime = (int) ((curnDate.getTime() - Long.parseLong(timesamp)) / 1000);
		if (reduceTime < seconds_of_1minute) {
			result = "刚刚";
		} else if (reduceTime < seconds_of_30minutes) {
			result = String.valueOf(reduceTime / seconds_of_1minute) + "分钟前";
		} else if (reduceTime < seconds_of_1hour) {
			result = "半小时前";
		} else if (reduceTime < seconds_of_1day) {
			result = String.valueOf(reduceTime / seconds_of_1hour) + "小时前";
		} else if (reduceTime < seconds_of_15days) {
			result = String.valueOf(reduceTime / seconds_of_1day) + "天前";
		} else if (reduceTime < seconds_of_30days) {
			result = "半个月前";
		} else if (reduceTime < seconds_of_6months) {
			result = String.valueOf(reduceTime / seconds_of_30days) + "月前";
		} else if (reduceTime < seconds_of_1year) {
			result = "半年前";
		} else if (reduceTime >= seconds_of_1year) {
			result = String.valueOf(reduceTime / seconds_of_1year) + "年前";
		}
		return result;
	}

	// 把对应今的毫秒数转化为日期时间
	public static String getdataString(long _ts) {
		// java.sql.Date keeps the full millisecond value, so the formatted output still carries
		// the time of day.
		java.sql.Date date = new java.sql.Date(_ts);
		String strDateFormat = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		return sdf.format(date);
	}

	/**
	 * strdate is a SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException.
	 */
	public static String getdataString(long _ts, String strdate) {
		java.sql.Date date = new java.sql.Date(_ts);
		String strDateFormat = strdate;
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		return sdf.format(date);
	}

	public static String getdataString(String _ts) {
			// A non-numeric string throws NumberFormatException here.
			long time=Long.parseLong(_ts);
		java.sql.Date date = new java.sql.Date(time);
		String strDateFormat = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		return sdf.format(date);
	}
}

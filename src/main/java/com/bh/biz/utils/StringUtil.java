/*
 * Static string helpers: blank checks, parsers that return a default instead of throwing,
 * two-decimal money text, spans that shrink the decimals of a price, regex checks and MD5 hex.
 * Date formatting is passed on to DateUtil.
 */
package com.bh.biz.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

	public static boolean isEmpty(CharSequence str) {
		// Because of trim(), whitespace-only text counts as empty, so "  " is empty.
		return str == null || str.toString().trim().length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/**
	 * 毫秒时间戳转日期字符串（见 DateUtil.timeStamp2Date）
	 */
	public static String timeStamp2Date(String millis, String format) {
		return DateUtil.timeStamp2Date(millis, format);
	}

	public static String timeStamp2Date(long millis, String format) {
		return DateUtil.timeStamp2Date(String.valueOf(millis), format);
	}

	/**
	 * 空串或 "null"
	 */
	public static boolean isNullEmpty(String str) {
		// isEmpty runs first, so str is non-null by the time trim() is called; " NULL " also
		// matches.
		return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 金额保留两位小数，无法解析时为 0.00
	 */
	public static String getAmountFormat(Object amount) {
		// Unparseable text, and null, become 0, which gives "0.00".
		double value = amount == null ? 0 : parseDouble(amount.toString());
		// BigDecimal.valueOf goes through Double.toString, so 2.675 is rounded from the text
		// "2.675" to 2.68 with HALF_UP, not from its binary value.
		return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static double parseDouble(String str) {
		try {
			// The catch handles both a null str, where trim throws, and malformed text, returning
			// 0 in either case.
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int parseInt(String str) {
		return parseInt(str, 0);
	}

	public static int parseInt(String str, int defaultValue) {
		try {
			// Only whole numbers parse; "12.5" or "" return defaultValue.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static long parseLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 价格的小数部分缩小显示，如 12.50 的 .50
	 */
	public static CharSequence changTextSize(String price) {
		SpannableString span = new SpannableString(price == null ? "" : price);
		// Shrinks from the first dot to the end: in "12.50" dot is 2, so ".50" is shown at 75%
		// size.
		int dot = span.toString().indexOf('.');
		if (dot >= 0) {
			span.setSpan(new RelativeSizeSpan(0.75f), dot, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * 带 ¥ 的价格，符号和小数部分缩小显示
	 */
	public static CharSequence changTVsize(String price) {
		SpannableString span = new SpannableString("¥" + (price == null ? "" : price));
		// The ¥ sign at index 0 gets its own span.
		span.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The ¥ moves the dot one place to the right: in "¥12.50" it sits at index 3.
		int dot = span.toString().indexOf('.');
		if (dot >= 0) {
			span.setSpan(new RelativeSizeSpan(0.75f), dot, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * 11位手机号
	 */
	public static boolean isMobile(String str) {
		// Matching happens after trimming: a 1 followed by exactly ten digits, eleven digits in
		// all.
		return str != null && Pattern.matches("^1\\d{10}$", str.trim());
	}

	/**
	 * 纯数字
	 */
	public static boolean isNumeric(String str) {
		// No trimming, sign or decimal point is allowed; "" fails because + needs at least one
		// digit.
		return str != null && Pattern.matches("^\\d+$", str);
	}

	/**
	 * 数字，可带小数
	 */
	public static boolean isNumber(String str) {
		// Needs digits on both sides of a dot: "5" and "5.25" pass, while ".5", "5." and "-5"
		// fail.
		return str != null && Pattern.matches("^\\d+(\\.\\d+)?$", str);
	}

	/**
	 * 6-20位字母或数字的密码
	 */
	public static boolean isPassWord(String str) {
		// Only ASCII letters and digits are allowed, 6 to 20 of them.
		return str != null && Pattern.matches("^[A-Za-z0-9]{6,20}$", str);
	}

	/**
	 * 32位小写MD5（密码加盐后加密）
	 */
	public static String md5(String str) {
		try {
			// Hashes the UTF-8 bytes; a null str throws, which the catch turns into "".
			byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so %02x always prints two digits: -1
				// gives "ff" and 10 gives "0a", for 32 characters in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}

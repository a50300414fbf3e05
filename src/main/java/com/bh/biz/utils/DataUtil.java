/*
 * Static helpers: regex checks for an 11-digit number starting with 1 and for a 15- or
 * 18-character ID, plus HALF_UP rounding to two places.
 */
package com.bh.biz.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 数据格式与校验：金额两位小数、手机号、身份证号、表情字符
 */
public class DataUtil {

	/** 保留两位小数（四舍五入） */
	public static String getTwo(double d) {
		// toPlainString avoids exponent form; e.g. 2.005 gives 2.01 because valueOf starts from
		// the text 2.005.
		return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static boolean isMobileNO(String mobile) {
		return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
	}

	public static boolean isIDCard(String id) {
		return id != null && Pattern.matches("^\\d{15}$|^\\d{17}[\\dXx]$", id);
	}

	/** 是否含有表情（基本多文种平面以外或符号区的字符） */
	public static boolean containsEmoji(String s) {
		if (s == null) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Any surrogate half means a character outside the basic plane.
			if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Converts text to pinyin using a static ICU transliterator that is built lazily.
 */
package com.rennotia.car.view;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（小写、无声调、无空格），用于车型按首字母排序和搜索
 */
public class PinyinUtils {

	private static Transliterator transliterator;

	public static String getPingYin(String inputString) {
		if (inputString == null) {
			return "";
		}
		if (transliterator == null) {
			// Built once on the first call and reused afterwards; the android.icu package needs
			// API level 24 or later.
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return transliterator.transliterate(inputString).replace(" ", "");
	}
}

/*
 * Orders InquiryBean entries by their acronym.
 */
package com.rennotia.car.view;

import com.rennotia.bean.InquiryBean;

import java.util.Comparator;

/**
 * 按品牌首字母（acronym）排序询价品牌
 */
public class PinyinComparator1 implements Comparator<InquiryBean> {

	public int compare(InquiryBean o1, InquiryBean o2) {
		// Null becomes an empty string, which sorts first; trimming and uppercasing make " ab" and
		// "AB" equal.
		String l1 = o1.getAcronym() == null ? "" : o1.getAcronym().trim().toUpperCase();
		String l2 = o2.getAcronym() == null ? "" : o2.getAcronym().trim().toUpperCase();
		return l1.compareTo(l2);
	}
}

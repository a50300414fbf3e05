/*
 * Orders CarSortModel rows by sortLetters, treating null as "#".
 */
package com.rennotia.car.view;

import java.util.Comparator;

/**
 * 按首字母排序车型，"@" 在最前，"#" 在最后
 */
public class PinyinComparator implements Comparator<CarSortModel> {

	public int compare(CarSortModel o1, CarSortModel o2) {
		String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		// For example, "@" against "A" gives -1, "A" against "#" gives -1, equal special letters
		// give 0, and anything else falls back to plain string order.
		if (l1.equals("@") || l2.equals("#")) {
			return l1.equals(l2) ? 0 : -1;
		} else if (l1.equals("#") || l2.equals("@")) {
			return 1;
		} else {
			return l1.compareTo(l2);
		}
	}
}

/*
 * Represents one entry of a sectioned list: type is ITEM (0) or SECTION (1), and an entry carries
 * text, a MenuSelect or a MenuDetail, depending on which constructor built it. Positions and the
 * count num are public fields set from outside, and every constructor starts num at 0.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * item类
 * 
 *
 */
public class Item implements Serializable {

	public static final int ITEM = 0;
	public static final int SECTION = 1;

	public final int type;
	public String text;
	public int sectionPosition;
	public int listPosition;
	public int num;
	public MenuSelect menuSelect;
	public MenuDetail menuDetail;

	public Item(int type, String text) {
		this.type = type;
		this.text = text;
		this.num = 0;
	}

	public Item(int type, MenuSelect menuSelect) {
		this.type = type;
		this.menuSelect = menuSelect;
		this.num = 0;
	}

	public Item(int type, MenuDetail menuDetail) {
		this.type = type;
		this.menuDetail = menuDetail;
		this.num = 0;
	}

	@Override
	public String toString() {
		return "Item [type=" + type + ", text=" + text + ", sectionPosition=" + sectionPosition + ", listPosition="
				+ listPosition + ", num=" + num + ", menuSelect=" + menuSelect + ", menuDetail=" + menuDetail + "]";
	}

}

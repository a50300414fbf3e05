/*
 * Read-only dish row with id, name, price, image, a listing flag and is_menu, all as Strings.
 */
package com.bh.biz.domain;

/**
 * 外卖菜品（/ci/menupackage.do?dishesList 的一行）
 */
public class MenuBean {
	private String id;
	private String name;
	private String price;
	private String image;
	/** 是否上架：Y 上架，N 下架 */
	private String display;
	private String is_menu;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getImage() {
		return image;
	}

	public String getDisplay() {
		return display;
	}

	public String getIs_menu() {
		return is_menu;
	}
}

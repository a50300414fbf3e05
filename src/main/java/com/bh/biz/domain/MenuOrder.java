/*
 * Serializable dine-in order line: image, name, price, menu id, count and category name, all
 * Strings with getters and setters.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 堂食下单的一道菜
 */
public class MenuOrder implements Serializable {

	private String image;
	private String name;
	private String price;
	/**
	 * menuId is a String here but an int in MenuDetail, so moving a value between them needs a
	 * conversion.
	 */
	private String menuId;
	/**
	 * Count and price are both text, so a line total needs both parsed first.
	 */
	private String buy_count;
	private String menuTypeName;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getMenuTypeName() {
		return menuTypeName;
	}

	public void setMenuTypeName(String menuTypeName) {
		this.menuTypeName = menuTypeName;
	}
}

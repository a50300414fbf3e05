/*
 * Serializable dish entry: buy count, price, name, today's stock, image, menu id and intro. Each
 * field has a getter and setter.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 菜品（菜单的一项）
 */
public class MenuDetail implements Serializable {

	/**
	 * buy_count and price are boxed, so they can be null; unboxing them in arithmetic throws
	 * NullPointerException when they are unset.
	 */
	private Integer buy_count;
	private Double price;
	private String name;
	/**
	 * This primitive int defaults to 0, so unset stock and empty stock look the same.
	 */
	private int today_repertory;
	private String image;
	private int menuId;
	private String intro;

	public Integer getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(Integer buy_count) {
		this.buy_count = buy_count;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getToday_repertory() {
		return today_repertory;
	}

	public void setToday_repertory(int today_repertory) {
		this.today_repertory = today_repertory;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getMenuId() {
		return menuId;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}

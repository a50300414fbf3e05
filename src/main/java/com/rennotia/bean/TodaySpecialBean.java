/*
 * Serializable holder of a name, a special price and an image, all strings with plain accessors.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class TodaySpecialBean implements Serializable {
	private String name;
	/**
	 * The price is text, so callers parse it before any arithmetic.
	 */
	private String specialPrice;
	private String img;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}

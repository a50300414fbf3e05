/*
 * Holds a dish's id, name, image, price and display value as Strings. No allowed values for
 * display are enforced here, so callers must agree on what each one means, and price must be
 * parsed before any arithmetic.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 菜品（售罄管理）
 */
public class Product implements Serializable {

	private String image;
	private String name;
	private String display;
	private String id;
	private String price;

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

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}

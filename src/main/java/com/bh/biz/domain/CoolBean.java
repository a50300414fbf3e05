/*
 * Serializable order row for the meal pickup screen: name, quantity, price and image, all Strings
 * with getters and setters.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 出餐叫号屏的一单
 */
public class CoolBean implements Serializable {

	private String name;
	/**
	 * Quantity and price are text, so totals need parsing first.
	 */
	private String quantity;
	private String price;
	private String image;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}

/*
 * Serializable queue-screen row with quantity, name, price and image. Only quantity and name have
 * setters; price and image are read-only.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 排队叫号的一项
 */
public class LineCoolBean implements Serializable {

	private String quantity;
	private String name;
	private String price;
	private String image;

	public String getPrice() {
		return price;
	}

	public String getImage() {
		return image;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

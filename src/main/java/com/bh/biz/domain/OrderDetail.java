/*
 * Keeps a line's price, name and quantity as Strings. Nothing here multiplies price by quantity,
 * so any line total is computed by the caller.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 订单里的一项（菜品、数量、价格）
 */
public class OrderDetail implements Serializable {

	private String price;
	private String name;
	private String quantity;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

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
}

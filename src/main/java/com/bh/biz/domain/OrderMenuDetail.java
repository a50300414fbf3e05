/*
 * Has the same shape as OrderDetail but stores the name as menu_name; price and quantity stay
 * text, and OrderBean holds a list of these as its dish lines.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 订单里的一道菜
 */
public class OrderMenuDetail implements Serializable {

	private String menu_name;
	private String price;
	private String quantity;

	public String getMenu_name() {
		return menu_name;
	}

	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}

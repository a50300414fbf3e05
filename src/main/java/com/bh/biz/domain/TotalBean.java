/*
 * Pairs a dish name with its sold quantity as Strings; ranking or summing them requires parsing
 * quantity first.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 菜品销量统计
 */
public class TotalBean implements Serializable {

	private String name;
	private String quantity;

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

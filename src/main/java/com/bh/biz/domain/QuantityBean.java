/*
 * Wraps a single quantity kept as a String, so callers must parse it and handle null before using
 * it as a number.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 数量
 */
public class QuantityBean implements Serializable {

	private String quantity;

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}

/*
 * Serializable holder of one line's goodsName, oe, serialNumber, price and img strings, with plain
 * getters and setters and no validation.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {
	private String goodsName;
	private String oe;
	private String serialNumber;
	/**
	 * Text, not a number, so formatting and sums are up to the caller.
	 */
	private String price;
	private String img;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getOe() {
		return oe;
	}

	public void setOe(String oe) {
		this.oe = oe;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}

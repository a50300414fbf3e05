/*
 * Serializable holder for a goods entry with pay id, name, image, a string sum and two double
 * amounts, price and money, each with plain accessors.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class SecondKillGoodsBean implements Serializable {
	private String payId;
	private String name;
	/**
	 * Price and money are doubles, so binary rounding applies; for example, 0.1 + 0.2 yields
	 * 0.30000000000000004. The sum field stays text.
	 */
	private double price;
	private String sum;
	private double money;
	private String img;

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}

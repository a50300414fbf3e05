/*
 * Serializable holder of four price strings plus a remark and a name, exposed through plain
 * getters and setters.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class QuoteDetailBean implements Serializable {
	/**
	 * Prices stay as text rather than numbers, so parsing, arithmetic and formatting fall to
	 * callers, and a null or non-numeric value passes through untouched.
	 */
	private String price1;
	private String price2;
	private String price3;
	private String price4;
	private String remark;
	private String name;

	public String getPrice1() {
		return price1;
	}

	public void setPrice1(String price1) {
		this.price1 = price1;
	}

	public String getPrice2() {
		return price2;
	}

	public void setPrice2(String price2) {
		this.price2 = price2;
	}

	public String getPrice3() {
		return price3;
	}

	public void setPrice3(String price3) {
		this.price3 = price3;
	}

	public String getPrice4() {
		return price4;
	}

	public void setPrice4(String price4) {
		this.price4 = price4;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

/*
 * Serializable holder of eight string fields: supplier mobile, name, address and image, a creation
 * time, a charged goods count, a total price and an id, each with a plain getter and setter.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class QuoterBean implements Serializable {
	private String supplierMobile;
	private String supplierName;
	private String createTime;
	/**
	 * The count and the total price are both strings, so callers parse them before any arithmetic
	 * or comparison; null and non-numeric text are stored as is.
	 */
	private String chargeGoodsNum;
	private String supplierAddress;
	private String totalPrice;
	private String supplierImg;
	/**
	 * Unlike QuotedBean, the id here is a string, so ids from the two types cannot be compared as
	 * numbers without parsing.
	 */
	private String id;

	public String getSupplierMobile() {
		return supplierMobile;
	}

	public void setSupplierMobile(String supplierMobile) {
		this.supplierMobile = supplierMobile;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getChargeGoodsNum() {
		return chargeGoodsNum;
	}

	public void setChargeGoodsNum(String chargeGoodsNum) {
		this.chargeGoodsNum = chargeGoodsNum;
	}

	public String getSupplierAddress() {
		return supplierAddress;
	}

	public void setSupplierAddress(String supplierAddress) {
		this.supplierAddress = supplierAddress;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getSupplierImg() {
		return supplierImg;
	}

	public void setSupplierImg(String supplierImg) {
		this.supplierImg = supplierImg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

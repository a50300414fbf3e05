package com.rennotia.bean;

import java.io.Serializable;

public class QuoterBean implements Serializable {
	private String supplierMobile;

	public String getSupplierMobile() {
		return supplierMobile;
	}

	public void setSupplierMobile(String supplierMobile) {
		this.supplierMobile = supplierMobile;
	}
	private String supplierName;

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	private String createTime;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	private String chargeGoodsNum;

	public String getChargeGoodsNum() {
		return chargeGoodsNum;
	}

	public void setChargeGoodsNum(String chargeGoodsNum) {
		this.chargeGoodsNum = chargeGoodsNum;
	}
	private String supplierAddress;

	public String getSupplierAddress() {
		return supplierAddress;
	}

	public void setSupplierAddress(String supplierAddress) {
		this.supplierAddress = supplierAddress;
	}
	private String totalPrice;

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	private String supplierImg;

	public String getSupplierImg() {
		return supplierImg;
	}

	public void setSupplierImg(String supplierImg) {
		this.supplierImg = supplierImg;
	}
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

/*
 * Serializable holder for one goods record with sixteen fields covering name, code, brand, type,
 * prices, counts, state, image, description, serial number and user id, each with a plain getter
 * and setter.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class SubmitGoodsBean implements Serializable {
	private String goodsName;
	/**
	 * sum and surplusSum are strings, so any numeric comparison between them needs parsing first;
	 * compared as text, "10" sorts before "9".
	 */
	private String sum;
	private String oe;
	/**
	 * price and originalPrice are strings as well; a difference computed from them must parse both
	 * and handle null or empty text.
	 */
	private String price;
	/**
	 * The only int field; it is 0 when unset, and nothing here restricts which values are valid.
	 */
	private int goodsState;
	private String surplusSum;
	private String img;
	private String id;
	private String goodsCode;
	private String brand;
	private String typeName;
	/**
	 * typeId and typeName are stored independently, so nothing keeps them consistent with each
	 * other.
	 */
	private String typeId;
	private String originalPrice;
	private String introduce;
	private String serialNumber;
	private String userId;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getOe() {
		return oe;
	}

	public void setOe(String oe) {
		this.oe = oe;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getGoodsState() {
		return goodsState;
	}

	public void setGoodsState(int goodsState) {
		this.goodsState = goodsState;
	}

	public String getSurplusSum() {
		return surplusSum;
	}

	public void setSurplusSum(String surplusSum) {
		this.surplusSum = surplusSum;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

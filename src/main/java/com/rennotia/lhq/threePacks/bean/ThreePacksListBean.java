/*
 * Serializable data holder for one warranty claim record, with one private field per value and a
 * getter and setter for each, and no other logic. Because it implements Serializable, a whole
 * record can be put into an Intent or Bundle as one extra.
 */
package com.rennotia.lhq.threePacks.bean;

import java.io.Serializable;

public class ThreePacksListBean implements Serializable {
	private String orderId;
	/**
	 * state is an int while most fields are Strings, so it reads as 0 when never set.
	 */
	private int state;
	/**
	 * The four image values are separate fields, img, img2, img3 and img4, rather than a list, so
	 * code must check each one.
	 */
	private String img4;
	private String goodsImg;
	private String img;
	private String img2;
	private String img3;
	private String goodsName;
	private String goodsCode;
	/**
	 * num is a String, so any arithmetic on it needs parsing first.
	 */
	private String num;
	private String createTime;
	private String description;
	private String compensate;
	/**
	 * id is an int and separate from the String orderId.
	 */
	private int id;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getImg4() {
		return img4;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCompensate() {
		return compensate;
	}

	public void setCompensate(String compensate) {
		this.compensate = compensate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}

/*
 * Serializable holder of an image string and two numeric ids with plain getters and setters.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class GoodsTypeBean implements Serializable {
	private String img;
	private long type_id; // 首页按 firstItemTypeId（long）、brandId（int）传给 SupplyActivity
	/**
	 * An int, unlike type_id; it is 0 when never set.
	 */
	private int brand_id;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public long getType_id() {
		return type_id;
	}

	public void setType_id(long type_id) {
		this.type_id = type_id;
	}

	public int getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}
}

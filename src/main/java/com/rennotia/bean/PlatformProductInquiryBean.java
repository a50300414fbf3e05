/*
 * Serializable holder of nine strings for one product result: goods and warehouse ids, inventory,
 * brand and supplier names, jfcode, price, goods name and image. It has plain getters and setters.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class PlatformProductInquiryBean implements Serializable {
	private String goodsId;
	/**
	 * Kept alongside goodsId; the pair is not checked for consistency.
	 */
	private String warehouseId;
	/**
	 * Held as text, so no parse or range check happens here.
	 */
	private String inventory;
	private String brandName;
	/**
	 * Stored and returned as given; nothing here interprets it.
	 */
	private String jfcode;
	private String supplierName;
	/**
	 * Also text; no currency or rounding handling is applied.
	 */
	private String price;
	private String goodsName;
	private String img;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getJfcode() {
		return jfcode;
	}

	public void setJfcode(String jfcode) {
		this.jfcode = jfcode;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}

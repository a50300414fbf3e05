/*
 * Serializable group of cart items that belong to one warehouse, carrying that warehouse's
 * delivery threshold and fee as strings.
 */
package com.talletia.business.supply.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车按仓库拆分的一组
 */
public class ShopCartSplitBean implements Serializable {

	/**
	 * Public, and also behind a getter and setter, so both paths read and write the same value.
	 */
	public int warehouseId;
	private String warehouseName;
	/** 这一组（这个仓库）里的购物车商品 */
	public List<Item> items;
	/**
	 * Threshold and fee are strings; comparing a group total against the threshold is left to the
	 * reader.
	 */
	private String deliveryFeeThreshold;
	private String warehouseDeliveryFee;

	public String getDeliveryFeeThreshold() {
		return deliveryFeeThreshold;
	}

	public void setDeliveryFeeThreshold(String deliveryFeeThreshold) {
		this.deliveryFeeThreshold = deliveryFeeThreshold;
	}

	public String getWarehouseDeliveryFee() {
		return warehouseDeliveryFee;
	}

	public void setWarehouseDeliveryFee(String warehouseDeliveryFee) {
		this.warehouseDeliveryFee = warehouseDeliveryFee;
	}

	public int getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(int warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	/**
	 * Must stay Serializable, because items is a field of a Serializable class and a
	 * non-serializable element would make serialization fail.
	 */
	public static class Item implements Serializable {
		/**
		 * Only the id is modelled, and with no setter it is filled reflectively.
		 */
		private int id;

		public int getId() {
			return id;
		}
	}
}

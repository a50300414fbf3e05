package com.talletia.business.supply.bean;

import java.io.Serializable;

/**
 * 购物车按仓库拆分的一组
 */
public class ShopCartSplitBean implements Serializable {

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
}

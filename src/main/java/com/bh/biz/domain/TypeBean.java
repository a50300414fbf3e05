/*
 * Exposes id, name and deliveryFee read-only. Only the isSelect flag has a setter, so it is the
 * one value callers can change, and it starts false.
 */
package com.bh.biz.domain;

/**
 * 众包订单类型（商家下单页的一格）
 */
public class TypeBean {
	private String id;
	private String name;
	private String deliveryFee;// 配送费
	private boolean isSelect;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDeliveryFee() {
		return deliveryFee;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}

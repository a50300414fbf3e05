/*
 * Supplier sale order as parsed, holding buyer, seller, amounts and its line items. Only
 * orderState has a setter, so the status can change on an existing object while everything else
 * stays as received.
 */
package com.talletia.business.supplierlist;

import java.util.List;

/**
 * 供应商的一张销售订单（列表中的一行，也用于打印小票）
 */
public class OrderModle2 {
	/**
	 * The id is a long, unlike the string ids in most other beans, and is 0 when missing.
	 */
	private long id;
	private String payId;
	private String orderNum;// 排号
	private String orderState;// unpay pay delivery confirm cancel finish
	private String createTime;
	private String payTime;
	/**
	 * Total and delivery fee are strings, so any arithmetic on them is done by the reader.
	 */
	private String origin;// 总计
	private String deliveryFee;// 配送费
	private String remark;
	private String receiverName;
	private String receiverMobile;
	private String receiverDetailAddress;
	private String supplyMerchantName;
	private String supplyMerchantAddress;
	private String warehouseOrderId;
	/**
	 * Nothing initializes this list, so it is null when the source has no line items.
	 */
	private List<ItemDetailModle2> orderDetail;

	public long getId() {
		return id;
	}

	public String getPayId() {
		return payId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getOrderState() {
		return orderState;
	}

	/**
	 * Accepts any string, with no check against the states listed on the field.
	 */
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getOrigin() {
		return origin;
	}

	public String getDeliveryFee() {
		return deliveryFee;
	}

	public String getRemark() {
		return remark;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public String getReceiverDetailAddress() {
		return receiverDetailAddress;
	}

	public String getSupplyMerchantName() {
		return supplyMerchantName;
	}

	public String getSupplyMerchantAddress() {
		return supplyMerchantAddress;
	}

	public String getWarehouseOrderId() {
		return warehouseOrderId;
	}

	public List<ItemDetailModle2> getOrderDetail() {
		return orderDetail;
	}
}

/*
 * One line item of a supplier sale order: name, quantity, unit and price kept as strings with
 * getters only, and listed inside OrderModle2.orderDetail.
 */
package com.talletia.business.supplierlist;

/**
 * 供应商订单详情里的一行商品（8606 saleOrderController.do?getSaleOrderDetail 的 orderDetail）
 */
public class ItemDetailModle2 {

	private String goodsName;
	private String goodsNum;//数量
	private String goodsUnit;//单位
	private String price;

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public String getGoodsUnit() {
		return goodsUnit;
	}

	public String getPrice() {
		return price;
	}
}

/*
 * Catalogue goods extended with warehouse stock and an on-sale flag, with setters that let the
 * inherited market and cost prices be overwritten.
 */
package com.talletia.business.supply.products;

/**
 * 供应商仓库里的一件商品（8606 saleGoodsController.do?saleGetGoodsList 的 list）：在平台商品信息上加库存和上下架
 */
public class GoodsDetailBean extends CleanReturnGoodsInfoBean {
	private int inventory;// 库存
	private int status;// 1 上架 0 下架

	public int getInventory() {
		return inventory;
	}

	public int getStatus() {
		return status;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}
}

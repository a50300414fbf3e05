/*
 * Serializable data holder for one goods record found in the platform catalogue. It has getters
 * only. The two price fields are protected so that the subclass GoodsDetailBean can offer setters
 * for them.
 */
package com.talletia.business.supply.products;

import java.io.Serializable;

/**
 * 按条码或名称从平台商品库找到的商品（新增商品时带出的信息）
 */
public class CleanReturnGoodsInfoBean implements Serializable {
	private long id;
	private String warehouseId;
	private String warehouseGoodsId;
	private String barcode;
	private String name;
	private String img;
	private String typeName;
	private String unitName;// 规格
	/**
	 * Prices are kept as strings, so any arithmetic on them needs parsing first.
	 */
	protected String marketPrice;// 销售价
	protected String costPrice;// 传统批发价
	private String proposalPrice;// 建议价
	private String description;

	public long getId() {
		return id;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public String getWarehouseGoodsId() {
		return warehouseGoodsId;
	}

	public String getBarcode() {
		return barcode;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getCostPrice() {
		return costPrice;
	}

	public String getProposalPrice() {
		return proposalPrice;
	}

	public String getDescription() {
		return description;
	}
}

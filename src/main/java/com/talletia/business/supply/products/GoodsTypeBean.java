/*
 * One supplier goods category with its name, owning warehouse and goods count. Only the warehouse
 * id has a setter, so a caller can tag categories with a warehouse afterwards.
 */
package com.talletia.business.supply.products;

/**
 * 供应商的一个商品分类（8606 saleGoodsController.do?saleGetGoodsTypeList 的 list）
 */
public class GoodsTypeBean {
	private String typeId;
	private String typeName;
	private String warehouseId;
	private int goodsCount;

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public int getGoodsCount() {
		return goodsCount;
	}
}

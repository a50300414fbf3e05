/*
 * A read-only pair of warehouse name and available amount; avlSum is text, so compare or add it
 * only after parsing.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 商品在某个仓库的可用库存
 */
public class StockDetail implements Serializable {

	private String warehouseName;
	private String avlSum;

	public String getWarehouseName() {
		return warehouseName;
	}

	public String getAvlSum() {
		return avlSum;
	}
}

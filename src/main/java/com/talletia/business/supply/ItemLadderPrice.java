/*
 * Serializable tier of a quantity-based price: a quantity bound pair and the unit price for that
 * tier, each with a setter.
 */
package com.talletia.business.supply;

import java.io.Serializable;

/**
 * 商品的阶梯价：买到一定数量时的单价
 */
public class ItemLadderPrice implements Serializable {

	private long minQuantity;
	/**
	 * A double, so it is 0.0 when unset.
	 */
	private double expectPrice;
	private int maxQuantity;

	public long getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(long minQuantity) {
		this.minQuantity = minQuantity;
	}

	public double getExpectPrice() {
		return expectPrice;
	}

	public void setExpectPrice(double expectPrice) {
		this.expectPrice = expectPrice;
	}

	public int getMaxQuantity() {
		return maxQuantity;
	}

	public void setMaxQuantity(int maxQuantity) {
		this.maxQuantity = maxQuantity;
	}
}

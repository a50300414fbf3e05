/*
 * A read-only category row with getters only; the dish count and the lunch-box fee stay Strings
 * that callers must parse before arithmetic.
 */
package com.bh.biz.domain;

/**
 * 外卖菜品分类（/ci/offerClassify.do?list 的一行）
 */
public class StoreMenuTypeBean {
	private String id;
	private String name;
	/** 分类下的菜品数 */
	private String count_sum;
	/** 餐盒费 */
	private String cost_lunch_box;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCount_sum() {
		return count_sum;
	}

	public String getCost_lunch_box() {
		return cost_lunch_box;
	}
}

/*
 * Wraps one MyBillVo block for a multi-type list. The constructor fixes all three fields and there
 * are no setters, so changing a block means building a new item.
 */
package com.bh.biz.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rennotia.bean.MyBillVo;

/**
 * 我的账单的一块：样式（1 进货，2 回款）、占几列、这一块的数据
 */
public class MultipleItem2 implements MultiItemEntity {

	private int itemType;
	private int spanSize;
	private MyBillVo bean;

	public MultipleItem2(int itemType, int spanSize, MyBillVo bean) {
		this.itemType = itemType;
		this.spanSize = spanSize;
		this.bean = bean;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public int getSpanSize() {
		return spanSize;
	}

	public MyBillVo getBean() {
		return bean;
	}
}

/*
 * The constructor fixes all three values and there are no setters, so a cell's style and width
 * cannot change after it is built. getItemType is what a MultiItemEntity-based adapter reads to
 * pick each cell's layout.
 */
package com.bh.biz.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rennotia.bean.GoodsTypeBean;

/**
 * 首页分类格子的一项：样式（1 文字，2、3 图片）、占几列、对应的分类
 */
public class MultipleItem implements MultiItemEntity {

	private int itemType;
	private int spanSize;
	private GoodsTypeBean bean;
	private String content; //文字样式显示的内容

	public MultipleItem(int itemType, int spanSize, GoodsTypeBean bean) {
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

	public GoodsTypeBean getBean() {
		return bean;
	}

	public String getContent() {
		return content;
	}
}

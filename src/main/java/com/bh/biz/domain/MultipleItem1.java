/*
 * The constructor sets the type, the span and the RecommendBean once, and afterwards they are only
 * read. getItemType is the value a MultiItemEntity-based adapter uses to choose the view for each
 * recommended-goods cell.
 */
package com.bh.biz.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rennotia.bean.RecommendBean;

/**
 * 推荐商品格子的一项：样式（1 文字，其余图片）、占几列、对应的推荐商品
 */
public class MultipleItem1 implements MultiItemEntity {

	private int itemType;
	private int spanSize;
	private RecommendBean bean;
	private String content; //文字样式显示的内容

	public MultipleItem1(int itemType, int spanSize, RecommendBean bean) {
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

	public RecommendBean getBean() {
		return bean;
	}

	public String getContent() {
		return content;
	}
}

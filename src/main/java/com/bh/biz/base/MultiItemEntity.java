package com.bh.biz.base;

/**
 * 多类型列表项，getItemType() 决定 BaseMultiItemQuickAdapter 用哪个布局
 */
public interface MultiItemEntity extends com.chad.library.adapter.base.entity.MultiItemEntity {
	@Override
	int getItemType();
}

/*
 * Group header row in an expandable filter list. It extends the adapter library's expandable item
 * so it can hold child conditions of type T, and it reports ScreenAdapter's header view type.
 */
package com.talletia.business.screen;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

/**
 * 筛选条件的分组标题：title 字段说明，subTitle 已选条件，fieldName 提交时的字段名；子项为该字段的条件
 */
public class HeaderItemVo<T> extends AbstractExpandableItem<T> implements MultiItemEntity {

    public String title;
    public String subTitle;
    public String fieldName;

    /**
     * Only title and subTitle are set here; fieldName stays null until it is assigned through the
     * public field.
     */
    public HeaderItemVo(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return ScreenAdapter.HEADER;
    }
}

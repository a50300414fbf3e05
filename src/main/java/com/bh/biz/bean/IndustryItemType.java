/*
 * Read-only first-level category that holds its second-level children and two icons. Only select
 * has a setter, and it starts false.
 */
package com.bh.biz.bean;

import java.util.List;

/**
 * 大分类下的一级分类（左边列表），itemTypes 为其下的二级分类
 */
public class IndustryItemType {

    private long id;
    private String name;
    /**
     * Nothing here assigns it, so it can be null. Check it before iterating.
     */
    private List<NewIndustryItemTypeChild> itemTypes;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<NewIndustryItemTypeChild> getItemTypes() {
        return itemTypes;
    }

    private String icon;//图标
    private String clickIcon;//选中时的图标

    public String getIcon() {
        return icon;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    private boolean select;//左边列表里是否选中

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

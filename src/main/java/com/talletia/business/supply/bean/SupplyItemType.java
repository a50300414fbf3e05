/*
 * Category node whose children are the same type, so one class covers both levels. After parsing,
 * only select can be changed.
 */
package com.talletia.business.supply.bean;

import java.util.List;

/**
 * 供应链商品分类：一级分类带二级分类（subItemTypes），select 为界面上的选中状态。
 * 由 8606 goodsController.do?getGoodsTypeList 的 JSON 直接解析。
 */
public class SupplyItemType {
    private long id;
    private String name;
    /**
     * Null for nodes built by createAllSupplyItemType, and for nodes whose data has no children.
     */
    private List<SupplyItemType> subItemTypes;
    private boolean select;

    /** "全部"这一类的虚拟分类，id 为 0 表示不限分类。 */
    public static SupplyItemType createAllSupplyItemType(String name, long id) {
        // Only name and id are set; subItemTypes stays null and select stays false, so code that
        // walks children must allow null.
        SupplyItemType type = new SupplyItemType();
        type.name = name;
        type.id = id;
        return type;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SupplyItemType> getSubItemTypes() {
        return subItemTypes;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

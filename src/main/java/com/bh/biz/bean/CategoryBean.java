/*
 * Read-only category id and name. Nothing here assigns them, so both stay null unless they are set
 * reflectively.
 */
package com.bh.biz.bean;

/**
 * 博世商品的品类（筛选用）
 */
public class CategoryBean {

    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}

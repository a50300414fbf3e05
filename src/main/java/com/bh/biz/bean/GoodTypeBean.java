/*
 * Read-only top-level category with a long id and a display name.
 */
package com.bh.biz.bean;

/**
 * 商品汇总大分类
 */
public class GoodTypeBean {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

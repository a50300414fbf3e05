/*
 * Brand entry with an id, a name and a selection flag for filtering.
 */
package com.bh.biz.bean;

/**
 * 品牌（筛选里的品牌格子，优惠券适用的品牌）；isSelet 为筛选时是否选中
 */
public class TypeBean {

    private String brandId;
    private String name;
    /**
     * The flag is public and also reached through isSelet and setSelet; both ways read and write
     * the same field.
     */
    public boolean isSelet;

    public String getBrandId() {
        return brandId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelet() {
        return isSelet;
    }

    public void setSelet(boolean selet) {
        isSelet = selet;
    }
}

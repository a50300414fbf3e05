/*
 * Read-only stock row. inventory is a string, so parse it before any arithmetic.
 */
package com.bh.biz.bean;

/**
 * 店仓库存：商品名称和库存数量
 */
public class StoreRepertoryData {

    private String goodsName;   //商品名称
    private String inventory;   //库存数量

    public String getGoodsName() {
        return goodsName;
    }

    public String getInventory() {
        return inventory;
    }
}

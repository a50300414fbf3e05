/*
 * Groups the cart goods of one warehouse. The constructor fixes the warehouse id and name. The
 * goods map and the all-check flag are set later through setters, so goodsMap stays null until
 * setGoodsMap is called and allCheck starts false.
 */
package com.bh.biz.bean;

import java.util.Map;

/**
 * 购物车里一个仓库的商品，goodsMap 以商品id为键；allCheck 为该仓库是否全选
 */
public class CartWarehouseBean {

    private String warehouseId;
    private String warehouseName;
    /**
     * The map is stored and returned as the same reference, so edits a caller makes to it change
     * this bean.
     */
    private Map<String, CartGoodsBean> goodsMap;
    private boolean allCheck;

    public CartWarehouseBean(String warehouseId, String warehouseName) {
        this.warehouseId = warehouseId;
        this.warehouseName = warehouseName;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public Map<String, CartGoodsBean> getGoodsMap() {
        return goodsMap;
    }

    public void setGoodsMap(Map<String, CartGoodsBean> goodsMap) {
        this.goodsMap = goodsMap;
    }

    public boolean isAllCheck() {
        return allCheck;
    }

    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
    }
}

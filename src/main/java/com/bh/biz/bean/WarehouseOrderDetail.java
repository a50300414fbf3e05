/*
 * Mutable record for one line of a warehouse order, holding goods identity, the shipped and
 * stocked-in counts and an order state, with plain accessors and a toString that prints every
 * field.
 */
package com.bh.biz.bean;

public class WarehouseOrderDetail {
    private String id;
    private String goodsId;         //商品ID
    private String goodsState;      //货物状态
    private String jfcode;
    /**
     * The two counts are plain ints, so a record whose counts were never set reports 0 for each
     * rather than null.
     */
    private int fSum;               //发货数量
    private int rSum;               //入库数量
    private String goodsName;       //商品名称
    /**
     * The order state is an int code whose values are not checked here; it is 0 when unset.
     */
    private int orderState;         //发货状态
    private String secondId;

    /**
     * Builds one line with all nine fields; text fields are quoted and numbers are not, so a null
     * text field prints inside quotes, e.g. goodsName='null'.
     */
    @Override
    public String toString() {
        return "WarehouseOrderDetail{" +
                "id='" + id + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsState='" + goodsState + '\'' +
                ", jfcode='" + jfcode + '\'' +
                ", fSum=" + fSum +
                ", rSum=" + rSum +
                ", goodsName='" + goodsName + '\'' +
                ", orderState=" + orderState +
                ", secondId='" + secondId + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    /**
     * Accessors for the counts keep the lowercase letter of the field name, giving getfSum and
     * setrSum rather than getFSum and setRSum.
     */
    public int getfSum() {
        return fSum;
    }

    public void setfSum(int fSum) {
        this.fSum = fSum;
    }

    public int getrSum() {
        return rSum;
    }

    public void setrSum(int rSum) {
        this.rSum = rSum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getSecondId() {
        return secondId;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }
}

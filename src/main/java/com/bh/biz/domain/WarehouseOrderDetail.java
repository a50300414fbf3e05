/*
 * Carries one line of a warehouse order: the goods id, code, name and state, the shipped and
 * received quantities, an entry flag and two ids. It is a plain value holder whose fields are
 * filled and read through accessors, and toString lists all nine fields for logging.
 */
package com.bh.biz.domain;

public class WarehouseOrderDetail {
    private String id;//ID
    private String goodsId;//商品的Id
    private String goodsState;//产品状态
    private String jfcode;//商品编码
    /**
     * fSum and rSum are primitive ints, so an unset quantity reads as 0 rather than null; their
     * accessors are named getfSum/setfSum and getrSum/setrSum.
     */
    private int fSum;//发货数量
    private int rSum;//收货数量
    private String goodsName;//商品名称
    /**
     * orderState is an int flag that is 0 until set; nothing in this class gives meaning to its
     * other values.
     */
    private int orderState;//是否入库
    private String secondId;//第二id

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

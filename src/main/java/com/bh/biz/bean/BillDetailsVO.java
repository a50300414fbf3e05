/*
 * Plain holder for one bill line with getters and setters; every value except type is a string, so
 * time and amount must be parsed before use.
 */
package com.bh.biz.bean;

/**
 * 账单明细的一行
 */
public class BillDetailsVO {

    private String id;//订单id
    private String orderId;//订单编号
    private String orderState;//订单状态
    private String action;//说明
    private String createTime;//时间戳（毫秒）
    private String money;//金额
    private int type;//小于10为支出，10及以上为收入

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * A type below 10 is spending and 10 or more is income, the same split WhiteRecordAdapter uses
     * for its minus and plus amounts.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}

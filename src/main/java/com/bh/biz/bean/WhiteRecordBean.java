/*
 * Credit record with order number, description, amount, type code and time. Each field has a
 * getter and setter, and none are checked.
 */
package com.bh.biz.bean;

/**
 * 白条使用记录
 */
public class WhiteRecordBean {

    private String orderId;//订单编号
    private String action;//说明
    /**
     * The amount is text; use type, not this value, to tell spending from repayment.
     */
    private String money;//金额
    /**
     * For example, type 9 is spending and type 10 is repayment. The default 0 also reads as
     * spending.
     */
    private int type;//小于10为支出，10及以上为还款
    /**
     * Milliseconds are held as a String, so parse the value before formatting a date.
     */
    private String createTime;//时间戳（毫秒）

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}

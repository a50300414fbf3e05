/*
 * Mutable lottery-order record in which every field is a string with its own getter and setter,
 * and all start null. id identifies the draw record itself, while orderId is the separate order
 * number it belongs to.
 */
package com.bh.biz.bean;

/**
 * 开单抽奖订单
 */
public class DrawBean {

    private String id;//抽奖订单id
    private String orderId;//订单号
    private String name;//姓名
    private String mobile;//电话
    private String plate;//车牌号
    private String issue;//期号
    /**
     * Held as text, so a check for the bound state compares strings with "1" rather than numbers.
     */
    private String scanBind;//1 已绑定微信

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getScanBind() {
        return scanBind;
    }

    public void setScanBind(String scanBind) {
        this.scanBind = scanBind;
    }

}

/*
 * Serializable holder for one invoice application, carrying company tax details, amount, time,
 * delivery method and recipient contact, so a whole record can be put in an Intent or Bundle.
 * Every field is a String with a getter and setter, so codes, amounts and times all arrive as
 * text.
 */
package com.bh.biz.bean;

import java.io.Serializable;

/**
 * 开票申请记录
 */
public class BillingRecordBean implements Serializable {

    private String id;//申请id
    private String type;//发票类型 1-4
    private String name;//单位名称
    private String number;//单位税号
    private String address;//企业地址
    private String mobile;//企业电话
    private String bankName;//开户银行
    private String bankNo;//银行账号
    private String money;//开票金额
    private String createTime;//申请时间（毫秒）
    private String deliveryMethod;//交付方式 1-邮箱 2-二维码 3-pdf 4-ofd
    private String userEmail;//电子邮箱
    private String userName;//收款人
    private String userMobile;//联系方式
    private String userAddress;//地址
    private String invoicingCompanyName;//开票方

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The type code is text, so compare it with equals against "1" to "4", not as a number.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    /**
     * Money is text; parse it before any arithmetic or comparison, since "10.0" and "10" are
     * different strings.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Milliseconds as text; parse to a long before building a Date.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Codes are text like type; an unknown or null value matches none of "1" to "4".
     */
    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getInvoicingCompanyName() {
        return invoicingCompanyName;
    }

    public void setInvoicingCompanyName(String invoicingCompanyName) {
        this.invoicingCompanyName = invoicingCompanyName;
    }

}

/*
 * Holds one coupon-style entry: name, amount, remark, number, usage state, validity time, three
 * image paths and a type code. Every field is a plain getter and setter pair with no validation.
 * The amount and validity time are kept as strings, so no parsing or formatting happens here.
 */
package com.bh.biz.bean;

/**
 * Description: 优惠券
 */
public class CouponBean {

    private String name;
    private String money;
    private String rem;
    private String number;
    /**
     * Starts at 0 until it is set, which is a value outside the two states listed.
     */
    private int sate;//1 未使用，2 使用
    private String validityTime;
    /**
     * One image path is stored for each state, and the class itself never picks between useImg,
     * nouseImg and outImg.
     */
    private String useImg;
    private String nouseImg;
    private String outImg;
    //        1优惠券 2积分收益 3支付宝提现 4微信扫码支付提现
    private int type = 1;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSate() {
        return sate;
    }

    public void setSate(int sate) {
        this.sate = sate;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public String getNouseImg() {
        return nouseImg;
    }

    public void setNouseImg(String nouseImg) {
        this.nouseImg = nouseImg;
    }

    public String getOutImg() {
        return outImg;
    }

    public void setOutImg(String outImg) {
        this.outImg = outImg;
    }

    public String getUseImg() {
        return useImg;
    }

    public void setUseImg(String useImg) {
        this.useImg = useImg;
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
}

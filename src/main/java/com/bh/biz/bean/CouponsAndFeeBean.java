/*
 * Carries money figures for one warehouse's order: coupon amounts, used coupons, brand coupon
 * count, total deduction, delivery fee and service fee, all stored as strings. It also holds two
 * contact numbers and a service flag. It mirrors the fee and contact fields of OrderBean but has
 * no goods list. Values are stored as given, with no arithmetic between them.
 */
package com.bh.biz.bean;

public class CouponsAndFeeBean {
    //订单ID
    private String warehouseId = "";
    //订单名称
    private String warehouseName = "";

    //订单优惠券
    private String couponsMoney = "0";
    //订单使用优惠券
    private String usedCoupons = "0";
    //品牌优惠券张数
    private String brandCouponNum = "0";
    //总抵扣金额
    private String deductionAmountTotal = "0";
    //	总邮费
    private String deliveryFee = "0";
    //定时达预约送货服务费
    private String serviceMoney = "0";
    /**
     * The two phone fields have no initializer and stay null unless set, unlike the amount fields
     * above, which default to "0".
     */
    private String warehousePhone;       //服务电话
    private String warehouseCourierPhone;   //配送员手机号

    /**
     * An int flag rather than a boolean; it stays 0 unless setService stores another value.
     */
    private int isService = 0;

    /**
     * Leaves every default in place: an empty id and name, and "0" for each amount.
     */
    public CouponsAndFeeBean() {
    }

    /**
     * Sets only the four given fields. warehouseName keeps "" and the count, deduction and service
     * amounts keep "0". Passing null for an argument replaces that field's default with null.
     */
    public CouponsAndFeeBean(String warehouseId, String couponsMoney, String usedCoupons, String deliveryFee) {
        this.warehouseId = warehouseId;
        this.couponsMoney = couponsMoney;
        this.usedCoupons = usedCoupons;
        this.deliveryFee = deliveryFee;
    }

    /**
     * Works like the four-argument form but also sets warehouseName.
     */
    public CouponsAndFeeBean(String warehouseId, String warehouseName, String couponsMoney, String usedCoupons, String deliveryFee) {
        this.warehouseId = warehouseId;
        this.warehouseName = warehouseName;
        this.couponsMoney = couponsMoney;
        this.usedCoupons = usedCoupons;
        this.deliveryFee = deliveryFee;
    }

    /**
     * Returns the int flag itself, so callers compare it to a number rather than test it as a
     * boolean.
     */
    public int isService() {
        return isService;
    }

    public void setService(int service) {
        isService = service;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getCouponsMoney() {
        return couponsMoney;
    }

    public void setCouponsMoney(String couponsMoney) {
        this.couponsMoney = couponsMoney;
    }

    public String getUsedCoupons() {
        return usedCoupons;
    }

    public void setUsedCoupons(String usedCoupons) {
        this.usedCoupons = usedCoupons;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getDeductionAmountTotal() {
        return deductionAmountTotal;
    }

    public void setDeductionAmountTotal(String deductionAmountTotal) {
        this.deductionAmountTotal = deductionAmountTotal;
    }

    public String getBrandCouponNum() {
        return brandCouponNum;
    }

    public void setBrandCouponNum(String brandCouponNum) {
        this.brandCouponNum = brandCouponNum;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getWarehousePhone() {
        return warehousePhone;
    }

    public void setWarehousePhone(String warehousePhone) {
        this.warehousePhone = warehousePhone;
    }

    public String getWarehouseCourierPhone() {
        return warehouseCourierPhone;
    }

    public void setWarehouseCourierPhone(String warehouseCourierPhone) {
        this.warehouseCourierPhone = warehouseCourierPhone;
    }
}

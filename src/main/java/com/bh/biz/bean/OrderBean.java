/*
 * Holds one order for a single warehouse: its goods list, remark, source, delivery choice, and the
 * money figures for delivery, coupons, deductions and a scheduled delivery service, plus contact
 * numbers. Money amounts are strings defaulting to "0" and flags are ints defaulting to 0, so a
 * new instance already reads as having no fee, no coupon and no service. The seven-argument
 * constructor fills in identity, goods and delivery, and leaves the remaining figures to the
 * setters.
 */
package com.bh.biz.bean;

import java.util.List;

public class OrderBean {
    //订单ID
    private String warehouseId;
    //订单名称
    private String warehouseName;
    //订单商品
    private List<CartGoodsBean> goodsList;
    //备注
    private String remark = "";
    //订单来源 0 即可达订单 1 商城订单
    private String origin = "0";
    //订单邮费
    private String deliveryFee = "0";
    //订单优惠券
    private String couponsMoney = "0";
    //订单使用优惠券
    private String usedCoupons = "0";
    //配送类型
    private String deliveryMethod;
    //配送类型提示语
    private String deliveryTip;
    //配送类型id
    private int deliveryId;
    //品牌优惠券张数
    private String brandCouponNum = "0";
    //总抵扣金额
    private String deductionAmountTotal = "0";

    //是否使用定时达预约送货服务
    private int isService = 0;
    //定时达预约送货服务费方式 0现金 1线上抵用券
    private int serviceType = 0;
    //定时达预约送货服务费
    private String serviceMoney = "0";
    //服务电话
    private String warehousePhone;
    //配送员手机号
    private String warehouseCourierPhone;

    /**
     * Keeps every default. warehouseId, warehouseName, goodsList, deliveryMethod, deliveryTip and
     * the two phone fields stay null.
     */
    public OrderBean() {
    }

    /**
     * Sets the identity, goods, source and delivery choice, while the remark stays "" and every
     * amount and flag keeps its default. The list is stored by reference, so later changes to the
     * caller's list show up here. Passing a null origin replaces the "0" default.
     */
    public OrderBean(String warehouseId, String warehouseName, List<CartGoodsBean> goodsList, String origin, String deliveryMethod, String deliveryTip, int deliveryId) {
        this.warehouseId = warehouseId;
        this.warehouseName = warehouseName;
        this.goodsList = goodsList;
        this.origin = origin;
        this.deliveryMethod = deliveryMethod;
        this.deliveryTip = deliveryTip;
        this.deliveryId = deliveryId;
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

    /**
     * Returned as stored. Only 0 and 1 are described, and nothing here rejects other values.
     */
    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * An int id that sits alongside the String deliveryMethod and deliveryTip; only the
     * seven-argument constructor sets all three together.
     */
    public int getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(int deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public List<CartGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CartGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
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

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getDeliveryTip() {
        return deliveryTip;
    }

    public void setDeliveryTip(String deliveryTip) {
        this.deliveryTip = deliveryTip;
    }

    public String getBrandCouponNum() {
        return brandCouponNum;
    }

    public void setBrandCouponNum(String brandCouponNum) {
        this.brandCouponNum = brandCouponNum;
    }

    public String getDeductionAmountTotal() {
        return deductionAmountTotal;
    }

    public void setDeductionAmountTotal(String deductionAmountTotal) {
        this.deductionAmountTotal = deductionAmountTotal;
    }

    /**
     * Returns the int flag rather than a boolean; the matching setter is named setService, not
     * setIsService.
     */
    public int isService() {
        return isService;
    }

    public void setService(int service) {
        isService = service;
    }

    /**
     * Covers only the identity, goods, remark, source, fee, coupon and delivery fields. It leaves
     * out deliveryId, the brand coupon count, the deduction total, the service flag, type and
     * money, and both phone numbers.
     */
    @Override
    public String toString() {
        // goodsList is printed with the list's own toString, which prints "null" when no list was
        // set.
        return "OrderBean{" +
                "warehouseId='" + warehouseId + '\'' +
                ", warehouseName='" + warehouseName + '\'' +
                ", goodsList=" + goodsList +
                ", remark='" + remark + '\'' +
                ", origin='" + origin + '\'' +
                ", deliveryFee='" + deliveryFee + '\'' +
                ", couponsMoney='" + couponsMoney + '\'' +
                ", usedCoupons='" + usedCoupons + '\'' +
                ", deliveryMethod='" + deliveryMethod + '\'' +
                ", deliveryTip='" + deliveryTip + '\'' +
                '}';
    }
}

/*
 * Holds one purchase order's detail as plain data: order and payment ids, states, the store and
 * supplier names, the receiver's contact and address, the warehouse phone, money amounts, times, a
 * remark and the goods lines. Most fields have a getter and setter pair. orderId, origin and
 * supplyUserName have getters only, and createTimeLong has both. Nothing in the class computes or
 * checks a value, so each field holds exactly what was put there. An unset field stays null, or 0
 * for createTimeLong.
 */
package com.bh.biz.bean;

import java.util.List;

/**
 * 采购订单详情
 */
public class SupplyOrderDetail {

    /**
     * This id is kept apart from payId and from the orderId field further down; nothing in this
     * class ties the three ids together.
     */
    private String id;//订单id
    private String payId;//订单编号
    private String warehouseOrderId;//仓库订单id
    private String orderState;//订单状态
    private String payState;//支付状态 unpay 未支付
    private String payType;//支付方式
    private String merchantName;//门店
    private String supplyMerchantName;//供应商
    private String receiverName;//收货人
    private String receiverMobile;//收货电话
    private String receiverAddress;//收货地址
    private String receiverDetailAddress;//详细地址
    private String warehousePhone;//仓库电话
    /**
     * All money fields are Strings, so callers must parse them before any arithmetic. An unset
     * amount is null, not zero.
     */
    private String actualCost;//实付金额
    private String deliveryFee;//运费
    private String couponsMoney;//优惠金额
    /**
     * This is the text form of the order time; the class does not keep it in step with
     * createTimeLong.
     */
    private String createTime;//下单时间
    private String payTime;//支付时间
    private String remark;//订单备注
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either show up in this object.
     */
    private List<OrderDetail> orderDetail;//商品明细

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getWarehouseOrderId() {
        return warehouseOrderId;
    }

    public void setWarehouseOrderId(String warehouseOrderId) {
        this.warehouseOrderId = warehouseOrderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getSupplyMerchantName() {
        return supplyMerchantName;
    }

    public void setSupplyMerchantName(String supplyMerchantName) {
        this.supplyMerchantName = supplyMerchantName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        this.receiverDetailAddress = receiverDetailAddress;
    }

    public String getWarehousePhone() {
        return warehousePhone;
    }

    public void setWarehousePhone(String warehousePhone) {
        this.warehousePhone = warehousePhone;
    }

    public String getActualCost() {
        return actualCost;
    }

    public void setActualCost(String actualCost) {
        this.actualCost = actualCost;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<OrderDetail> orderDetail) {
        this.orderDetail = orderDetail;
    }

    // 老版本（talletia）订单详情还读的字段
    private String orderId;//订单id
    private String origin;//商品金额

    /**
     * There is no setter for this field or for origin, and nothing in this class assigns them, so
     * they stay null unless set without going through these methods.
     */
    public String getOrderId() {
        return orderId;
    }

    public String getOrigin() {
        return origin;
    }

    /**
     * This field is read-only, like orderId.
     */
    private String supplyUserName;//销售人
    private long createTimeLong;//下单时间(毫秒)，0 表示未给出

    public String getSupplyUserName() {
        return supplyUserName;
    }

    /**
     * Because this is a primitive, a real 0 and an unset value look the same; check for 0 before
     * turning it into a date.
     */
    public long getCreateTimeLong() {
        return createTimeLong;
    }

    public void setCreateTimeLong(long createTimeLong) {
        this.createTimeLong = createTimeLong;
    }
}

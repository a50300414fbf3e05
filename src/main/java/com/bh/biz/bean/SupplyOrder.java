/*
 * Mutable purchase-order row. Ids, states, amounts and times are strings with getter and setter
 * pairs, and orderDetail holds the goods lines as OrderDetail objects. A second group of fields
 * adds a warehouse order id, a logistics flag and a millisecond time.
 */
package com.bh.biz.bean;

import java.util.List;

/**
 * 采购订单（订单列表的一行）
 */
public class SupplyOrder {

    private String id;//订单id
    private String payId;//订单编号
    /**
     * States are plain strings, so comparisons must match the exact lowercase text, such as
     * "unpay".
     */
    private String orderState;//订单状态 unpay pay delivery confirm cancel refund refundhs
    private String supplyMerchantName;//供应商
    private String warehousePhone;//仓库电话
    private String createTime;//下单时间
    /**
     * origin, deliveryFee and actualCost are separate strings. Nothing here derives one from the
     * others, so each must be parsed before it can be summed or compared.
     */
    private String origin;//商品金额
    private String deliveryFee;//运费
    private String actualCost;//实付金额
    /**
     * Null until it is set. The list reference is stored and returned as it is, so a caller's
     * edits to it change this order.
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

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getSupplyMerchantName() {
        return supplyMerchantName;
    }

    public void setSupplyMerchantName(String supplyMerchantName) {
        this.supplyMerchantName = supplyMerchantName;
    }

    public String getWarehousePhone() {
        return warehousePhone;
    }

    public void setWarehousePhone(String warehousePhone) {
        this.warehousePhone = warehousePhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getActualCost() {
        return actualCost;
    }

    public void setActualCost(String actualCost) {
        this.actualCost = actualCost;
    }

    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<OrderDetail> orderDetail) {
        this.orderDetail = orderDetail;
    }

    // 老版本（talletia）订单列表还读的字段
    private String warehouseOrderId;//仓库订单id
    /**
     * No setter, so it holds only a value assigned from outside this class; it defaults to false.
     */
    private boolean logistics;//是否有物流信息
    /**
     * Being transient, it is skipped by Java serialization and by reflective mappers that honor
     * the modifier, so after deserialization it reads 0 until setCreateTimeLong is called. A
     * countdown computed from 0 would start at the 1970 epoch.
     */
    private transient long createTimeLong;//下单时间（毫秒），列表里算倒计时用

    public String getWarehouseOrderId() {
        return warehouseOrderId;
    }

    public boolean isLogistics() {
        return logistics;
    }

    public long getCreateTimeLong() {
        return createTimeLong;
    }

    public void setCreateTimeLong(long createTimeLong) {
        this.createTimeLong = createTimeLong;
    }
}

/*
 * Mutable snapshot of one order's delivery progress. Four boolean flags mark which stages have
 * been reached, four long timestamps record when, and two coordinate pairs locate the warehouse
 * and the store. Every field has its own getter and setter, and nothing ties a flag to its
 * timestamp, so callers keep each pair consistent themselves.
 */
package com.bh.biz.bean;

/**
 * 订单物流状态（配送路线页）
 */
public class LogisticsStatusDTO {

    /**
     * Address, image, courier name and courier phone are strings that stay null until their
     * setters are called.
     */
    private String address;//收货地址
    private String img;//物流图片
    private String nickname;//配送员
    private String mobile;//配送员电话
    /**
     * The timestamps are longs that default to 0. A value of 0 formats as the 1970 epoch, so check
     * the matching stage flag before showing a time.
     */
    private long createTime;//下单时间
    private long chukuTime;//出库时间
    private long deliveryTime;//配送时间
    private long completeTime;//送达时间
    /**
     * The stage flags default to false and are independent fields, so nothing forces a later stage
     * such as delivered to imply the earlier ones.
     */
    private boolean placeAnOrder;//已下单
    private boolean outWarehouse;//已出库
    private boolean distribution;//配送中
    private boolean delivered;//已送达
    /**
     * setCommentTaste accepts any int. 0 is both the default and the not-rated value, so an unset
     * instance reads as unrated.
     */
    private int commentTaste;//评价星数，0 未评价
    /**
     * The coordinates default to 0.0, which is a real point on the equator. A location that was
     * never set therefore can't be told apart from one at 0,0 by its value alone.
     */
    private double warehouseLatitude;//仓库纬度
    private double warehouseLongitude;//仓库经度
    /**
     * The store coordinates are separate from the warehouse pair and are set independently through
     * their own setters.
     */
    private double merchantLatitude;//门店纬度
    private double merchantLongitude;//门店经度

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getChukuTime() {
        return chukuTime;
    }

    public void setChukuTime(long chukuTime) {
        this.chukuTime = chukuTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public boolean isPlaceAnOrder() {
        return placeAnOrder;
    }

    public void setPlaceAnOrder(boolean placeAnOrder) {
        this.placeAnOrder = placeAnOrder;
    }

    public boolean isOutWarehouse() {
        return outWarehouse;
    }

    public void setOutWarehouse(boolean outWarehouse) {
        this.outWarehouse = outWarehouse;
    }

    public boolean isDistribution() {
        return distribution;
    }

    public void setDistribution(boolean distribution) {
        this.distribution = distribution;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public int getCommentTaste() {
        return commentTaste;
    }

    public void setCommentTaste(int commentTaste) {
        this.commentTaste = commentTaste;
    }

    public double getWarehouseLatitude() {
        return warehouseLatitude;
    }

    public void setWarehouseLatitude(double warehouseLatitude) {
        this.warehouseLatitude = warehouseLatitude;
    }

    public double getWarehouseLongitude() {
        return warehouseLongitude;
    }

    public void setWarehouseLongitude(double warehouseLongitude) {
        this.warehouseLongitude = warehouseLongitude;
    }

    public double getMerchantLatitude() {
        return merchantLatitude;
    }

    public void setMerchantLatitude(double merchantLatitude) {
        this.merchantLatitude = merchantLatitude;
    }

    public double getMerchantLongitude() {
        return merchantLongitude;
    }

    public void setMerchantLongitude(double merchantLongitude) {
        this.merchantLongitude = merchantLongitude;
    }

}

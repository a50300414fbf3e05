/*
 * Mutable row for one purchasable offer: a short code, the goods id, the deal price, the channel,
 * a warehouse goods id and the monthly sales. The price and sales are Strings, so callers parse
 * them. warehouseGoodsId is the one numeric field and reads 0 when unset.
 */
package com.rennotia.bean;

public class PurchaseMerchantBean {
    private String jfcode;//缩略码
    /**
     * goodsId is text here, while warehouseGoodsId is an int, so the two ids aren't compared the
     * same way.
     */
    private String goodsId;//商品id
    private String cprice;//交易时成交价（当前的价格）
    private String channelName;//所属渠道
    private int warehouseGoodsId;//零库存商品id
    private String sales;//月销量
    
    public String getJfcode() {
        return jfcode;
    }
    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }
    public String getGoodsId() {
        return goodsId;
    }
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
    public String getCprice() {
        return cprice;
    }
    public void setCprice(String cprice) {
        this.cprice = cprice;
    }
    public String getChannelName() {
        return channelName;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    public int getWarehouseGoodsId() {
        return warehouseGoodsId;
    }
    public void setWarehouseGoodsId(int warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
    }
    public String getSales() {
        return sales;
    }
    public void setSales(String sales) {
        this.sales = sales;
    }


}

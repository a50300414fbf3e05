/*
 * Mutable holder for one cart line; stock and num are ints while price is text, and select marks
 * the line for checkout.
 */
package com.bh.biz.bean;

/**
 * 购物车里的一种商品：num 为购买数量，select 为结算时是否勾选
 */
public class CartGoodsBean {

    private String warehouseGoodsId;
    private String goodsId;
    private String goodsName;
    private String imgUrl;
    private String jfcode;
    private int stock;
    private String price;
    private int num;
    private boolean select;

    public String getWarehouseGoodsId() {
        return warehouseGoodsId;
    }

    public void setWarehouseGoodsId(String warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * A line total needs price parsed first: price "2.50" with num 4 gives 10.00.
     */
    public int getNum() {
        return num;
    }

    /**
     * Stores the count as given; any limit against stock has to be applied by the caller.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * A new instance starts unselected, since a boolean field defaults to false.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}

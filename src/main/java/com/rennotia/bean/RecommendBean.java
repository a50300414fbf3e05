/*
 * Mutable recommended-goods item: the stock count, id, first image, short code, name, warehouse
 * goods id and two price strings, with plain accessors and no logic.
 */
package com.rennotia.bean;

public class RecommendBean {
    /**
     * The stock count is a primitive int, so an item whose stock was never set reads as zero
     * stock.
     */
    private int avlSum; // 库存数
    private int id; // 商品id
    private String img; //第一张图
    private String jfcode; //缩略码
    private String name; //商品名称
    private int warehouseGoodsId;
    /**
     * Both prices start as "0" rather than null, so a price that is never set still parses to
     * zero. Passing null to a setter replaces that default.
     */
    private String cprice = "0";// 零库存专用
    private String yprice = "0";//原价

    public String getCprice() {
        return cprice;
    }

    public void setCprice(String cprice) {
        this.cprice = cprice;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getAvlSum() {
        return avlSum;
    }

    public void setAvlSum(int avlSum) {
        this.avlSum = avlSum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWarehouseGoodsId() {
        return warehouseGoodsId;
    }

    public void setWarehouseGoodsId(int warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
    }

    public String getYprice() {
        return yprice;
    }

    public void setYprice(String yprice) {
        this.yprice = yprice;
    }
}

/*
 * Describes one recommended goods entry with ids, a jfcode, an image reference, a name, an
 * available count and two price strings, cprice and yprice. Values come in through setters and go
 * out through getters unchanged.
 */
package com.bh.biz.bean;

/**
 * 推荐商品 --> 搭配购
 */
public class RecommendBean {
    private String goodsId;
    /**
     * cprice and yprice start as "0" rather than null, so a caller reading an unset price gets a
     * parseable zero string.
     */
    private String cprice = "0";
    private String jfcode;
    private String img;
    private int avlSum; //库存
    private String name;
    /**
     * goodsId is a String while id and warehouseGoodsId are ints defaulting to 0, so an unset id
     * cannot be told apart from a real 0.
     */
    private int id;
    private int warehouseGoodsId;
    private String yprice = "0";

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

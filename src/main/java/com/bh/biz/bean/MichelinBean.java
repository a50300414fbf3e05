/*
 * Holds one goods entry: a pycode, image path, old name, goods id, stock, jfcode and an int id,
 * each with a plain getter and setter.
 */
package com.bh.biz.bean;

public class MichelinBean {

    private String pycode;
    private String img;

    public String getPycode() {
        return pycode;
    }

    public void setPycode(String pycode) {
        this.pycode = pycode;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Stock is kept as a String, so it is not compared or counted here.
     */
    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * These fields are declared after their accessors. Java resolves fields anywhere in the class
     * body, so the order has no effect.
     */
    private String oldName;
    private String goods_id;
    private String stock;
    private String jfcode;
    private int id;
}

/*
 * Read-only clearance-zone goods entry with no setters. Every field except stock is a string and
 * defaults to null.
 */
package com.bh.biz.bean;

/**
 * 处理专区的商品：number 为该商品的处理编号，childnumber 为货位
 */
public class HandleBean {

    private String number;
    private String childnumber;
    private String newName;
    private String salePrice;
    private String code;
    private String warehouseName;
    /**
     * The only numeric field. It is a double, so fractional stock can be held, and it reads 0.0
     * when never set.
     */
    private double stock;
    private String img;

    public String getNumber() {
        return number;
    }

    public String getChildnumber() {
        return childnumber;
    }

    public String getNewName() {
        return newName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getCode() {
        return code;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public double getStock() {
        return stock;
    }

    public String getImg() {
        return img;
    }
}

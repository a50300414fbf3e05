/*
 * Serializable product record read through getters, with a setter only for display. No other field
 * has a setter or constructor argument, so only code that writes fields directly, such as
 * reflection-based JSON mapping, can fill them. Otherwise they keep their default values.
 */
package com.talletia.business.merchant.goods;

import java.io.Serializable;

/**
 * 商品（8604 menuController 的一条记录）
 */
public class ProductBean implements Serializable {

    private String menuId;
    private int merchantId;
    private String name;//名称
    private String barcode;//条码
    /**
     * price and stockPrice are Strings, so compare or add them only after parsing.
     */
    private String price;//售价
    private String stockPrice;//进价
    /**
     * An int, so it reads 0 when the value was never set.
     */
    private int repertory;//库存
    private String typeId;//分类
    private String typeName;
    /**
     * The only field with a setter, so the listing state can be changed locally.
     */
    private String display;//Y 上架 N 下架
    /**
     * An int kept apart from display, and it has no setter.
     */
    private int isonline;
    private String intro;//简介
    private String menuImg;//图片

    public String getMenuId() {
        return menuId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getPrice() {
        return price;
    }

    public String getStockPrice() {
        return stockPrice;
    }

    public int getRepertory() {
        return repertory;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public int getIsonline() {
        return isonline;
    }

    public String getIntro() {
        return intro;
    }

    public String getMenuImg() {
        return menuImg;
    }
}

/*
 * Read-only, Serializable product picked for a warranty repair, so the chosen item can pass
 * through Java serialization. Nothing here assigns its four string fields.
 */
package com.bh.biz.bean;

import java.io.Serializable;

/**
 * 平台商品（三包报修时选择的商品）
 */
public class PlatformProductInquiryBean implements Serializable {

    private String goodsId;     //商品ID
    private String goodsName;   //商品名称
    private String jfcode;      //商品编码
    private String img;         //商品图片

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getJfcode() {
        return jfcode;
    }

    public String getImg() {
        return img;
    }
}

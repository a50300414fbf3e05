/*
 * Home-screen icon. The constructor sets only the image and the isToGoods flag. type_id and
 * brand_id have no setter, so an instance built with this constructor keeps type_id at 0 and
 * brand_id at null.
 */
package com.bh.biz.bean;

/**
 * 首页图标：图片、分类id、品牌id；isToGoods 为 true 时点击打开该分类的商品，否则打开全部分类
 */
public class GoodsTypeBean {
    private String img;
    private long type_id;
    private String brand_id;
    private boolean isToGoods;

    public GoodsTypeBean(String img, boolean isToGoods) {
        this.img = img;
        this.isToGoods = isToGoods;
    }

    public String getImg() {
        return img;
    }

    public long getType_id() {
        return type_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public boolean isToGoods() {
        return isToGoods;
    }
}

/*
 * Serializable live-sale package. The fields that come with the package are read-only, and a
 * nested GoodsBean describes each item inside a package. Prices, counts and state are strings,
 * while number is the only int field and the only one with a setter.
 */
package com.bh.biz.bean;

import java.io.Serializable;

/**
 * 直播套餐
 */
public class LiveGoodsBean implements Serializable {

    private String id;//套餐id
    private String packageName;//套餐名称
    private String totalAmount;//套餐价
    private String originalPriceAmount;//原价
    private String reorder;//序号
    private String img;
    private String state;//1 抢购中，其他 即将开售
    /**
     * remainder and limitedQuantity are strings, so compare them with number only after parsing.
     */
    private String remainder;//剩余可购份数
    private String limitedQuantity;//单用户限购份数
    /**
     * Starts at 1 rather than 0, so a newly made package already counts one portion. setNumber
     * does not compare the value with remainder or limitedQuantity, so any cap has to be applied
     * by the caller.
     */
    private int number = 1;//选购份数

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getOriginalPriceAmount() {
        return originalPriceAmount;
    }

    public String getReorder() {
        return reorder;
    }

    public String getImg() {
        return img;
    }

    public String getState() {
        return state;
    }

    public String getRemainder() {
        return remainder;
    }

    public String getLimitedQuantity() {
        return limitedQuantity;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * 套餐内的商品
     */
    public static class GoodsBean implements Serializable {
        /**
         * This nested type has the same simple name as com.bh.biz.bean.GoodsBean, so code that
         * imports both must qualify this one as LiveGoodsBean.GoodsBean. Its fields are read-only
         * strings.
         */
        private String goodsName;
        private String code;//商品编码
        private String price;
        private String originalPrice;
        private String quantity;
        private String img;

        public String getGoodsName() {
            return goodsName;
        }

        public String getCode() {
            return code;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getImg() {
            return img;
        }
    }
}

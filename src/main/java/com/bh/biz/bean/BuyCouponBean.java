/*
 * Read-only holder for one coupon package on sale, exposing getters only. Amounts and times are
 * strings while quantity is an int.
 */
package com.bh.biz.bean;

/**
 * 在售的优惠券套餐：面额 x 张数，现价 price，原价 totalAmount
 */
public class BuyCouponBean {

    private String id;
    private String batchId;
    private String settledName;
    private String typeName;
    private String denomination;
    private int quantity;
    private String price;
    private String totalAmount;
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getSettledName() {
        return settledName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDenomination() {
        return denomination;
    }

    /**
     * Quantity is the only numeric field; face value is text, so a package value like 10 x 5 = 50
     * needs denomination parsed first.
     */
    public int getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * 优惠券适用的品牌
     */
    public static class BrandListBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}

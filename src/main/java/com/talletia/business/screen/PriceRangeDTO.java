/*
 * Price-range option for the filter screen. The two bounds are strings that can only be read,
 * while the selection flag is both a public field and a getter/setter pair over the same value.
 */
package com.talletia.business.screen;

/**
 * 价格区间；isSelet 为筛选时是否选中
 */
public class PriceRangeDTO {

    private String startPrice;
    private String endPrice;
    public boolean isSelet;

    public String getStartPrice() {
        return startPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public boolean isSelet() {
        return isSelet;
    }

    public void setSelet(boolean selet) {
        isSelet = selet;
    }
}

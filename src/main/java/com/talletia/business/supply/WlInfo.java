/*
 * Serializable logistics step with a description and a time, both read-only strings.
 */
package com.talletia.business.supply;

import java.io.Serializable;

/**
 * 一条物流轨迹：描述和时间（8605 getLogisticsData 的 logisticsData）
 */
public class WlInfo implements Serializable {

    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}

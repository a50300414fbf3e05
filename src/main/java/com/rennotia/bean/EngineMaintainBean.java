/*
 * Serializable pair of mileage and maintenance count, both kept as text. toString quotes both, so
 * a missing value shows as 'null'.
 */
package com.rennotia.bean;

import java.io.Serializable;

/***车况保养 用于首页数据显示，次数和里程**/
public class EngineMaintainBean implements Serializable {

    /**
     * Both values are Strings and are stored unchecked, so any numeric use needs parsing by the
     * caller.
     */
    private String milesAge; //里程
    private String upkeepTimes;//保养次数

    public String getMilesAge() {
        return milesAge;
    }

    public void setMilesAge(String milesAge) {
        this.milesAge = milesAge;
    }

    public String getUpkeepTimes() {
        return upkeepTimes;
    }

    public void setUpkeepTimes(String upkeepTimes) {
        this.upkeepTimes = upkeepTimes;
    }

    @Override
    public String toString() {
        return "EngineMaintainBean{" +
                "milesAge='" + milesAge + '\'' +
                ", upkeepTimes='" + upkeepTimes + '\'' +
                '}';
    }
}

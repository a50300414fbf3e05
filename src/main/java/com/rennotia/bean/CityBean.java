/*
 * Pairs a city id with its display name; both are Strings and stay null until their setters run.
 */
package com.rennotia.bean;

public class CityBean {
    private String cityId;    //城市id
    private String orgName;    //城市名称
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public String getCityId() {
        return cityId;
    }
    public String getOrgName() {
        return orgName;
    }
}

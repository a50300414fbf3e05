/*
 * Mutable address holder with a getter and setter per field. copy() overwrites this object from
 * another in place, so a shared instance can be updated without replacing the reference.
 */
package com.talletia.business.supply;

/**
 * 一个定位/选择的地址：城市、街道、详细地址和经纬度（经纬度按字符串保存）
 */
public class LocationAddress {

    private String city;
    private String street;
    private String address;
    /**
     * Coordinates stay strings, so parsing and validation fall to whoever uses them.
     */
    private String latitude;
    private String longtitude;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    /**
     * 把另一个地址的内容复制过来
     */
    public void copy(LocationAddress other) {
        // A null source is ignored and the current values stay.
        if (other == null) {
            return;
        }
        // Copies the field references one by one; Strings are immutable, so later changes to
        // either object do not affect the other.
        city = other.city;
        street = other.street;
        address = other.address;
        latitude = other.latitude;
        longtitude = other.longtitude;
    }
}

/*
 * Pairs a car key with a start year; the year is a primitive int, so an instance whose year was
 * never set reports 0.
 */
package com.rennotia.bean;

public class ProductionYearBean {
    private String carKey;
    private int startYear;

    public String getCarKey() {
        return carKey;
    }

    public void setCarKey(String carKey) {
        this.carKey = carKey;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }
}

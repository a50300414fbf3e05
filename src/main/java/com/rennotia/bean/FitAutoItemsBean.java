/*
 * Holds a year label and a parameter label, both as text; the underscore names carry into the
 * accessors, such as getYear_text, and toString prints both values in single quotes.
 */
package com.rennotia.bean;

public class FitAutoItemsBean {

    private String year_text;
    private String  param_text;

    public String getYear_text() {
        return year_text;
    }

    public void setYear_text(String year_text) {
        this.year_text = year_text;
    }

    public String getParam_text() {
        return param_text;
    }

    public void setParam_text(String param_text) {
        this.param_text = param_text;
    }

    @Override
    public String toString() {
        return "FitAutoItemsBean{" +
                "year_text='" + year_text + '\'' +
                ", param_text='" + param_text + '\'' +
                '}';
    }
}

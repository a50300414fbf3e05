/*
 * Getters only, no setters, so these values cannot be changed through the class's own methods.
 */
package com.rennotia.bean;

import java.util.List;

/**
 * 适配车型：一个品牌及其下的车型（getItemFitAuto 返回的 obj 列表元素）
 */
public class FitAutoBean {

    private String brand_name;
    private List<FitAutoItemBean> autos;

    public String getBrand_name() {
        return brand_name;
    }

    public List<FitAutoItemBean> getAutos() {
        return autos;
    }
}

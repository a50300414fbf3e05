/*
 * Holds the filter options for the screen: brand entries, price ranges, custom field lists and the
 * id of the warehouse selected by default. Each is exposed through a plain getter and setter pair.
 */
package com.talletia.business.screen;

import com.rennotia.bean.TypeBean;

import java.util.List;

public class Body1DTO {
    private List<TypeBean> brandList;//品牌
    private List<PriceRangeDTO> priceRange;//价格区间

    private List<FieldListDTO> fieldList;//自定义
    /**
     * Starts as an empty string rather than null, so getFirstWarehouseId returns a non-null value
     * unless the setter is given null.
     */
    private String firstWarehouseId="";//默认 第一选中的仓库
    public List<TypeBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<TypeBean> brandList) {
        this.brandList = brandList;
    }

    public List<PriceRangeDTO> getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(List<PriceRangeDTO> priceRange) {
        this.priceRange = priceRange;
    }

    public List<FieldListDTO> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<FieldListDTO> fieldList) {
        this.fieldList = fieldList;
    }

    public String getFirstWarehouseId() {
        return firstWarehouseId;
    }

    public void setFirstWarehouseId(String firstWarehouseId) {
        this.firstWarehouseId = firstWarehouseId;
    }
}

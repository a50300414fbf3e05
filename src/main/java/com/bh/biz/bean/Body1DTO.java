/*
 * Bundles three lists (TypeBean brand entries, FieldListDTO fields and PriceRangeDTO ranges) with
 * a first warehouse id, all exposed through plain getters and setters.
 */
package com.bh.biz.bean;

import java.util.List;

public class Body1DTO {

    private List<TypeBean> brandList;
    private List<FieldListDTO> fieldList;
    private List<PriceRangeDTO> priceRange;
    /**
     * Starts as an empty string rather than null, while the three lists stay null until their
     * setters are called.
     */
    private String firstWarehouseId="";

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

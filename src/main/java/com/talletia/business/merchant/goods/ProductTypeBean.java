/*
 * Read-only holder for one product category. Its four string fields have getters but no setters or
 * constructor, so they are filled reflectively (for example by a JSON parser or Java
 * deserialization) and stay null otherwise.
 */
package com.talletia.business.merchant.goods;

import java.io.Serializable;

/**
 * 商品分类（8604 menuTypeController 的一条记录）
 */
public class ProductTypeBean implements Serializable {

    private String id;
    private String name;
    private String countSum;//分类下的商品数
    private String costLunchBox;//餐盒费

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountSum() {
        return countSum;
    }

    public String getCostLunchBox() {
        return costLunchBox;
    }
}

/*
 * Warehouse option for a filter. The name and id are set once in the constructor and only read
 * after that, since there are no setters.
 */
package com.bh.biz.bean;

/**
 * 仓库（筛选用）
 */
public class WarehouseBean {

    private String name;
    private String warehouseId;

    public WarehouseBean(String name, String warehouseId) {
        this.name = name;
        this.warehouseId = warehouseId;
    }

    public String getName() {
        return name;
    }

    public String getWarehouseId() {
        return warehouseId;
    }
}

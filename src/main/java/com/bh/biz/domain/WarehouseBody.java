/*
 * Represents one entry in a warehouse list: the warehouse id, its short name, a reserved flag held
 * as text and a selection flag for the list.
 */
package com.bh.biz.domain;

//仓库列表 仓库实体类
public class WarehouseBody {
    private String warehouseId;//对象id -id
    private String abbreviation;//简称 -warehousenameshort

    public WarehouseBody(){
    }

    private boolean isCheck;//是否选中

    /**
     * Sets id, short name and selection state in one step; reserved stays null until setReserved
     * is called.
     */
    public WarehouseBody(String itemId,String name,boolean isSelect){
        this.warehouseId =itemId;
        this.abbreviation =name;
        this.isCheck =isSelect;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    private String reserved;//是否默认

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}

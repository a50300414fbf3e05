/*
 * Plain holder for one warehouse entry: an id, an abbreviation, a reserved text and a selection
 * flag, read and written through getters and setters with no checks.
 */
package com.bh.biz.bean;

public class WarehouseBody {
    private String warehouseId;
    private String abbreviation;
    private String reserved;
    /**
     * Selection flag, false unless the three-argument constructor or setCheck sets it; its
     * accessor pair is isCheck and setCheck, and that constructor leaves reserved null.
     */
    private boolean isCheck = false;

    public WarehouseBody() {
    }

    public WarehouseBody(String warehouseId, String abbreviation, boolean isCheck) {
        this.warehouseId = warehouseId;
        this.abbreviation = abbreviation;
        this.isCheck = isCheck;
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

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}

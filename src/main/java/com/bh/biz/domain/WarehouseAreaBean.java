/*
 * Holds one warehouse area row as plain strings: warehouse name, area and position fields, a
 * shelf, an id, the responsible admin's name, mobile and id, plus two quantity fields kept as
 * text. Every field is set and read through getters and setters with no checks, and toString
 * prints every field. Equality and hashing look only at the admin nickname, so the bean acts as a
 * key for the person in charge rather than for the area itself.
 */
package com.bh.biz.domain;

public class WarehouseAreaBean {
    private String warehousename;//仓库名称
    private String adminNickname;//负责人名字
    /**
     * wareChildID and warechildId are two separate fields whose names differ only in letter case;
     * each has its own getter and setter pair, so callers must pick the matching accessor.
     */
    private String wareChildID;//仓库子ID
    private String warechildId;//仓库位置
    private String warechildName;//仓库区域
    private String adminMobile;//负责人手机
    private String adminId;//负责人id
    /**
     * avlSum and sum are stored as strings; nothing here parses or checks them as numbers.
     */
    private String avlSum;
    private String sum;

    public String getAvlSum() {
        return avlSum;
    }

    public void setAvlSum(String avlSum){
        this.avlSum = avlSum;
    }

    public String getSum(){
        return sum;
    }

    public void setSum(String sum){
        this.sum = sum;
    }

    public String getWarechildId() {
        return warechildId;
    }

    public void setWarechildId(String warechildId) {
        this.warechildId = warechildId;
    }

    public String getWarehousename() {
        return warehousename;
    }

    public void setWarehousename(String warehousename) {
        this.warehousename = warehousename;
    }

    public String getAdminNickname() {
        return adminNickname;
    }

    public void setAdminNickname(String adminNickname) {
        this.adminNickname = adminNickname;
    }

    public String getWareChildID() {
        return wareChildID;
    }

    public void setWareChildID(String wareChildID) {
        this.wareChildID = wareChildID;
    }

    public String getWarechildName() {
        return warechildName;
    }

    public void setWarechildName(String warechildName) {
        this.warechildName = warechildName;
    }

    public String getAdminMobile() {
        return adminMobile;
    }

    public void setAdminMobile(String adminMobile) {
        this.adminMobile = adminMobile;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    @Override
    public String toString() {
        return "WarehouseAreaBean{" +
                "warehousename='" + warehousename + '\'' +
                ", adminNickname='" + adminNickname + '\'' +
                ", wareChildID='" + wareChildID + '\'' +
                ", warechildId='" + warechildId + '\'' +
                ", warechildName='" + warechildName + '\'' +
                ", adminMobile='" + adminMobile + '\'' +
                ", adminId='" + adminId + '\'' +
                ", avlSum='" + avlSum + '\'' +
                ", sum='" + sum + '\'' +
                ", huojia='" + huojia + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Null and other types fail the instanceof test and give false. Only the nickname is
        // compared: two areas run by the same admin are equal even if every other field differs,
        // and two null nicknames are equal too.
        if (!(o instanceof WarehouseAreaBean)) return false;
        WarehouseAreaBean otherWarehouse = (WarehouseAreaBean) o;
        //按负责人名字判断是否相同
        return adminNickname == null ? otherWarehouse.getAdminNickname() == null
                : adminNickname.equals(otherWarehouse.getAdminNickname());
    }

    @Override
    public int hashCode() {
        // Matches equals: a null nickname hashes to 0, and equal nicknames give equal hashes, so
        // beans that are equal always share a hash code.
        return adminNickname == null ? 0 : adminNickname.hashCode();
    }

    private String huojia;//仓库货架
    private String id;//id

    public String getHuojia() {
        return huojia;
    }

    public void setHuojia(String huojia){
        this.huojia = huojia;
    }

    public String getId() {
        return id;
    }

    public void setId(String id){
        this.id = id;
    }
}

/*
 * Describes a warehouse area record as strings: warehouse and child warehouse names and ids, the
 * admin's nickname, mobile and id, avlSum, sum, huojia and an id. Equality and hashing rest on
 * adminNickname alone, so collections treat records with the same admin nickname as duplicates.
 */
package com.bh.biz.bean;

public class WarehouseAreaBean {

    /**
     * Prints both wareChildID and warechildId, two distinct fields whose names differ only in
     * letter case, each with its own getter and setter.
     */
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

    /**
     * avlSum and sum are strings, so any comparison or arithmetic on them needs parsing by the
     * caller.
     */
    public String getAvlSum() {
        return avlSum;
    }

    public void setAvlSum(String avlSum) {
        this.avlSum = avlSum;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    private String avlSum;
    private String sum;
    private String warechildId;
    private String warehousename;
    private String adminNickname;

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

    private String wareChildID;
    private String warechildName;
    private String adminMobile;
    private String adminId;
    private String huojia;
    private String id;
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

    public String getHuojia() {
        return huojia;
    }

    public void setHuojia(String huojia) {
        this.huojia = huojia;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    @Override
    public boolean equals(Object o) {
        // Equality depends only on adminNickname, and all other fields are ignored.
        if (this == o) return true;
        // instanceof also accepts subclasses and is false for null, so equals(null) returns false.
        if (!(o instanceof WarehouseAreaBean)) return false;
        WarehouseAreaBean other = (WarehouseAreaBean)o;
        // For example, records with ids "1" and "2" but the same adminNickname are equal, and a
        // HashSet keeps only the first one added; two records whose nicknames are both null are
        // equal as well.
        return this.adminNickname == null ? other.getAdminNickname() == null
                : this.adminNickname.equals(other.getAdminNickname());
    }

    @Override
    public int hashCode() {
        // Uses only adminNickname, matching equals, with 0 for null so that equal records share a
        // hash. Changing adminNickname while the object sits in a HashSet or HashMap leaves it in
        // the wrong bucket.
        return adminNickname == null ? 0 : adminNickname.hashCode();
    }
}

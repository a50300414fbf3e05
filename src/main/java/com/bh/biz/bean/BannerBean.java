/*
 * Holds the data for one banner entry: an image path, a title, a link to open on click, and the
 * ids that tie it to a brand, warehouse, category or referenced item. Every field goes through a
 * plain getter and setter pair with no checks, so each value is stored exactly as given, including
 * null.
 */
package com.bh.biz.bean;

/**
 * Description: banner
 */
public class BannerBean {
    private String imageLink;//图片路径
    private String title;//标题
    private String clickLink;//跳转链接
    /**
     * This is the only field with an initializer, so brandId reads as "0" until it is set. The
     * other String fields start as null and the int fields start as 0.
     */
    private String brandId = "0";
    private String warehouseId;
    private String bannerId;//广告id
    private int industryId;//用于广告的标识位置id
    private int firstItemTypeId;//分类商城参数
    /**
     * refId and type both read 0 until a setter runs, as do an unset industryId and
     * firstItemTypeId.
     */
    private int refId;
    private int type;

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public int getFirstItemTypeId() {
        return firstItemTypeId;
    }

    public void setFirstItemTypeId(int firstItemTypeId) {
        this.firstItemTypeId = firstItemTypeId;
    }

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getClickLink() {
        return clickLink;
    }

    public void setClickLink(String clickLink) {
        this.clickLink = clickLink;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}

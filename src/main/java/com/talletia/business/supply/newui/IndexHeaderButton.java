/*
 * Mutable config record for one home-screen icon or banner. Most fields have setters, but id and
 * clickUrl can only be read, so those two come only from parsed data.
 */
package com.talletia.business.supply.newui;

/**
 * 采购首页的图标按钮/广告图：图片、标题、点击链接，以及点开后要去的分类。
 */
public class IndexHeaderButton {
    private int id;
    private String name;
    private String pic;
    private String url;
    /**
     * A separate field from url, and it has no setter.
     */
    private String clickUrl;
    /**
     * The numeric targets default to 0 when absent from the data; refId is an int while the other
     * two are longs.
     */
    private long firstItemTypeId;
    private int refId;
    private long industryId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public long getFirstItemTypeId() {
        return firstItemTypeId;
    }

    public void setFirstItemTypeId(long firstItemTypeId) {
        this.firstItemTypeId = firstItemTypeId;
    }

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public long getIndustryId() {
        return industryId;
    }

    public void setIndustryId(long industryId) {
        this.industryId = industryId;
    }
}

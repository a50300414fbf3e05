/*
 * Read-only notice record with no setters. Date and time arrive as the separate strings reDate and
 * reTime, and the three image and page URLs are independent, so any of them may be null.
 */
package com.bh.biz.bean;

/**
 * 系统通知/公告：type 为1时是公告（无分享栏，点击不打开），其他类型点击打开 bodyUrl 的网页；
 * bombImgUrl 是弹窗广告的图片
 */
public class NewsModle {
    private int type;
    private String title;
    private String remark;
    private String reDate;
    private String reTime;
    private String titleImgUrl;
    private String bodyUrl;
    /**
     * Separate from titleImgUrl, so a notice can have a list image without a pop-up image, or the
     * reverse.
     */
    private String bombImgUrl;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getReDate() {
        return reDate;
    }

    public String getReTime() {
        return reTime;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public String getBodyUrl() {
        return bodyUrl;
    }

    public String getBombImgUrl() {
        return bombImgUrl;
    }
}

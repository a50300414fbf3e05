/*
 * Read-only holder for one notice's title, body text and image URL; the class has getters but no
 * setters.
 */
package com.bh.biz.bean;

/**
 * 首页公告弹窗的一条公告：标题、内容和图片
 */
public class AdInfo {
    private String title;
    private String content;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

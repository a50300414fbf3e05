/*
 * Read-only training video: a name, a cover image link and a video link, all Strings with getters
 * only.
 */
package com.bh.biz.bean;

/**
 * 培训视频
 */
public class VideoBean {

    private String name;    //视频名称
    private String image;   //封面
    private String url;     //视频地址

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Read-only tutorial record with three string fields and no setters.
 */
package com.talletia.business.supply.bean;

/**
 * 新手教程：标题、封面图、正文（html）
 */
public class HelpBean {
    private String title;
    private String bimg;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getBimg() {
        return bimg;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Serializable text/id pair for list dialogs. The constructor sets both fields, and setters can
 * replace either one later.
 */
package com.bh.biz.bean;

import java.io.Serializable;

/**
 * 列表弹框的一项：显示文字和id
 */
public class Item implements Serializable {

    private String text;
    /**
     * The id is a string, so ids compare with equals, not numerically.
     */
    private String id;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Item(String text, String id) {
        this.text = text;
        this.id = id;
    }

}

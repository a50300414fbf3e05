/*
 * Immutable name/value pair for one spec row. Both strings are fixed by the constructor and no
 * setter exists.
 */
package com.bh.biz.bean;

/**
 * 商品的一项规格参数：fieldNotes 名称，value 值
 */
public class FieldListBean {

    private String fieldNotes;
    private String value;

    public FieldListBean(String fieldNotes, String value) {
        this.fieldNotes = fieldNotes;
        this.value = value;
    }

    public String getFieldNotes() {
        return fieldNotes;
    }

    public String getValue() {
        return value;
    }
}

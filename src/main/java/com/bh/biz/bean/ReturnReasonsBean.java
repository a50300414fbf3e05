/*
 * Read-only reason option: an int id and its description text, never assigned here.
 */
package com.bh.biz.bean;

/**
 * 原因选项：三包的故障描述、售后的退货原因
 */
public class ReturnReasonsBean {

    private int id;
    private String description;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}

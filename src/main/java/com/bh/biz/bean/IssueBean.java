/*
 * Read-only feedback category: an int id and a name, never assigned here.
 */
package com.bh.biz.bean;

/**
 * 反馈问题的分类
 */
public class IssueBean {

    private int id;        //分类ID
    private String name;   //分类名称

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Read-only second-level category with a long id, a name and a picture, never assigned here.
 */
package com.bh.biz.bean;

/**
 * 二级分类（右边格子）：名称和图片
 */
public class NewIndustryItemTypeChild {

    private long id;
    private String name;
    private String pic;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}

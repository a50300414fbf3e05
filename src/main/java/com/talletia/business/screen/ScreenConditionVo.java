/*
 * One selectable condition row shown under a filter header. It reports ScreenAdapter's content
 * view type, so a multi-type list can tell it apart from HeaderItemVo rows.
 */
package com.talletia.business.screen;

/**
 * 一个筛选条件，t 为所属的分组标题
 */
public class ScreenConditionVo implements MultiItemEntity {

    private String content;
    /**
     * Typed as Object, so getT returns it without any type check and any cast is left to the
     * reader.
     */
    private Object t;
    private boolean check;

    public ScreenConditionVo(String content, Object t) {
        this.content = content;
        this.t = t;
    }

    public String getContent() {
        return content;
    }

    public Object getT() {
        return t;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int getItemType() {
        return ScreenAdapter.CONTENT;
    }
}

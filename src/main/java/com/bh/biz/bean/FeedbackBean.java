/*
 * Holds one feedback record: its id, name, type and parent type name, a template view id, a pid, a
 * creation time and a handling state. Plain getters and setters store values unchecked, and
 * toString renders every field.
 */
package com.bh.biz.bean;

public class FeedbackBean {
    private String parentTypeName;
    private int templateViewId;
    private String name;
    private int feedbackId;
    /**
     * Kept as a long, unlike the other numeric fields, so it can hold values beyond the int range.
     */
    private long ctime;
    private int typeId;
    private int pid;
    //处理状态 0 待商家回复 1 已回复
    private int feedbackState;

    /**
     * Prints all eight fields in declaration order. String fields are wrapped in single quotes, so
     * a null name prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "FeedbackBean{" +
                "parentTypeName='" + parentTypeName + '\'' +
                ", templateViewId=" + templateViewId +
                ", name='" + name + '\'' +
                ", feedbackId=" + feedbackId +
                ", ctime=" + ctime +
                ", typeId=" + typeId +
                ", pid=" + pid +
                ", feedbackState=" + feedbackState +
                '}';
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public void setParentTypeName(String parentTypeName) {
        this.parentTypeName = parentTypeName;
    }

    public int getTemplateViewId() {
        return templateViewId;
    }

    public void setTemplateViewId(int templateViewId) {
        this.templateViewId = templateViewId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * Returns the state as stored. Nothing here limits it to 0 or 1, and a record that was never
     * set reads 0.
     */
    public int getFeedbackState() {
        return feedbackState;
    }

    public void setFeedbackState(int feedbackState) {
        this.feedbackState = feedbackState;
    }
}

/*
 * Mutable feedback summary: an id, a creation time, a business type and its name, a material
 * value, a state and a template view id. Unlike FeedbackBean it doesn't implement Serializable,
 * and its toString prints all eight fields.
 */
package com.rennotia.bean;

public class Feedback1Bean {

	private int feedbackId;// 反馈id
	private long ctime;// 生成时间
	private int typeId;// 业务类型
	private int pid;// 轮播图物料值
	/**
	 * feedbackState is an int, so an unset record holds 0, which lies outside the 1 to 5 codes
	 * listed.
	 */
	private int feedbackState;//1未付款2已付款3处理中4完成5申诉
	private String name;// 名称
	private int templateViewId;// 视图template视图ID
	private String parentTypeName;//业务类型名称
	
	@Override
	public String toString() {
		// The printed text starts with FeedbackBean{, the same prefix FeedbackBean.toString uses,
		// so the output alone doesn't show which of the two classes produced it.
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

	public int getFeedbackState() {
		return feedbackState;
	}

	public void setFeedbackState(int feedbackState) {
		this.feedbackState = feedbackState;
	}

}

/*
 * Serializable message-center record. WebViewActivity reads it whole from an Intent extra and uses
 * its title and bodyUrl. It has no setters, so every field comes from reflective filling.
 */
package com.talletia.business.store;

import java.io.Serializable;

/**
 * 消息中心的一条消息：标题、摘要、日期与时间、题图，正文是网页 bodyUrl
 */
public class NewsModle implements Serializable {

	private String title;
	private String remark;
	private String reDate;
	private String reTime;
	/**
	 * List thumbnail for the message, kept separate from the pop-up image field below.
	 */
	private String titleImgUrl;
	private String bodyUrl;
	private int typeId;//点开后去哪：1、4 网页，2 商品分类，3 商品详情
	private int refId;//typeId 为 2 时是二级分类 id，为 3 时是商品 id
	private String bombImgUrl;//弹窗广告的图片

	public String getTitle() {
		return title;
	}

	public String getRemark() {
		return remark;
	}

	public String getReDate() {
		return reDate;
	}

	public String getReTime() {
		return reTime;
	}

	public String getTitleImgUrl() {
		return titleImgUrl;
	}

	public String getBodyUrl() {
		return bodyUrl;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getRefId() {
		return refId;
	}

	public String getBombImgUrl() {
		return bombImgUrl;
	}
}

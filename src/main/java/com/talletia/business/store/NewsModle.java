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
	private String titleImgUrl;
	private String bodyUrl;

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
}

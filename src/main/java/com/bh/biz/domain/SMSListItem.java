/*
 * Holds one bulk message's title, content and creation_time as Strings; creation_time is stored as
 * given, with no parsing or formatting in this class.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 群发短信的一条
 */
public class SMSListItem implements Serializable {

	private String creation_time;
	private String content;
	private String title;

	public String getCreation_time() {
		return creation_time;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

/*
 * Stores a message's title, content and creation time as plain Strings with getters and setters;
 * the time stays in whatever text form it was given and is never parsed here.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 商家消息
 */
public class MyMessage implements Serializable {

	private String content;
	private String create_time;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

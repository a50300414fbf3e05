/*
 * Stores one submitted question as Strings with plain getters and setters: its id, body text, an
 * image URL for the body, a state and a creation time. State and time are kept as raw text, and
 * nothing here maps the state to a label or parses the time.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 我的提问
 */
public class QuestionItemBean implements Serializable {

	private String id;
	private String questionBody;
	private String questionBodyImageUrl;
	private String state;
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestionBody() {
		return questionBody;
	}

	public void setQuestionBody(String questionBody) {
		this.questionBody = questionBody;
	}

	public String getQuestionBodyImageUrl() {
		return questionBodyImageUrl;
	}

	public void setQuestionBodyImageUrl(String questionBodyImageUrl) {
		this.questionBodyImageUrl = questionBodyImageUrl;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}

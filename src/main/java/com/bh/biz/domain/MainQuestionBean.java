/*
 * Serializable FAQ entry that pairs a String id with the question text.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 常见问题的一项
 */
public class MainQuestionBean implements Serializable {

	private String id;
	private String questionBody;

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
}

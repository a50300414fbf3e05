/*
 * Pairs a URL with an img flag. img is a primitive boolean, so it reads false until setImg(true)
 * is called.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 问题类型
 */
public class QuestionBean implements Serializable {

	private String url;
	private boolean img;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isImg() {
		return img;
	}

	public void setImg(boolean img) {
		this.img = img;
	}
}

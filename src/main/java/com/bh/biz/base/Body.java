/*
 * Serializable holder for one value so it can travel in a Bundle; the wrapped value must be
 * serializable too.
 */
package com.bh.biz.base;

import java.io.Serializable;

/**
 * 包装一份数据，以便放进 Bundle 传给对话框
 */
public class Body<T> implements Serializable {

	private T body;

	public T getBody() {
		return body;
	}

	public void setBody(T body) {
		this.body = body;
	}
}

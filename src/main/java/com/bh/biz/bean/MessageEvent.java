package com.bh.biz.bean;

/**
 * EventBus 事件：携带一个数据，如 true 表示需要刷新
 */
public class MessageEvent<T> {

	private T data;

	public MessageEvent(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}
}

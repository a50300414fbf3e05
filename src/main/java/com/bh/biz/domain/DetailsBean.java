package com.bh.biz.domain;

/**
 * 商品详情接口 response 中的 details 部分
 */
public class DetailsBean<T> {

	private T details;

	public T getDetails() {
		return details;
	}
}

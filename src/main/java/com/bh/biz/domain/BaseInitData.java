/*
 * Declares one callback, initData, that takes untyped data for an implementer to load.
 */
package com.bh.biz.domain;

/**
 * 初始化数据接口
 * 
 *
 */
public interface BaseInitData {

	public void initData(Object data);

}

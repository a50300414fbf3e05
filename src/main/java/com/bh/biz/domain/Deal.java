/*
 * Declares success and failure callbacks for an xUtils HTTP request result.
 */
package com.bh.biz.domain;

import com.lidroid.xutils.exception.HttpException;

/**
 * 
 * 数据处理
 * 
 *
 */
public interface Deal {

	public void onSuccess(Object data, int jsontype, boolean isOk);

	public void onFail(HttpException error, String msg);

}

/*
 * Callback for BaseClient requests: success and failure must be handled, while the loading and
 * cache hooks do nothing by default.
 */
package com.bh.biz.net;

import com.lidroid.xutils.exception.HttpException;

public abstract class Response {

	public void onLoading(long total, long current) {
	}

	public void onCache(Object result) {
	}

	public abstract void onSuccess(Object result);

	public abstract void onFailure(HttpException error, String msg);
}

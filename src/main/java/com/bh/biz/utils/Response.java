/*
 * Callback base for HTTP requests. onCache and onLoading are no-op hooks that subclasses may
 * override. onSuccess and onFailure must be implemented.
 */
package com.bh.biz.utils;

import com.lidroid.xutils.exception.HttpException;

public abstract class Response {
	public void onCache(Object responseInfo) {
		
	}
	
	public void onLoading(long total, long current) {
		
	}
	
	public abstract void onSuccess(Object responseInfo);
	
	public abstract void onFailure(HttpException error, String msg);
	
}

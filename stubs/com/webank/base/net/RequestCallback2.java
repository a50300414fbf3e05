/*
 * Stand-in for the WeBank SDK's request callback (com.webank.base.net): the answer's head and its
 * typed result, or the reason the request failed. onResponse hands over to onSuccess unless a
 * caller takes it itself.
 */
package com.webank.base.net;

public abstract class RequestCallback2<T> {

    public void onResponse(BaseResponse baseResponse, T result) {
        onSuccess(baseResponse, result);
    }

    public void onSuccess(BaseResponse baseResponse, T result) {
    }

    public abstract void onFailure(String message);
}

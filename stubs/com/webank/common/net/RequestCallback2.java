/*
 * Stand-in for the WeBank SDK's request callback as its common layer names it.
 */
package com.webank.common.net;

public interface RequestCallback2<T> {

    void onResponse(BaseResponse baseResponse, T result);

    void onFailure(String message);
}

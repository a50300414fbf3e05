/*
 * Stand-in for the Aliyun mobile push SDK's callback (com.alibaba.sdk.android.push.CommonCallback):
 * the vendor SDK is served by no registry.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}

/*
 * Stand-in for the Aliyun OSS mbaas SDK (com.aliyun.mbaas.oss), which no registry serves: the
 * callbacks of an upload, keyed by the object's name.
 */
package com.aliyun.mbaas.oss.callback;

import com.aliyun.mbaas.oss.model.OSSException;

public interface SaveCallback {
    void onSuccess(String objectKey);

    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);
}

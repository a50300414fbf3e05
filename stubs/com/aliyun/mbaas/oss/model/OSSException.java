/*
 * Stand-in for the Aliyun OSS mbaas SDK (com.aliyun.mbaas.oss): why an upload failed.
 */
package com.aliyun.mbaas.oss.model;

public class OSSException extends Exception {
    public OSSException(String message) {
        super(message);
    }

    public OSSException(Exception cause) {
        super(cause);
    }
}

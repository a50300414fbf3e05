/*
 * Generic mutable wrapper for an API reply. statusCode is a string, so success is tested with
 * "1".equals(statusCode) rather than by numeric comparison. data takes the type T chosen by the
 * caller.
 */
package com.bh.biz.bean;

/**
 * 接口返回：statusCode 为 "1" 时成功，数据在 data
 */
public class ResponseMessage<T> {

    private String statusCode;//"1" 成功
    private String statusMessage;//提示
    private T data;//数据

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}

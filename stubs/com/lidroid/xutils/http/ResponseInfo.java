/* Stand-in for xUtils 2: the answer of a request. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}

/*
 * Stand-in for the Hyphenate chat SDK's value callback (com.hyphenate.EMValueCallBack).
 */
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}

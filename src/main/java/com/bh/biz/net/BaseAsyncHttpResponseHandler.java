/*
 * Base loopj handler whose success callback checks the reply. When the reply is not a success and
 * its state code is 10001, it starts a new login through BaseHttpClient.getSessionKey. Subclasses
 * call super.onSuccess to keep that check.
 */
package com.bh.biz.net;

import android.content.Context;

import com.bh.biz.utils.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class BaseAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    protected Context context;

    public BaseAsyncHttpResponseHandler(Context context) {
        this.context = context;
    }

    public BaseAsyncHttpResponseHandler() {
        super();
    }

    @Override
    public void onSuccess(String content) {
        try {
            if (!JsonUtil.isSuccess(content)) {
                //判断state code
                String code = JsonUtil.getStateCode(content);
                if (code.equals("10001")) {
                    BaseHttpClient.getSessionKey(context);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

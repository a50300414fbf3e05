/*
 * Wraps xUtils HttpUtils for a single request. The caller sets a URL, parameters and an
 * HttpCallBack through chained setters, then calls get() or post(), which send asynchronously and
 * report back through the callback. Both parameter setters add the app's session key as a body
 * parameter when App has one. When offline, both send methods skip sending and call onFail twice,
 * first with a JSONObject and then with a string. url and rp are read when the request is sent,
 * and hcb is read when the response arrives.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bh.biz.App;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class HttpKit {
    private Context context;
    private String url;
    private RequestParams rp;
    private HttpUtils hu;
    private HttpCallBack<Object> hcb;

    public HttpKit setHttpCallBack(HttpCallBack<Object> hcb) {
        this.hcb = hcb;
        return this;
    }


    /**
     * Leaves url, rp and hcb null, so set them before calling get() or post().
     */
    public HttpKit(Context context) {
        hu = new HttpUtils();

        this.context = context;
    }

    /**
     * The raw HttpCallBack is stored into the Object-typed field, which is why the class
     * suppresses unchecked warnings.
     */
    public HttpKit(Context context, HttpUtils hu, String url, RequestParams rp, HttpCallBack hcb) {
        this.context = context;
        this.hu = hu;
        this.url = url;
        this.rp = rp;
        this.hcb = hcb;
    }

    public HttpKit setUrl(String url) {
        // A null or empty URL is ignored, and any earlier value is kept.
        if (!TextUtils.isEmpty(url))
            this.url = url;
        return this;
    }

    public HttpKit setRequestParams(RequestParams rp) {
        if (rp != null) {
            this.rp = rp;
            // The key is added to the caller's own RequestParams object, not to a copy.
            if (App.getSessionKey() != null)
                this.rp.addBodyParameter("sessionkey", App.getSessionKey());
        }
        return this;
    }

    /**
     * Always replaces any earlier params. Arguments are key and value pairs: ("page", 1, "size",
     * 10) gives the query parameters page=1 and size=10. A null element becomes the text "null"
     * through String.valueOf, and a null array sends only the session key.
     */
    public HttpKit setRequestParams(Object... objs) {
        rp = new RequestParams();
        if (App.getSessionKey() != null)
            rp.addBodyParameter("sessionkey", App.getSessionKey());
        if (objs != null) {
            int length = objs.length;
            // An odd count throws before any pair is added.
            if (length % 2 != 0) {
                throw new IllegalArgumentException("参数必须个数必须是偶数");
            }

            for (int i = 0; i < length; i += 2) {
                String key = String.valueOf(objs[i]);
                String val = String.valueOf(objs[i + 1]);
                rp.addQueryStringParameter(key, val);
            }
        }
        return this;
    }

    public void get() {

        // Connectivity is checked first, so no request is queued while offline.
        if (!NetUtils.isNetworkConnected(context)) {
            if (hcb != null) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", 0);
                    object.put("errorString", "网络连接错误");
                    hcb.onFail(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs even when building the JSONObject failed, so the callback always gets
                // at least the string failure.
                hcb.onFail("请检查您的网络.....");
            }
            return;
        }
        hu.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                // With no callback set, this throws on the response thread. Unlike post(), any
                // status that reaches onSuccess is passed on as a success.
                if (hcb == null)
                    throw new IllegalArgumentException("你还没有设置回调接口（HttpCallBack）");
                hcb.onSuccess(info.result);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                if (hcb != null)
                    hcb.onFail(msg);
            }
        });
    }

    public void post() {

        if (!NetUtils.isNetworkConnected(context)) {
            if (hcb != null) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", 0);
                    object.put("errorString", "网络连接错误");
                    hcb.onFail(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hcb.onFail("请检查您的网络.....");
            }
            return;
        }
        hu.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                if (hcb == null)
                    throw new IllegalArgumentException("你还没有设置回调接口（HttpCallBack）");
                // A non-200 response goes to onFail with the whole ResponseInfo, so onFail can
                // receive a JSONObject, a ResponseInfo or a String.
                if (info.statusCode == 200) {
                    hcb.onSuccess(info.result);
                } else {
                    hcb.onFail(info);
                }

            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // Unlike get(), a missing callback also throws here when the request fails.
                if (hcb == null)
                    throw new IllegalArgumentException("你还没有设置回调接口（HttpCallBack）");
                hcb.onFail(msg);
            }
        });
    }

    /**
     * Neither method uses T, because both take Object, so implementations check or cast the
     * argument themselves.
     */
    public static interface HttpCallBack<T> {
        public abstract void onSuccess(Object result);

        public abstract void onFail(Object ex);
    }

    /**
     * Each put adds a query-string parameter and also records it in maps, which is used only for
     * the paintTo log.
     */
    public static class HttpRequestParams extends RequestParams {
        private boolean print = false;
        private Map<String, String> maps = new HashMap<String, String>();

        /**
         * Unlike HttpKit's setters, this class does not add the session key automatically, so this
         * must be called explicitly.
         */
        public void putSessionKey() {
            if (App.getSessionKey() != null)
                addBodyParameter("sessionkey", App.getSessionKey());
        }

        public void put(String k, String v) {
            addQueryStringParameter(k, v);
            maps.put(k, v);
        }

        public void paintTo() {
            Log.e("cqjf", "sssss = " + maps.toString());
        }

        /**
         * The boxed overloads skip a null value, so no parameter is added, while put(String,
         * String) passes a null on as it is.
         */
        public void put(String k, Long v) {
            if (v != null)
                put(k, String.valueOf(v));
        }

        public void put(String k, Float v) {
            if (v != null)
                put(k, String.valueOf(v));
        }

        public void put(String k, Double v) {
            if (v != null)
                put(k, String.valueOf(v));
        }

        public void put(String k, Integer v) {
            if (v != null)
                put(k, String.valueOf(v));
        }

        public void put(String k, Boolean v) {
            if (v != null)
                put(k, String.valueOf(v));
        }

    }

}

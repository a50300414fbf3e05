/*
 * Sends HTTP requests through an xUtils client, logs each URL and result, and hands the body to a
 * caller's Response. The otherHttpRequest and postHttpRequest methods pass results straight
 * through. The httpRequest and httpRequest1 methods first attach the stored session key and check
 * connectivity, returning null when offline. The three httpRequest overloads and the five-argument
 * httpRequest1 read the JSON "state". When it is not "success", they fetch a new session key with
 * getSessionKey and resend once. The COUNT field records that one retry and is shared by every
 * request made through the same instance. NetRequestParams records the parameters added through
 * put so they can be printed in logs.
 */
package com.bh.biz.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bh.biz.App;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;

public class BaseClient extends HttpUtils {
    private static final String REQUEST_SUCCESS = "00";
    /**
     * A state code of "01" is routed to the failure path, using the server's "msg" as the message.
     */
    private static final String REQUEST_ERROR = "01";
    /**
     * Switches all request and response logging on or off. Logging uses Log.e even for successful
     * results.
     */
    public static final boolean HTTP_LOG=true;
    // 重新获取sessionkey后的重试次数
    private int COUNT;
    /**
     * Incremented on every getSessionKey call and only written to the log.
     */
    private int TIMES;
    /**
     * Every request in this class, including the session-key fetch, goes through this instance
     * rather than through the inherited HttpUtils methods.
     */
    protected HttpUtils httpUtils;
    public BaseClient() {
        httpUtils = new HttpUtils();
        // A cache expiry of 0 stops xUtils from answering repeat requests from its cache. The
        // socket timeout is 30000 ms, which is 30 s.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configSoTimeout(30000);
    }

    //不附加sessionkey的请求
    public void otherHttpRequest(HttpRequest.HttpMethod method, final String url, final NetRequestParams params, final Response response) {
        // Sends with any method and no session key. A null or empty failure body is replaced with
        // "数据异常", so this variant never passes an empty message to the caller.
        httpUtils.send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HTTP_LOG) {
                    // The logged query string comes from toUrlParam, so it only shows parameters
                    // added through put.
                    Log.e("接口地址","http url = " + url + "?" + params.toUrlParam() + "\nhttp result onFailure = " + (s == null ? (e != null ? e.toString() : "错误，但没有异常") : s));
                }
                if (s != null && !s.isEmpty()) {
                    response.onFailure(e, s);
                }else {
                    response.onFailure(e, "数据异常");
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                if (HTTP_LOG) {
                    Log.e("接口地址","http url = " + url + "?" + params.toUrlParam() + "\nhttp result onSuccess = " + stringResponseInfo.result);
                }
                response.onSuccess(stringResponseInfo.result);
            }
        });
    }

    /**
     * This is the GET variant. Unlike the method-taking overload, it forwards the failure string
     * unchanged, even when it is null.
     */
    public void otherHttpRequest(final String url, final NetRequestParams params, final Response response) {
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HTTP_LOG) {
                    Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onFailure = " + (s == null ? (e != null ? e.toString() : "错误，但没有异常") : s));
                }
                response.onFailure(e, s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                if (HTTP_LOG) {
                    Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onSuccess = " + stringResponseInfo.result);
                }
                response.onSuccess(stringResponseInfo.result);
            }
        });
    }


    /**
     * POST without a session key. The log joins the URL and the parameters with "&" instead of
     * "?".
     */
    public void postHttpRequest(final String url, final NetRequestParams params, final Response response) {
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HTTP_LOG) {
                    Log.e("post", "http url = " + url + "&" + params.toUrlParam() + "\nhttp result onFailure = " + (s == null ? (e != null ? e.toString() : "错误，但没有异常") : s));
                }
                response.onFailure(e, s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                if (HTTP_LOG) {
                    Log.e("post", "http url = " + url + "&" + params.toUrlParam() + "\nhttp result onSuccess = " + stringResponseInfo.result);
                }
                response.onSuccess(stringResponseInfo.result);
            }
        });
    }

    /**
     * Adds the session key when one is stored. When offline it shows a toast and returns null, so
     * callers must handle a null handler. The body is forwarded without reading "state", and the
     * session is never refreshed.
     */
    public HttpHandler<String> httpRequest1(final Context context, final String url, final NetRequestParams param, final Response response) {
        param.putSessionKey();
        if (!NetUtils.isNetworkConnected(context)) {
            ToastManager.makeToast(context,"请检查您的网络.....");
            return null;
        }
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HTTP_LOG) {
                    Log.e("post", "http url = " + url + "?" + param.toUrlParam() + "\nhttp result onFailure = " + (s == null ? (e != null ? e.toString() : "错误，但没有异常") : s));
                }
                response.onFailure(e, s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                // An exception thrown by the caller's onSuccess is caught and logged here, so it
                // never reaches xUtils.
                try {
                    if (HTTP_LOG) {
                        Log.e("post", "http url = " + url + "?" + param.toUrlParam() + "\nhttp result onSuccess = " + stringResponseInfo.result);
                    }
                    response.onSuccess(stringResponseInfo.result);
                } catch (Exception ex) {
                    Log.e("BaseClient", String.valueOf(ex.getMessage()));
                }
            }
        });
    }
    /**
     * POST with the session key, state-code checks and one session refresh. Offline it shows a
     * toast and returns null without calling response.
     */
    public HttpHandler<String> httpRequest(final Context mContext, final String url, final NetRequestParams param, final Response response) {
        param.putSessionKey();
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastManager.makeToast(mContext,"请检查您的网络.....");
            return null;
        }
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HTTP_LOG) {
                    Log.e("post", "http url = " + url + "?" + param.toUrlParam() + "\nhttp result onFailure = " + (s == null ? (e != null ? e.toString() : "错误，但没有异常") : s));
                }
                response.onFailure(e, s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    if (HTTP_LOG) {
                        Log.e("post", "http url = " + url + "?" + param.toUrlParam() + "\nhttp result onSuccess = " + stringResponseInfo.result);
                    }
                    // Calling this callback's own onFailure keeps the log and the
                    // response.onFailure forwarding in one place. Codes "01" and "02" both end
                    // there with the server's "msg".
                    if (JsonUtil.getStateCode(stringResponseInfo.result).equals(REQUEST_ERROR)) {
                        onFailure(null, JsonUtil.getRootValueByAction(stringResponseInfo.result, "msg").toString());
                        return;
                    }
                    if(JsonUtil.getStateCode(stringResponseInfo.result).equals("02")){
                        onFailure(null, JsonUtil.getRootValueByAction(stringResponseInfo.result, "msg").toString());
                        return;
                    }

                    // Worked case: the state is "fail" and COUNT is 0, so a new key is fetched,
                    // COUNT becomes 1 and the request is resent. If the resend also fails, COUNT
                    // is above 0, so it is reset to 0 and the caller gets "请求超时..". This allows at
                    // most one retry.
                    if (JsonUtil.getRootValueByAction(stringResponseInfo.result, "state").equals("success")) {
                        response.onSuccess(stringResponseInfo.result);
                        // Resetting after success lets a later stale-session failure retry again.
                        COUNT = 0;
                    } else {
                        if (COUNT <= 0) {
                            getSessionKey(new Response() {
                                @Override
                                public void onSuccess(Object data) {
                                    COUNT++;
                                    // The new key from App is added to the same parameter object,
                                    // which is then resent by calling this method again.
                                    param.addBodyParameter("sessionkey", App.getSessionKey());
                                    httpRequest(mContext, url, param, response);
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    if (HTTP_LOG) {
                                        Log.e("aaa", String.valueOf(s));
                                    }
                                    response.onFailure(e, s);
                                }
                            });
                        } else {
                            // Resetting here gives the next request a fresh retry.
                            COUNT = 0;
                            onFailure(null, "请求超时..");
                        }
                    }
                } catch (JSONException ex) {
                    if (HTTP_LOG) {
                        Log.e("BaseClient", ex.getMessage());
                    }
                    onFailure(null, "接口数据解释异常");
                }
            }
        });
    }
    /**
     * Same flow as the POST overload, but with a caller-chosen HTTP method. Only code "01" is
     * checked up front; "02" falls through to the "state" check.
     */
    public HttpHandler<String> httpRequest(final Context mContext, final HttpRequest.HttpMethod method, final String url, final NetRequestParams param, final Response response) {
        param.putSessionKey();
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastManager.makeToast(mContext,"请检查您的网络.....");
            return null;
        }
        return httpUtils.send(method, url, param, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HTTP_LOG) {
                    Log.e("接口地址","http url = " + url + "?" + param.toUrlParam() + "\nhttp result onFailure = " + (s == null ? (e != null ? e.toString() : "错误，但没有异常") : s));
                }
                response.onFailure(e, s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    if (HTTP_LOG) {
                        Log.e("接口地址","http url = " + url + "?" + param.toUrlParam() + "\nhttp result onSuccess = " + stringResponseInfo.result);
                    }
                    if (JsonUtil.getStateCode(stringResponseInfo.result).equals(REQUEST_ERROR)) {
                        onFailure(null, JsonUtil.getRootValueByAction(stringResponseInfo.result, "msg").toString());
                        return;
                    }

                    if (JsonUtil.getRootValueByAction(stringResponseInfo.result, "state").equals("success")) {
                        response.onSuccess(stringResponseInfo.result);
                        COUNT = 0;
                    } else {
                        if (COUNT <= 0) {
                            getSessionKey(new Response() {
                                @Override
                                public void onSuccess( Object data) {
                                    COUNT++;
                                    param.addBodyParameter("sessionkey", App.getSessionKey());
                                    httpRequest(mContext, method, url, param, response);
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    if (HTTP_LOG) {
                                        Log.e("aaa", String.valueOf(s));
                                    }
                                    response.onFailure(e, s);
                                }
                            });
                        } else {
                            COUNT = 0;
                            onFailure(null, "请求超时..");
                        }
                    }
                } catch (JSONException ex) {
                    if (HTTP_LOG) {
                        Log.e("BaseClient", ex.getMessage());
                    }
                    onFailure(null, "接口数据解释异常");
                }
            }
        });
    }
    /**
     * Like the POST overload, but it also dismisses the given dialog when offline, on failure, or
     * when the session fetch fails. On success it leaves the dialog open. The parameters are
     * logged before the session key is added.
     */
    public HttpHandler<String> httpRequest(final Context mContext, final String url, final NetRequestParams param, final Response response, final Dialog dialog) {
        if (HTTP_LOG) {
            Log.e("httpRequest", "param" + param.toUrlParam());
        }
        param.putSessionKey();
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastManager.makeToast(mContext,"请检查您的网络.....");
            dialog.dismiss();
            return null;
        }
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HTTP_LOG) {
                    Log.e("onFailure", "http url = " + url + "&" + param.toUrlParam() + "\nhttp result onFailure = " + (s == null ? (e != null ? e.toString() : "错误，但没有异常") : s));
                }
                response.onFailure(e, s);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    if (HTTP_LOG) {
                        Log.e("onSuccess", "http url = " + url + "&" + param.toUrlParam() + "\nhttp result onSuccess = " + stringResponseInfo.result);
                    }
                    if (JsonUtil.getStateCode(stringResponseInfo.result).equals(REQUEST_ERROR)) {
                        onFailure(null, JsonUtil.getRootValueByAction(stringResponseInfo.result, "msg").toString());
                        return;
                    }
                    if (JsonUtil.getRootValueByAction(stringResponseInfo.result, "state").equals("success")) {
                        response.onSuccess(stringResponseInfo.result);
                        COUNT = 0;
                    } else {
                        // Once the single retry is used up, only a toast is shown and the dialog
                        // dismissed. The caller's response receives no callback in this case.
                        if (COUNT > 0) {
                            COUNT = 0;
                            Toast.makeText(mContext,"请求超时..", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        } else {
                            getSessionKey(new Response() {
                                @Override
                                public void onSuccess(Object data) {
                                    COUNT++;
                                    param.addBodyParameter("sessionkey", App.getSessionKey());
                                    httpRequest(mContext, url, param, response, dialog);
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    if (HTTP_LOG) {
                                        Log.e("aaa", String.valueOf(s));
                                    }
                                    response.onFailure(e, s);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                } catch (JSONException ex) {
                    if (HTTP_LOG) {
                        Log.e("BaseClient", ex.getMessage());
                    }
                    onFailure(null, "接口数据解释异常");
                }
            }
        });
    }
    /**
     * Dialog variant with no state-code check: any "state" other than "success" goes straight to
     * the session refresh.
     */
    public HttpHandler<String> httpRequest1(final Context mContext, final String url, final NetRequestParams param, final Response response, final Dialog dialog) {
        if (HTTP_LOG) {
            Log.e("httpRequest", "param" + param.toUrlParam());
        }
        param.putSessionKey();
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastManager.makeToast(mContext,"请检查您的网络.....");
            dialog.dismiss();
            return null;
        }
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HTTP_LOG) {
                    Log.e("onFailure", "http url = " + url + "&" + param.toUrlParam() + "\nhttp result onFailure = " + (s == null ? (e != null ? e.toString() : "错误，但没有异常") : s));
                }
                response.onFailure(e, s);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    if (HTTP_LOG) {
                        Log.e("onSuccess", "http url = " + url + "&" + param.toUrlParam() + "\nhttp result onSuccess = " + stringResponseInfo.result);
                    }
                    if (JsonUtil.getRootValueByAction(stringResponseInfo.result, "state").equals("success")) {
                        response.onSuccess(stringResponseInfo.result);
                        COUNT = 0;
                    } else {
                        if (COUNT > 0) {
                            COUNT = 0;
                            Toast.makeText(mContext,"请求超时..", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        } else {
                            getSessionKey(new Response() {
                                @Override
                                public void onSuccess(Object data) {
                                    COUNT++;
                                    param.addBodyParameter("sessionkey", App.getSessionKey());
                                    // The retry calls httpRequest1 again, so the resend also skips
                                    // the state-code checks.
                                    httpRequest1(mContext, url, param, response, dialog);
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    if (HTTP_LOG) {
                                        Log.e("aaa", String.valueOf(s));
                                    }
                                    response.onFailure(e, s);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                } catch (JSONException ex) {
                    if (HTTP_LOG) {
                        Log.e("BaseClient", ex.getMessage());
                    }
                    onFailure(null, "接口数据解释异常");
                }
            }
        });
    }

    /**
     * Requests a new session key with fixed login parameters. The request is asynchronous, so
     * synchronized only covers queuing it, not handling the response. On success the key is stored
     * in App before response.onSuccess runs, so callers can read it from App. A parse error
     * reaches response as "接口数据解释异常".
     */
    private synchronized void getSessionKey(final Response response) {
        TIMES++;
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", "getAccess");
        params.addQueryStringParameter("login_name", "<LOGIN_NAME>");
        params.addQueryStringParameter("password", "<PASSWORD>");
        String url="http://203.0.113.10:8600/controller.do?login";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HTTP_LOG) {
                    Log.e("接口地址","http url = getSessionKey\nhttp result onFailure = " + (s == null ? (e != null ? e.toString() : "错误，但没有异常") : s));
                }
                response.onFailure(e, s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    String sessionKey = JsonUtil.getSessionKey(stringResponseInfo.result);
                    App.setSessionKey(sessionKey);
                    response.onSuccess(sessionKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                    response.onFailure(null, "接口数据解释异常");
                }
            }
        });
        // This log runs right after the request is queued, before any response arrives.
        if (HTTP_LOG) {
            Log.i("TIMES", TIMES + "");
        }
    }

    /**
     * Request parameters that also keep a printable copy of every put call for logging.
     */
    public static class NetRequestParams extends RequestParams {
        //为了打印Url时候要把这些打印出来
        private StringBuilder sb = new StringBuilder();

        public static NetRequestParams getNetRequestParams() {
            return new NetRequestParams();
        }

        /**
         * Returns entries in insertion order with a trailing "&". Parameters added directly, such
         * as sessionkey, are not included.
         */
        public String toUrlParam() {
            return sb.toString();
        }

        /**
         * Nothing is added when no session key is stored in App, or when it is empty.
         */
        public void putSessionKey() {
            if (App.getSessionKey() == null || "".equals(App.getSessionKey())) {
                return;
            }
            addBodyParameter("sessionkey", App.getSessionKey());
        }

        /**
         * Each value goes into the query string and into the log text. For example,
         * put("page","1") then put("size","10") gives "page=1&size=10&".
         */
        public void put(String key, String value) {
            addQueryStringParameter(key, value);
            sb.append(key).append("=").append(value).append("&");
        }

        /**
         * A null boxed value is skipped entirely, adding neither a parameter nor a log entry. The
         * other numeric and Boolean overloads below behave the same way.
         */
        public void put(String key, Long value) {
            if (value != null) {
                put(key, String.valueOf(value));
            }
        }

        public void put(String key, Double value) {
            if (value != null) {
                put(key, String.valueOf(value));
            }
        }

        public void put(String key, Integer value) {
            if (value != null) {
                put(key, String.valueOf(value));
            }
        }

        public void put(String key, Boolean value) {
            if (value != null) {
                put(key, String.valueOf(value));
            }
        }

        public void put(String key, Float value) {
            if (value != null) {
                put(key, String.valueOf(value));
            }
        }

    }
}

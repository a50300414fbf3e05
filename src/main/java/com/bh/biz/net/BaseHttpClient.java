/*
 * Static helpers around one shared loopj AsyncHttpClient that send GET and POST requests to the
 * main or supply server, adding channel and session-key parameters. Each helper checks
 * connectivity first when given a Context. When offline it shows a toast and calls onFinish on the
 * handler directly instead of sending. The session key is read from App, and getSessionKey logs in
 * and stores a new one. post9 chains a login with a follow-up request built by post_update_9. All
 * requests share a five-thread pool and the timeout set in the static block.
 */
package com.bh.biz.net;

import android.content.Context;
import android.util.Log;

import com.bh.biz.base.App;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.NetUtil;
import com.bh.biz.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class BaseHttpClient {

    private static AsyncHttpClient client = new AsyncHttpClient() { // HTTP异步请求客户端，可复用
        // 每个请求用自己的 HttpContext：共用一个时，并发的请求会读到别的请求已释放的连接而失败
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // The new context takes the shared one as its parent, so attributes set there are
            // still found, while anything written during a request stays in its own context.
            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    /**
     * Fixed pool of 5 threads: at most five requests run at once, and later ones wait in the
     * pool's queue.
     */
    private static ThreadPoolExecutor cacheThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
    /**
     * Holds the URL and parameter text of the latest call to post, and is written only by post.
     */
    public static String test = "";

    static {
        // Runs once when the class loads, before any helper can send a request.
        client.setThreadPool(cacheThreadPool);
        // 20 * 1000 ms, that is 20 seconds, for the client's timeout.
        client.setTimeout(20 * 1000);
        // 走 JVM 的代理设置（http.proxyHost/http.proxyPort，有设置时）
        ((org.apache.http.impl.client.DefaultHttpClient) client.getHttpClient()).setRoutePlanner(new org.apache.http.impl.conn.ProxySelectorRoutePlanner(client.getHttpClient().getConnectionManager().getSchemeRegistry(), java.net.ProxySelector.getDefault()));
    }

    /**
     * A null context skips the connectivity check and is passed on to client.get unchanged. The
     * caller's res object is modified, since channel and sessionkey are added to it before the
     * GET.
     */
    public static void get(Context context, String urlString, RequestParams res, AsyncHttpResponseHandler response) {
        if (context != null) {
            if (!NetUtil.isNetworkConnected(context)) { //网络连接
                ToastUtil.show(context, "请检查网络");
                // Called directly so the handler's finish step still runs even though nothing was
                // sent.
                response.onFinish();
                return;
            }
        }
        res.put("channel", "android");
        res.put("sessionkey", App.getSessionKey());
        client.get(context, getAbsoluteUrl(urlString), res, response);
    }

    /**
     * Like get but against the supply server. getSupplyUrl adds no slash, so urlString must start
     * with one, for example "/list".
     */
    public static void getSupply(Context context, String urlString, RequestParams res, AsyncHttpResponseHandler response) {
        if (context != null) {
            if (!NetUtil.isNetworkConnected(context)) { //网络连接
                ToastUtil.show(context, "请检查网络");
                response.onFinish();
                return;
            }
        }
        res.put("channel", "android");
        res.put("sessionkey", App.getSessionKey());
        Log.e("get", getSupplyUrl(urlString) + res.toString());
        client.get(context, getSupplyUrl(urlString), res, response);

    }

    /**
     * Like get, but urlString is used as a full URL without a base prefix.
     */
    public static void getBase(Context context, String urlString, RequestParams res, AsyncHttpResponseHandler response) {
        if (context != null) {
            if (!NetUtil.isNetworkConnected(context)) { //网络连接
                ToastUtil.show(context, "请检查网络");
                response.onFinish();
                return;
            }
        }
        res.put("channel", "android");
        res.put("sessionkey", App.getSessionKey());
        client.get(context, urlString, res, response);

    }

    /**
     * POST to a full URL with neither channel nor sessionkey added.
     */
    public static void post3(Context context, String urlString, RequestParams res, AsyncHttpResponseHandler response) {
        if (context != null) {
            if (!NetUtil.isNetworkConnected(context)) { //网络连接
                ToastUtil.show(context, "请检查网络");
                response.onFinish();
                return;
            }
        }
        Log.e("post >>", urlString + "&" + res.toString());
        client.post(context, urlString, res, response);
    }

    /**
     * POST to a full URL, sent only when App holds a non-empty key. Otherwise it starts a login
     * and calls onFinish, and the request is neither sent nor queued, so the caller has to send it
     * again.
     */
    public static void post2(Context context, String urlString, RequestParams res, AsyncHttpResponseHandler response) {
        if (context != null) {
            if (!NetUtil.isNetworkConnected(context)) { //网络连接
                ToastUtil.show(context, "请检查网络");
                response.onFinish();
                return;
            }
        }
        if (App.getSessionKey() != null && !App.getSessionKey().equals("")) {
            res.put("sessionkey", App.getSessionKey());
            Log.e("post >>", urlString + "&" + res.toString());
            client.post(context, urlString, res, response);
        } else {
            getSessionKey(context);
            response.onFinish();
        }

    }

    /**
     * POST to the main server. With a key in App, the key is added and the request sent. Without
     * one, getSessionKey starts a login, and the request goes out only if App holds a non-empty
     * key when checked right after. Otherwise onFinish ends the call unsent.
     */
    public static void post(Context context, String urlString, RequestParams res, AsyncHttpResponseHandler response) {
        if (context != null) {
            if (!NetUtil.isNetworkConnected(context)) { //网络连接
                ToastUtil.show(context, "请检查网络");
                response.onFinish();
                return;
            }
        }
        if (App.getSessionKey() != null && !App.getSessionKey().equals("")) {
            res.put("sessionkey", App.getSessionKey());
        } else {
            Log.d("LoginActivity","getSessionKey");
            getSessionKey(context);
            if(App.getSessionKey() != null && !App.getSessionKey().equals("")) {
                res.put("sessionkey", App.getSessionKey());
            } else {
                response.onFinish();
                return;
            }
        }
        test = getAbsoluteUrl(urlString) + "&" + res.toString();
        Log.e("post >>", getAbsoluteUrl(urlString) + "&" + res.toString());
        client.post(context, getAbsoluteUrl(urlString), res, response);
    }

    /**
     * The main-server prefix ends in a slash, so relative paths are passed without a leading one.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return "http://203.0.113.1:8600/" + relativeUrl;
    }

    private static String getSupplyUrl(String relativeUrl) {
        return "http://203.0.113.1:8605" + relativeUrl;
    }

    /**
     * Logs in with fixed parameters and stores the returned key in App. The handler's
     * super.onSuccess runs the state-code check first, which may itself start another login. A
     * reply with an empty key makes this method call itself again, while a failed request only
     * logs what it can read.
     */
    public static void getSessionKey(Context context) {
        RequestParams res = new RequestParams();
        res.put("id", "getAccess");
        res.put("login_name", "YOUR_LOGIN_NAME");
        res.put("password", "YOUR_PASSWORD");
        Log.e("postSession >>", "http://203.0.113.1:8600/controller.do?login");
        client.post(context, "http://203.0.113.1:8600/controller.do?login", res, new BaseAsyncHttpResponseHandler(context) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    String sessionKey = JsonUtil.getSessionKey(content);
                    Log.e("sessionKey++", sessionKey);
                    if (sessionKey.equals("") || sessionKey == null) {
                        getSessionKey(context);
                    } else {
                        App.setSessionKey(sessionKey);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                try {
                    String str = JsonUtil.getSessionKey(content);
                    Log.e("sessionKey++", str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }




    /**
     * Logs in, then calls post_update_9 with the fresh key instead of storing it in App. An empty
     * key or a failed request goes to handler.onFailure, while a parse exception is only printed
     * and handler is not called.
     */
    public final static void post9(Context context,final BaseAsyncHttpResponseHandler handler) {
        RequestParams res = new RequestParams();
        res.put("id", "getAccess");
        res.put("login_name", "YOUR_LOGIN_NAME");
        res.put("password", "YOUR_PASSWORD");
        client.post(context, "http://203.0.113.1:8600/controller.do?login", res, new BaseAsyncHttpResponseHandler(context) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    String sessionKey = JsonUtil.getSessionKey(content);
                    Log.e("sessionKey++", sessionKey);
                    if (sessionKey.equals("") || sessionKey == null) {
                        handler.onFailure(null,"");
                    } else {
                        post_update_9(context,handler,sessionKey);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);
                handler.onFailure(error, content);
            }
        });
    }

    /**
     * Supply-server POST that, like post2, needs a non-empty key in App; otherwise it starts a
     * login and finishes without sending.
     */
    public static void postSupply(Context context, String urlString, RequestParams res, AsyncHttpResponseHandler response) {
        if (context != null) {
            if (!NetUtil.isNetworkConnected(context)) { //网络连接
                ToastUtil.show(context, "请检查网络");
                response.onFinish();
                return;
            }
        }
        if (App.getSessionKey() != null && !App.getSessionKey().equals("")) {
            res.put("sessionkey", App.getSessionKey());
            Log.e("postSupply >>", getSupplyUrl(urlString) + "&" + res.toString());
            client.post(context, getSupplyUrl(urlString), res, response);
        } else {
            getSessionKey(context);
            response.onFinish();
        }
    }


    /**
     * Sends the follow-up request with the key passed in and forwards its success or failure text
     * to handler unchanged. This handler does not call super.onSuccess, so the state-code check is
     * skipped.
     */
    private static void post_update_9(Context context, final BaseAsyncHttpResponseHandler handler,String sessionKey) {
        RequestParams res = new RequestParams();
        res.put("sessionkey",sessionKey);
        res.put("ids", "getVersionCode");
        res.put("type","99");
        client.post(context, "http://203.0.113.1:8600/controller.do?execute", res, new BaseAsyncHttpResponseHandler(context) {
            @Override
            public void onSuccess(String content) {
              handler.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
             handler.onFailure(error,content);
            }
        });
    }

}

/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the HTTP calls the app
 * makes, done with HttpURLConnection on a worker thread, callbacks on the main thread.
 * Requests follow the JVM's proxy setting (http.proxyHost/http.proxyPort); through a proxy,
 * https calls go as plain http (the back-end stand-in that serves as proxy has no TLS).
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private int soTimeout = 15000;

    /**
     * The expiry is ignored and no answer is cached, while xUtils 2 keeps GET answers in its HTTP
     * cache for that long.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                int code = 0;
                HttpException error = null;
                try {
                    String full = url;
                    if (full.startsWith("https:") && System.getProperty("http.proxyHost") != null) {
                        full = "http:" + full.substring(6);
                    }
                    if (params != null && params.getQueryString().length() > 0) {
                        full += (url.contains("?") ? "&" : "?") + params.getQueryString();
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
                    // The connect timeout also comes from soTimeout here, while xUtils 2 keeps a
                    // separate connection timeout, set by configTimeout.
                    conn.setConnectTimeout(soTimeout);
                    conn.setReadTimeout(soTimeout);
                    conn.setRequestMethod(method.name());
                    if (method == HttpRequest.HttpMethod.POST) {
                        byte[] data = (params == null ? "" : params.getBodyString()).getBytes(StandardCharsets.UTF_8);
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(data);
                        out.close();
                    }
                    code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[8192];
                    int n;
                    while (in != null && (n = in.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                    body = buf.toString("UTF-8");
                    if (code >= 300) {
                        // The error message here is the response body, while xUtils 2 gives the
                        // status line's reason phrase.
                        error = new HttpException(code, body);
                    }
                } catch (Exception e) {
                    error = new HttpException(e);
                }
                final String result = body;
                final int status = code;
                final HttpException failure = error;
                main.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (handler.isCancelled()) {
                            return;
                        }
                        if (failure != null) {
                            callBack.onFailure(failure, failure.getMessage());
                        } else {
                            callBack.onSuccess(new ResponseInfo<T>((T) result, status));
                        }
                    }
                });
            }
        });
        return handler;
    }
}

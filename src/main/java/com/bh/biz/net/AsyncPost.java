/*
 * Sends the body string as a UTF-8 JSON POST on a background thread and reports the outcome to a
 * listener on the main thread. doInBackground returns the response text, or null after storing a
 * failure message in error; onPostExecute checks that result and calls either the success or the
 * failure callback. If no listener is set when the task finishes, the result is dropped.
 */
package com.bh.biz.net;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 异步 POST 一段 JSON 到指定地址（VIN 图片识别接口），结果回调到主线程
 */
public class AsyncPost extends AsyncTask<Void, Void, String> {

    public interface AsyncResponse {
        void onDataReceivedSuccess(String result);

        void onDataReceivedFailed(String message);
    }

    private final String body;
    private final String url;
    /**
     * Optional; when it is null at completion, onPostExecute returns without doing anything.
     */
    private AsyncResponse asyncResponse;
    /**
     * Set on the worker thread in doInBackground and read on the main thread in onPostExecute,
     * only when the result is null; it can itself be null when the caught exception has no
     * message.
     */
    private String error;

    public AsyncPost(String body, String url) {
        this.body = body;
        this.url = url;
    }

    public void setOnAsyncResponse(AsyncResponse asyncResponse) {
        this.asyncResponse = asyncResponse;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 15 seconds, and the resulting exception is
            // caught below as a failure.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // A status of 400 or above reads the error stream, which can be null, so both the loop
            // and the close check for null.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while (in != null && (n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            if (in != null) {
                in.close();
            }
            // The error body is read but not passed on; the failure message is only the status,
            // e.g. "HTTP 404".
            if (code >= 400) {
                error = "HTTP " + code;
                return null;
            }
            return buf.toString("UTF-8");
        } catch (Exception e) {
            error = e.getMessage();
            return null;
        } finally {
            // Runs on every path, after the success return as well as after an error or exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (asyncResponse == null) {
            return;
        }
        if (result != null) {
            asyncResponse.onDataReceivedSuccess(result);
        } else {
            asyncResponse.onDataReceivedFailed(error);
        }
    }
}

/*
 * Stand-in for the WeBank SDK's HTTP layer (com.webank.common.net): named APIs below one server
 * address; a request posts a JSON body and reads {code, msg, bizSeqNo, csrfToken, result}. It
 * runs on a worker thread and answers on the main looper. When the JVM has an HTTP proxy set (the
 * tests' back-end stand-in), https addresses are sent to it as plain http.
 */
package com.webank.common.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest {

    /** What a request hands back: the answer's head and body, or why it failed. */
    public interface Answer {
        void onAnswer(JsonObject head, JsonElement result);

        void onFailure(String message);
    }

    private static final Map<String, String> APIS = new HashMap<String, String>();
    private static final Gson GSON = new Gson();
    private static String env = "";

    public static void setApiEnv(String address) {
        env = address;
    }

    public static void addApi(String name, String path, String extra) {
        APIS.put(name, path);
    }

    public static String url(String name) {
        String path = APIS.get(name);
        return path == null ? null : env + path;
    }

    /** Reads the answer's head into the caller's response class and its result into resultType. */
    public static <R extends com.webank.base.net.BaseResponse> R head(JsonObject head, Class<R> type) {
        return GSON.fromJson(head, type);
    }

    public static <T> T result(JsonElement result, Type type) {
        return result == null || result.isJsonNull() ? null : GSON.<T>fromJson(result, type);
    }

    public static void post(final String name, final Object body, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String address = url(name);
        new Thread() {
            @Override
            public void run() {
                try {
                    if (address == null) {
                        throw new IllegalStateException("api not registered: " + name);
                    }
                    String a = address;
                    if (System.getProperty("https.proxyHost") != null && a.startsWith("https://")) {
                        a = "http://" + a.substring(8);
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(a).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(30000);
                    c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    OutputStream out = c.getOutputStream();
                    out.write(GSON.toJson(body == null ? new JsonObject() : body).getBytes(StandardCharsets.UTF_8));
                    out.close();
                    if (c.getResponseCode() != 200) {
                        throw new IllegalStateException("http " + c.getResponseCode());
                    }
                    InputStream in = c.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                    in.close();
                    final JsonObject all = JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            answer.onAnswer(all, all.get("result"));
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            answer.onFailure(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }.start();
    }
}

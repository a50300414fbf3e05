/* Stand-in for xUtils 2: query-string and form-body parameters of a request. */
package com.lidroid.xutils.http;

import java.net.URLEncoder;

public class RequestParams {

    private final StringBuilder query = new StringBuilder();
    private final StringBuilder body = new StringBuilder();

    public void addQueryStringParameter(String name, String value) {
        append(query, name, value);
    }

    public void addBodyParameter(String name, String value) {
        append(body, name, value);
    }

    private static void append(StringBuilder sb, String name, String value) {
        try {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(name, "UTF-8")).append('=').append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getQueryString() {
        return query.toString();
    }

    public String getBodyString() {
        return body.toString();
    }
}

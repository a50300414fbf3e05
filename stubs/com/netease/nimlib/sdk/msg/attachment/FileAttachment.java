/*
 * Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk): the SDK runs its
 * own process with native libraries that cannot run on a JVM. See NIMClient.
 */
package com.netease.nimlib.sdk.msg.attachment;

/** A file carried by a message: its local path and its url. */
public class FileAttachment implements MsgAttachment {
    private String path;
    private String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url != null ? url : path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toJson(boolean send) {
        try {
            return new org.json.JSONObject().put("path", path).put("url", url).toString();
        } catch (org.json.JSONException e) {
            return "{}";
        }
    }
}

/*
 * Stand-in for XUpdate (com.xuexiang.xupdate), which no registry serves: update() fetches the
 * update JSON (XUpdate's format: Code, UpdateStatus 0 none / 1 update / 2 forced, VersionCode,
 * VersionName, ModifyContent, DownloadUrl) with HttpURLConnection on a worker thread, and when
 * its VersionCode is newer than the installed one shows a prompt on the main looper; "升级"
 * opens the download address. Requests follow the JVM's proxy setting.
 */
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.xuexiang.xupdate.utils.UpdateUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class XUpdate {

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private boolean supportBackgroundUpdate;
        private int promptTopResId;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder supportBackgroundUpdate(boolean support) {
            // Stored but never read here, so no background-download choice is offered, unlike
            // XUpdate, where it lets the download carry on in the background.
            supportBackgroundUpdate = support;
            return this;
        }

        public Builder promptTopResId(int resId) {
            promptTopResId = resId;
            return this;
        }

        /** 检查版本更新 */
        public void update() {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final JSONObject json = new JSONObject(fetch(updateUrl));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                check(json);
                            }
                        });
                    } catch (Exception e) {
                        // 检查失败：不提示
                    }
                }
            }).start();
        }

        private static String fetch(String url) throws Exception {
            // 经代理时以 http 发送（同 xUtils 的替身：代理即后端替身，没有 TLS）
            if (url.startsWith("https:") && System.getProperty("http.proxyHost") != null) {
                url = "http:" + url.substring(6);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        }

        private void check(JSONObject json) {
            int status = json.optInt("UpdateStatus");
            if (json.optInt("Code") != 0 || status == 0
                    || json.optInt("VersionCode") <= UpdateUtils.getVersionCode(context)) {
                return;
            }
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            final String downloadUrl = json.optString("DownloadUrl");
            boolean force = status == 2;
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + json.optString("VersionName") + "版本？")
                    .setMessage(json.optString("ModifyContent"))
                    .setCancelable(!force)
                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // The address goes to whichever app handles it, unlike XUpdate, which
                            // downloads and installs the package itself.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        }
                    });
            if (!force) {
                dialog.setNegativeButton("取消", null);
            }
            if (promptTopResId != 0) {
                ImageView top = new ImageView(context);
                top.setImageResource(promptTopResId);
                dialog.setView(top);
            }
            dialog.show();
        }
    }
}

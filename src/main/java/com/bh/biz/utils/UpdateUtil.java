/*
 * Checks a remote JSON version record and, when the server's version is newer, offers the user an
 * update that opens the download page in a browser. getUpdateVersion fetches the record,
 * showUpdateDialog picks an optional or a mandatory dialog from the update status, and toUpdate
 * hands off to the browser. Network failures, bad JSON and dialog errors are all silently ignored.
 * The user is told that nothing newer exists only when isTip is true.
 */
package com.bh.biz.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.lidroid.xutils.exception.HttpException;
import com.xuexiang.xupdate.utils.UpdateUtils;

import org.json.JSONObject;

public class UpdateUtil {

    /**
     * Holds the most recent dialog; each call to showUpdateDialog replaces it.
     */
    private static Dialog tipDialog;

    /**
     * 获取最新版本信息
     */
    public static void getUpdateVersion(final Context context, final boolean isTip) {
        try {

            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            BaseClient baseClient = new BaseClient();
            baseClient.otherHttpRequest("https://update.example/apk/biz_update_log.json", params, new Response() {

                @Override
                public void onSuccess(Object r) {
                    try {
                        JSONObject object = new JSONObject(r.toString());
                        // This installed version code is compared with the server's VersionCode
                        // below.
                        int localVersion = UpdateUtils.getVersionCode(context);
                        /**
                         * 0 无效
                         * 1 平稳更新
                         * 2 强制更新
                         */
                        int UpdateStatus = object.getInt("UpdateStatus");
                        // Only statuses 1 and 2 can lead to a prompt; any other value, including
                        // 0, is treated as up to date. Example: with status 2, local version 5 and
                        // online version 6, the mandatory dialog appears. With online version 5,
                        // only the up-to-date toast appears, and only when isTip is true.
                        if (UpdateStatus == 1 || UpdateStatus == 2) {
                            int onlineVersion = object.getInt("VersionCode");
                            if (onlineVersion > localVersion) {
                                showUpdateDialog(context, UpdateStatus);
                            } else {
                                if (isTip) {
                                    ToastUtil.show(context, "当前已是最新版本");
                                }

                            }
                        } else {
                            if (isTip) {
                                ToastUtil.show(context, "当前已是最新版本");
                            }
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {

                }
            });
        } catch (Exception e) {
        }

    }

    private static void showUpdateDialog(final Context context, int status){
        try {
            // Status 1 shows a prompt that the user can dismiss. Any other status shows a confirm
            // dialog whose single button leads to the update.
            if (status == 1) {
                tipDialog = DialogUtil.showPromptDialog(context, "新版本上线啦，赶快去体验吧！", "暂不更新", "立即体验", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toUpdate(context);
                    }
                });
            } else {
                tipDialog = DialogUtil.showConfirmDialog(context, "新版本上线啦，赶快去体验吧！", "立即体验", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toUpdate(context);
                    }
                });
            }
            tipDialog.show();
        }catch (Exception e){
        }
    }

    private static void toUpdate(Context context) {
        try {
            // Without a browser the download page cannot open, so the user is asked to install one
            // instead.
            if (NetUtil.isBrowserExists(context)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://download.example/app");
                intent.setData(content_url);
                context.startActivity(intent);
            } else {
                ToastUtil.show(context, "该设备未安装浏览器，请安装后再更新");
            }
        }catch (Exception e){
        }
    }
}

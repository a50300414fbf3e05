/*
 * Decides who handles a link tapped in a page. Null and http/https links are left to the page
 * (false); any other scheme is turned into an intent for the system to resolve (true).
 */
package com.talletia.business.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bh.biz.common.ToastUtil;

/**
 * 网页里点到的链接：http/https 照常在网页里打开（返回 false）；
 * 电话、支付宝、微信等其它协议交给手机上对应的应用（返回 true）
 */
public class AdUrlJumpHandler {

    /**
     * @param from   从哪里打开的（统计用，如 "my_msg_ad"）
     * @param extras 带给要打开页面的参数，可为 null
     * @return 已处理返回 true
     */
    public static boolean handler(Activity activity, String url, String from, Bundle extras) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // tel: links open the dialler without placing the call; every other scheme uses
        // ACTION_VIEW.
        Intent intent = new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app matches, only a toast is shown, and true is still returned.
            ToastUtil.show(activity, "未安装对应的应用");
        }
        return true;
    }

    /** 采购首页的广告图、图标（button 为点到的那一项）：context 是界面时同上，不带参数 */
    public static boolean handler(android.content.Context context, String url, String from, Object button) {
        // A context that is not an Activity gives false without opening anything.
        return context instanceof Activity && handler((Activity) context, url, from, (Bundle) null);
    }
}

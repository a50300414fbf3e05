/*
 * Builds a WeChat message and hands it to one share dialog with three buttons. A web-page message
 * is made from a title, description and link; an image message is made from a bitmap plus a small
 * JPEG thumbnail. show() attaches a single click listener to all three buttons. When one is tapped
 * it closes the dialog, checks that WeChat can take the share, and sends the message to a chat or
 * to the timeline.
 */
package com.bh.biz.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享框：微信好友 / 朋友圈 / 取消。分享链接（邀请商户）或一张图片（推广二维码）
 */
public class ShareDialogUtil {

    /**
     * The same id is used both to create the API object and to register it before each send.
     */
    static final String APP_ID = "YOUR_WX_APP_ID";

    /** 分享链接：标题、描述、链接、图标地址 */
    public static void showShareDialog(Activity activity, String title, String content, String link, String icon) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        show(activity, msg);
    }

    /** 分享图片（缩略图即图片本身） */
    public static void showShareImgDialog(Activity activity, Bitmap bitmap) {
        // The media object starts out null and is filled only when a bitmap is given; with a null
        // bitmap the message carries neither an image nor a thumbnail.
        WXMediaMessage msg = new WXMediaMessage(null);
        if (bitmap != null) {
            msg.mediaObject = new WXImageObject(bitmap);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The thumbnail is a 100x100 copy, which does not keep the aspect ratio, compressed as
            // JPEG at quality 80; the full bitmap goes into WXImageObject.
            Bitmap.createScaledBitmap(bitmap, 100, 100, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
            msg.thumbData = out.toByteArray();
        }
        show(activity, msg);
    }

    private static void show(final Activity activity, final WXMediaMessage msg) {
        View view = View.inflate(activity, R.layout.layout_share_pop, null);
        final Dialog dialog = DialogUtil.createDialog(activity, view);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it closes whichever button was tapped, even
                // when WeChat turns out to be unavailable.
                dialog.dismiss();
                if (v.getId() == R.id.tv_cancel_share) {
                    return;
                }
                // The API object is created and registered again on each tap, not once per dialog.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
                api.registerApp(APP_ID);
                if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
                    ToastUtil.show(activity, "未安装微信，或该版本不支持分享功能");
                    return;
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The time suffix gives requests made in different milliseconds different
                // transaction strings.
                req.transaction = "share" + System.currentTimeMillis();
                req.message = msg;
                // Only the friend button maps to a chat session; the remaining non-cancel button,
                // the moments button, posts to the timeline.
                req.scene = v.getId() == R.id.tv_wechat_friend_share ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        };
        // One listener serves all three buttons and tells them apart by view id.
        view.findViewById(R.id.tv_wechat_friend_share).setOnClickListener(click);
        view.findViewById(R.id.tv_wechat_circle_friends_share).setOnClickListener(click);
        view.findViewById(R.id.tv_cancel_share).setOnClickListener(click);
        dialog.show();
    }
}

/*
 * Shows a dialog whose only content is a Glide-loaded image four fifths of the screen width wide;
 * tapping the image closes it.
 */
package com.bh.biz.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bh.biz.R;
import com.bumptech.glide.Glide;

/**
 * 弹窗广告：显示一张图片，点击图片关闭
 */
public class AdManage {

    public static void show(Context context, String imgUrl) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        Glide.with(context).load(imgUrl).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Integer math, e.g. a screen 1080 px wide gives 864 px; the height wraps the image, and
        // setAdjustViewBounds keeps its aspect ratio.
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
}

/*
 * Banner image loader that turns each item's path into a string with String.valueOf, loads it with
 * Glide, and shows the same error image both while loading and on failure.
 */
package com.bh.biz.service;

import android.content.Context;
import android.widget.ImageView;

import com.bh.biz.R;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：用Glide加载图片地址
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(imageView);
    }
}

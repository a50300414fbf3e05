/*
 * Supplies inline images for Html-rendered text. getDrawable returns an empty URLDrawable at once,
 * and ImageLoader fills it later when the image has loaded. On completion the drawable is sized to
 * the bitmap and the TextView's text is set again, so the layout is measured anew with the image
 * in place.
 */
package com.rennotia.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class URLImageParser implements Html.ImageGetter {
	DisplayMetrics dm;
	TextView mTextView;

	public URLImageParser(TextView t) {
		this.mTextView = t;

	}

	@Override
	public Drawable getDrawable(String source) {
		LogUtils.i("图片地址source:" + source);

		final URLDrawable urlDrawable = new URLDrawable();
		ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				urlDrawable.bitmap=bitmap;
				// The bounds are empty until this runs, so the image takes up no space before it
				// loads.
				urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				mTextView.invalidate();
				// Setting the same text again forces the TextView to lay out once more with the
				// new bounds.
				mTextView.setText(mTextView.getText()); 
			}
		});
		
		return urlDrawable;
	}

}

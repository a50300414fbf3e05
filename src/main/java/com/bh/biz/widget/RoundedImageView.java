/*
 * Exposes the library RoundedImageView under this package. Each constructor passes straight
 * through, so the library's attributes and behaviour apply unchanged.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片：即 makeramen 的 RoundedImageView（圆角、边框、椭圆）
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

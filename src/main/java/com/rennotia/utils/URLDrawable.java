/*
 * Draws a bitmap that is supplied later at its top-left corner, and draws nothing until that
 * bitmap is set.
 */
package com.rennotia.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class URLDrawable extends BitmapDrawable {

	/**
	 * URLImageParser in the same package sets this field once the image loads.
	 */
	protected Bitmap bitmap;

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, getPaint());
		}
	}

}

/*
 * Loads an image file scaled down for upload by decoding at a power-of-two sample rate and then
 * scaling to fit within the target size.
 */
package com.bh.biz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩：按目标宽高缩小读入的图片（上传前使用）
 */
public class ImageFactory {

	/**
	 * 按比例读入图片：取样率使宽高都不大于目标的 2 倍，再缩放到不超过目标宽高
	 *
	 * @param imgPath 图片路径
	 * @param pixelW  目标宽
	 * @param pixelH  目标高
	 */
	public static Bitmap ratio(String imgPath, float pixelW, float pixelH) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass reads the size without allocating pixels.
		BitmapFactory.decodeFile(imgPath, options);
		int w = options.outWidth;
		int h = options.outHeight;
		int sample = 1;
		// E.g. 4000x3000 with a target of 800x600: halves 2000x1500 and quarters 1000x750 pass,
		// eighths 500 is below 800, so sample 4 decodes about 1000x750.
		while (w / (sample * 2) >= pixelW && h / (sample * 2) >= pixelH) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
		if (bitmap == null) {
			return null;
		}
		// There 800/1000 and 600/750 both give 0.8, which scales to 800x600; a scale of 1 or more
		// returns the decoded bitmap without enlarging it.
		float scale = Math.min(pixelW / bitmap.getWidth(), pixelH / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
	}
}

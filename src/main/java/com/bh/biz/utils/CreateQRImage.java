/*
 * Encodes text into a QR BitMatrix with ZXing using UTF-8, then copies that matrix into an ARGB
 * bitmap one cell per pixel.
 */
package com.bh.biz.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 由文字生成二维码图片（黑白）
 */
public class CreateQRImage {

	public static Bitmap createQRImage(String content, int width, int height) {
		// Empty or null text, or a width or height below 1, returns null without encoding; an
		// encoder exception also returns null.
		if (content == null || content.length() < 1 || width < 1 || height < 1) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			return toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 二维码矩阵画成黑白图片
	 */
	public static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth(), height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Set cells become opaque black and the rest opaque white; pixels are stored row
				// by row, so the index is y * width + x.
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}

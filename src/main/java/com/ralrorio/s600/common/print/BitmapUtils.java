/*
 * Scales receipt bitmaps with a matrix and turns a bitmap into printer bytes through
 * ReceiptPrintDataManager.
 */
package com.ralrorio.s600.common.print;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 小票图片的缩放与转打印数据
 */
public class BitmapUtils {

    /** 按宽高比例缩放 */
    public static Bitmap zoomScale(Bitmap bitmap, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        // Returns a new bitmap, so a 384-pixel width with sx 0.5 comes out 192 pixels wide.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 转成打印数据：灰度低于阈值的点打黑 */
    public static byte[] bitmapConvertToByte(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return ReceiptPrintDataManager.binarization(bitmap, 0);
    }
}

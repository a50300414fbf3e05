/*
 * Builds QR codes with zxing's QRCodeWriter and turns the bit matrix into a Bitmap through
 * CreateQRImage. One method returns the image; the other can stamp a logo in the centre and writes
 * a JPEG file.
 */
package com.talletia.business.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.bh.biz.utils.CreateQRImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 用 zxing 把文字编成 size×size 的黑白二维码图片
 */
public class EncodingHandler {

    /**
     * Throws WriterException if encoding fails. No error correction level is set here, so zxing's
     * default applies.
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Margin 1 keeps a one-module quiet zone instead of zxing's wider default.
        hints.put(EncodeHintType.MARGIN, 1);
        return CreateQRImage.toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints));
    }

    /**
     * 生成 width×height 的二维码，中间盖上 logo（边长五分之一，纠错级别 H 保证仍可识别），
     * 存成 JPEG 到 filePath；成功返回 true
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        // Empty content or a non-positive size returns false before any encoding or file access.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            Bitmap bitmap = CreateQRImage.toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints));
            if (logo != null) {
                // Example: 500×400 gives an 80 px logo square placed at left 210, top 160.
                int side = Math.min(width, height) / 5;
                int left = (width - side) / 2, top = (height - side) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
            }
            FileOutputStream out = new FileOutputStream(filePath);
            // The stream is closed even if compress throws; any exception, including a file error,
            // ends in false.
            try {
                boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                return ok;
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Turns text into a QR code bitmap through EncodingHandler. It returns null for empty text or when
 * encoding fails.
 */
package com.talletia.business.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.google.zxing.WriterException;

public class QRCodeUtil {
    public static Bitmap createCodeBitmap(Context context, String content,int cutBottom) {
        Bitmap bt = null;
        try {
            // Empty text shows a toast and returns null without encoding.
            if (!content.equals("")) {
                bt = EncodingHandler.createQRCode(content,cutBottom);
            } else {
                Toast.makeText(context, "Text can not be empty", Toast.LENGTH_SHORT).show();
            }
        } catch (WriterException e) {
            e.printStackTrace();
            bt = null;
        }
        return bt;
    }

}

/*
 * Renders a view into a bitmap of the view's size, inserts it into the system image store, and
 * shows a toast that depends on whether a URI came back.
 */
package com.talletia.business.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

/**
 * 把页面上的一块（如收款码）画成图片存进手机相册
 */
public class ImageUtil {

    public static void saveToPhone(Context context, View view, String title) {
        // A view that is not laid out yet has zero size; clamping to 1 keeps createBitmap from
        // throwing.
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        Toast.makeText(context, uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}

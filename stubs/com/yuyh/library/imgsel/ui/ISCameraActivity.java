/*
 * Stand-in for ImgSel's camera screen (com.yuyh.library.imgsel.ui): asks the system camera for a
 * photo, saves the picture it returns into the cache folder, and answers with its path (String
 * "result"); a cancelled shot answers RESULT_CANCELED.
 */
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class ISCameraActivity extends Activity {
    private static final int SHOOT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SHOOT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        setResult(RESULT_CANCELED);
        if (photo != null) {
            try {
                File file = new File(getCacheDir(), "imgsel_" + System.nanoTime() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("result", file.getAbsolutePath()));
            } catch (Exception e) {
                // 保存失败：按取消处理
            }
        }
        finish();
    }
}

/*
 * Stand-in for ImgSel's chooser screen (com.yuyh.library.imgsel.ui): asks the system's picture
 * picker for one or more images, copies them into the cache folder, and answers with their
 * paths (ArrayList<String> "result"); a cancelled pick answers RESULT_CANCELED.
 */
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ISListActivity extends Activity {
    private static final int PICK = 1;
    private ISListConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra("config");
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config != null && config.multiSelect);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = config == null ? 9 : (config.multiSelect ? config.maxNum : 1);
            ClipData clip = data.getClipData();
            try {
                if (clip != null) {
                    // The system picker sets no upper limit, so any picks past max are dropped
                    // here without notice, unlike ImgSel's grid, which stops the selection at
                    // maxNum.
                    for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                        paths.add(copy(clip.getItemAt(i).getUri()));
                    }
                } else if (data.getData() != null) {
                    paths.add(copy(data.getData()));
                }
            } catch (Exception e) {
                paths.clear();
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        }
        finish();
    }

    /** 把选中的图片复制到缓存目录，返回文件路径 */
    private String copy(Uri uri) throws Exception {
        File file = new File(getCacheDir(), "imgsel_" + System.nanoTime() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
        return file.getAbsolutePath();
    }
}

/*
 * Displays a QR code for the text passed in the "code" extra and lets the user save or share a
 * snapshot of it. initView sizes the code view to the screen width minus 100dp and decodes the app
 * logo. It then calls showPayCode, which deletes any old file, renders the code with the logo on a
 * background thread into a file under app storage, and decodes that file back on the UI thread.
 * The save button renders saveImg into a bitmap and inserts it into the media store. The share
 * button hands the same drawing cache to a share dialog.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.EncodingHandler;
import com.bh.biz.R;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ShareDialogUtil;
import com.bh.biz.utils.ViewUtil;

import java.io.File;

public class FxCodeActivity extends BaseActivity implements View.OnClickListener {

    View saveBtn;

    View codeBtn;

    ImageView codeImg;

    View saveImg;

    /**
     * Side length in pixels of the square QR view. initView sets it before showPayCode reads it on
     * the worker thread.
     */
    int imgWidth = 0;

    //logo二维码中间显示的logo图片
    Bitmap logoBit;

    @Override
    public int getContentViewId() {
        return R.layout.activity_fx_code;
    }

    Dialog dialog;

    @Override
    public void initView() {
        setCenterTxt("面对面分享");
        setLeftBack();

        findViewById(R.id.saveBtn).setOnClickListener(this);
        findViewById(R.id.codeBtn).setOnClickListener(this);

        imgWidth = getResources().getDisplayMetrics().widthPixels - ViewUtil.dip2px(this,100);
        // The cast assumes codeImg sits directly inside a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) codeImg.getLayoutParams();
        layoutParams.width = imgWidth;
        // Height copies width so the view is square. For example, if dip2px(100) returns 300, a
        // 1080-pixel-wide screen gives 780 by 780.
        layoutParams.height = layoutParams.width;
        codeImg.setLayoutParams(layoutParams);

        logoBit = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);

        String code = getIntent().getStringExtra("code");

        dialog = DialogUtil.createLoadingDialog(FxCodeActivity.this,"请稍后...");

        // A null or blank code makes showPayCode return early, which leaves the view empty.
        showPayCode(code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.saveBtn:
                dialog.show();
                saveViewToLocalAlbum( this, saveImg);
                dialog.dismiss();
                break;
            case R.id.codeBtn:
                // The drawing cache is built first so that getDrawingCache returns the current
                // rendering of saveImg.
                saveImg.buildDrawingCache();
                ShareDialogUtil.showShareImgDialog(this,saveImg.getDrawingCache());
                break;
        }
    }

    /**
     * Uses the app's external files directory when storage is mounted. It falls back to internal
     * files when storage is not mounted or getExternalFilesDir returns null.
     */
    String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(  Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    void showPayCode(final String qrcode) {
        if (qrcode == null || "".equals(qrcode.trim())) {
            return;
        }
        final String filePath = getFileRoot(FxCodeActivity.this) + File.separator
                + "fx_code_logo.jpg";
        File file = new File(filePath);
        // Any file left at this fixed path from an earlier run is removed before regeneration
        // writes there again.
        if (file.exists()) {
            file.delete();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int  width = manager.getDefaultDisplay().getWidth();
                // createQRImage writes the image to filePath and reports success. On false, the
                // view stays empty and no message is shown.
                boolean isOk = EncodingHandler.createQRImage(qrcode,imgWidth,imgWidth,
                        logoBit, filePath);
                //如果生成二维码失败
                if (isOk == false) {
                    return;
                }
                // Views may only be touched on the UI thread, so decoding the file and setting the
                // bitmap are posted back to it.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // 获取上次生成的二维码bitmap
                        Bitmap image_bitmap = BitmapFactory.decodeFile(filePath);
                        codeImg.setImageBitmap(image_bitmap);
                    }
                });
            }
        }).start();
    }

    /** 判断sd卡是否被挂载 */
    public static boolean getSdCardState() {
        return Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED);
    }

    /** 把某个view的内容转换保存为图片 */
    public static void saveViewToLocalAlbum( Context context,  View view) {
        // When external storage is not mounted, saving stops and only the failure toast appears.
        boolean flag = getSdCardState();
        if (flag) {
            view.buildDrawingCache();
            //从缓冲中获取view中的图片
            Bitmap b = view.getDrawingCache();

            if (b != null) {
                try {
                    // insertImage adds the bitmap to the shared image collection, titled with the
                    // current time in milliseconds. It returns the new URI, or null on failure,
                    // and that result picks the toast.
                    String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), b, String
                            .valueOf(System.currentTimeMillis()), "");
                    Toast.makeText(context, uri != null ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // An exception here is only printed; no toast is shown for it.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}

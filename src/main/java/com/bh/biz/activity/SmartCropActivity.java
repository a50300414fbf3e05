/*
 * Lets the user crop a photo passed in as a file path, then reads a VIN from the cropped area
 * through a remote OCR request. initView loads the image into the crop view. ok crops it and posts
 * the JPEG as Base64 inside JSON. The reply either opens BoschGoodsActivity with the recognized
 * vin, or goes through error, which hides the loading dialog and shows a retry hint.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.net.AsyncPost;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.json.JSONObject;

public class SmartCropActivity extends BaseActivity {

    CropImageView iv_crop;

    private Dialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_smart_crop;
    }

    @Override
    public void initView() {
        try {
            dialog= DialogUtil.createLoadingDialog(this);
            setColorStatusBar(R.color.white,true);
            // Without an imgPath extra the screen closes at once with a toast.
            String filePath=getIntent().getStringExtra("imgPath");
            if (TextUtils.isEmpty(filePath)){
                ToastUtil.show(this,"未取到图片");
                finish();
                return;
            }else {
                setImageViewBitmap(filePath);
            }
        } catch (Exception e) {
        }
    }

    private void setImageViewBitmap(final String path){
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Decodes the full-size file with default options and no sampling.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        iv_crop.setImageToCrop(bitmap);
                    }catch (Exception e){
                    }
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * The loading dialog is shown only after a non-null crop, so a failed crop leaves no dialog to
     * dismiss.
     */
    public void ok(View view){
        try {
            Bitmap bitmap=iv_crop.crop();
            if (bitmap==null){
                ToastUtil.show(this,"裁剪出错，请重新操作");
                return;
            }
            dialog.show();
            getVinForBitmap(bitmap);
        }catch (Exception e){
        }
    }

    /**
     * The request body is a JSON object with one image field that holds the Base64 JPEG.
     */
    private void getVinForBitmap(Bitmap bitmap){
        try {
            JSONObject all = new JSONObject();
            all.put("image",bitmapToBase64(bitmap));
            AsyncPost aPost = new AsyncPost(all.toString(), "https://vin.market.alicloudapi.com/api/predict/ocr_vin");
            aPost.execute();
            aPost.setOnAsyncResponse(new AsyncPost.AsyncResponse() {
                @Override
                public void onDataReceivedSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only a true success flag leads on. A false flag, a missing field or
                        // unparseable text all end in error; for example, a reply without vin
                        // throws and is handled by the catch.
                        if (json.getBoolean("success")){
                            dialog.dismiss();
                            String vin =json.getString("vin");
                            // The recognized code goes to BoschGoodsActivity as the vin extra, and
                            // this screen closes.
                            Tool.startActivity(SmartCropActivity.this, BoschGoodsActivity.class,"vin",vin);
                            finish();
                        }else {
                            error();
                        }
                    }catch (Exception e){
                        error();
                    }
                }
                @Override
                public void onDataReceivedFailed(String message) {
                    error();
                }
            });
        }catch (Exception e){
            error();
        }
    }

    /**
     * Shared end point for every failure path: it dismisses the loading dialog opened in ok and
     * shows a hint to retry.
     */
    private void error(){
        try {
            dialog.dismiss();
            ToastUtil.show(this,"未识别到VIN码，请重新识别或手动输入VIN查询");
        }catch (Exception e){
        }
    }

    public void cancel(View view){
        finish();
    }

    /**
     * Encodes at JPEG quality 100 with Base64.DEFAULT, which wraps the output into lines. Returns
     * null for a null bitmap or on an IOException.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // written bytes, and the second close in finally does nothing.
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}

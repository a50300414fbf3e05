/*
 * Lets the user photograph a payment proof, upload it and submit it with an amount and a remark.
 * Tapping the image calls takePhoto1, which makes a temp file, stores its path in
 * mCurrentPhotoPath and starts the camera with request code 1000. On a good result reslutToBitmap1
 * compresses that file with Luban, decodes it and passes the bitmap to upzImg for upload. The
 * upload callback posts a Message to handler, which builds aliyUrl from the returned key and shows
 * the picture. The submit button sends the two texts and aliyUrl to the server only once all three
 * are present.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.base.Body;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ClearEditText;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.utils.JsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadEvidenceActivity extends BaseActivity {
    TextView tv_title_right;
    ImageView up_load_img;
    /**
     * Absolute path of the last file made by createImageFile; it stays null until a capture file
     * exists in this activity instance.
     */
    String mCurrentPhotoPath;
    ClearEditText input_payment_unit;
    EditText edit_remark;
    Dialog upload_dialog;
    /**
     * inputMoney and remarkText are refilled from the inputs on each submit tap and then read by
     * saveFlowMerchantApply.
     */
    String inputMoney;
    String remarkText;
    /**
     * Remote picture address; only the handler's success case sets it, so a non-empty value means
     * an upload has finished.
     */
    String aliyUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_evidence_layout);
        up_load_img=(ImageView)findViewById(R.id.up_load_img);
        up_load_img.setOnClickListener(this);
        input_payment_unit=(ClearEditText)findViewById(R.id.input_payment_unit);
        edit_remark=(EditText)findViewById(R.id.edit_remark);
        setColorStatu(R.color.app_color, false,18);
        ((TextView)findViewById(R.id.txt_title_name)).setText("付款凭证");
        findViewById(R.id.ll_title_right).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(this);
        tv_title_right = ((TextView) findViewById(R.id.tv_title_right));
        tv_title_right.setText("提交");
        tv_title_right.setOnClickListener(this);
        // One progress dialog is built here and shared by compression and upload: it is shown in
        // Luban's onStart and dismissed on every upload or compression outcome.
        upload_dialog= DialogUtil.toastDialog(this, "正在上传照片...");
        initView();
    }

    @Override
    public void initView() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_title_right:
                // Checks run in the order amount, remark, photo; the first empty one shows its
                // toast and returns, so only the first missing field is reported.
                inputMoney=input_payment_unit.getText().toString().trim();
                remarkText=edit_remark.getText().toString().trim();
                if(inputMoney.isEmpty()){
                    ToastUtil.show(UploadEvidenceActivity.this,"请输入回款金额");
                    return;
                }
                if(remarkText.isEmpty()){
                    ToastUtil.show(UploadEvidenceActivity.this,"请填写备注");
                    return;
                }
                if(aliyUrl==null||aliyUrl.isEmpty()){
                    ToastUtil.show(UploadEvidenceActivity.this,"请上传一张照片");
                    return;
                }
                saveFlowMerchantApply();
                break;
            case R.id.up_load_img:
                //照相功能
                takePhoto1();
                break;
            default:
                break;
        }
    }
    /**
     * Posts userId, money, detail and img to the apply endpoint; it assumes App.user is set and
     * that the onClick checks have already filled all three strings.
     */
    private void saveFlowMerchantApply(){
        BaseClient.NetRequestParams mParams=new BaseClient.NetRequestParams();
        mParams.put("userId", Integer.valueOf(App.user.getUserId()));
        mParams.put("money",inputMoney);
        mParams.put("detail",remarkText);
        mParams.put("img",aliyUrl);
        BaseClient mBaseClient = new BaseClient();
        String mUrl = "http://203.0.113.10:8604/businessLinkController/saveFlowMerchantApply.do";
        mBaseClient.otherHttpRequest(mUrl, mParams,new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastManager.showShortText(UploadEvidenceActivity.this,"提交记录失败");
            }

            @Override
            public void onSuccess(Object o) {
                // The body is parsed as a ResponseMessage; status "1" closes the activity, and the
                // server's status message is shown in every case, success or not.
                ResponseMessage<Body<Object>> resp= JsonUtils.deserialize(o.toString(), new TypeToken<ResponseMessage<Body<Object>>>() {}.getType());
                if("1".equals(resp.getStatusCode())){
                    UploadEvidenceActivity.this.finish();
                }
                ToastUtil.show(UploadEvidenceActivity.this,resp.getStatusMessage());
            }
        });

    }
    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_", and createTempFile appends a
     * unique part and ".jpg", so two shots in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The path is kept here because the camera writes straight to this file and returns no
        // picture data.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK goes on; the data Intent is ignored since the
        // picture is read from mCurrentPhotoPath.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            reslutToBitmap1();
        }
    }



    /**
     * Compresses the captured file and, on success, decodes and uploads it; with no path recorded
     * it does nothing.
     */
    private void reslutToBitmap1() {
        if(mCurrentPhotoPath==null||mCurrentPhotoPath.isEmpty()){
            return;
        }
        // ignoreBy(100) sets the size below which Luban leaves the file uncompressed; onStart
        // shows the shared dialog, which stays open until upzImg finishes or compression fails.
        Luban.with(this).load(mCurrentPhotoPath).ignoreBy(100).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                upload_dialog.show();
            }

            @Override
            public void onSuccess(File file) {
                // The compressed file is decoded to a full Bitmap because
                // ImageUploadUtil.doUploadRegisters takes a Bitmap, not a path.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                upzImg(bitmap);
            }

            @Override
            public void onError(Throwable e) {
                upload_dialog.dismiss();
                ToastUtil.show(UploadEvidenceActivity.this,"图片压缩失败");
            }
        }).launch();
    }

    /**
     * 通过系统拍照获取图片
     */
    private void takePhoto1() {
        // If no camera app can handle the intent, or the file cannot be created, nothing happens
        // and no message is shown.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File image_file = null;
            try {
                image_file = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (image_file != null) {
                // The authority string has to match a FileProvider declared in the manifest, or
                // getUriForFile throws; the content URI lets the camera app write into this app's
                // own storage.
                Uri takeImageUri = FileProvider.getUriForFile(this, "com.bh.biz.fileprovider", image_file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, takeImageUri);
                startActivityForResult(intent, 1000);
            }
        }
    }

    /**
     * Starts the upload and sends the result to handler as a Message instead of touching views
     * inside the SaveCallback.
     */
    private void upzImg(final Bitmap bitmap) {
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                @Override
                public void onSuccess(final String key) {
                    upload_dialog.dismiss();
                    //上传成功
                    Message msg=new Message();
                    msg.what=1;
                    msg.obj=key;
                    handler.sendMessage(msg);

                }

                @Override
                public void onProgress(String s, int i, int i1) {
                }

                @Override
                public void onFailure(String key, OSSException ossException) {
                    //上传失败
                    upload_dialog.dismiss();
                    Message msg=new Message();
                    msg.what=-1;
                    handler.sendMessage(msg);
                }
            });

        } catch (Exception e) {
            // If doUploadRegisters throws, the dialog is closed but no toast is shown and aliyUrl
            // keeps its old value.
            e.printStackTrace();
            upload_dialog.dismiss();
        }
    }
    /**
     * Built in a field initializer with no Looper, so it is bound to the thread that creates the
     * activity, and its view and Glide work runs there whatever thread the upload callback uses.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    //上传成功
                    aliyUrl = "http://uploads.example/"+msg.obj;
                    ToastManager.showShortText(UploadEvidenceActivity.this,"图片上传成功");
                    Glide.with(UploadEvidenceActivity.this).load(aliyUrl).into(up_load_img);
                    break;
                case -1:
                    ToastUtil.show(UploadEvidenceActivity.this,"图片上传失败");
                    break;
            }
        }
    };
}

/*
 * Screen for recording one of the first five engine maintenance visits: the user enters the
 * current mileage and takes two photos, each cropped and uploaded to object storage, then the
 * mileage and the two returned image URLs are posted to the server. A photo button stores which
 * slot it fills in code and launches the camera into a shared temp file, and onActivityResult
 * chains camera to crop to upload. Submitting compares the mileage against the limit from the
 * intent and may warn first. checkInfo then walks the required inputs and calls saveEngineInfo
 * only once both URLs are set.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

//第一次-第五次保养
public class EngineAddMaintainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-visible rather than private so the generated view binder can assign them.
     */
    EditText et_engine_add_maintain_km;
    ImageView img_engine_add_maintain_km;
    ImageView img_engine_add_maintain_over;

    /**
     * Set only by a successful upload and cleared when a new cropped photo replaces the slot; null
     * means the current bitmap has not reached storage yet.
     */
    private String img_engine_add_maintain_km_url;
    private String img_engine_add_maintain_over_url;

    /**
     * A non-null bitmap means a photo was taken for that slot, whether or not its upload has
     * finished.
     */
    private Bitmap img_engine_add_maintain_km_bitmap;
    private Bitmap img_engine_add_maintain_over_bitmap;
    Button btn_engine_add_maintain_ok;
    //照相
    private static final int CAMERA_REQUEST_CODE = 2;
    //剪切
    private static final int CROP_REQUEST_CODE = 4;
    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Photo slot that the pending camera and crop round trip fills; set by the button tapped and
     * read back in onActivityResult.
     */
    private String code;
    private Dialog dialog;
    //保养次数
    private String times;
    //发动机code
    private String acode;

    //本次保养限定公里数
    private String milesAge = "0";
    //初始公里数
    private String initMilesAge = "0";

    @Override
    public int getContentViewId() {
        return R.layout.activity_engine_add_maintain;
    }

    @Override
    public void initView() {
        // Reads the visit number, engine code and the two mileage figures from the caller. Absent
        // or blank mileages fall back to "0" so the Double parsing on submit has a number.
        Intent intent = getIntent();
        times = intent.getStringExtra("times"); //保养次数
        acode = intent.getStringExtra("acode");   //发动机code
        milesAge = intent.getStringExtra("milesAge"); //本次保养限定公里数
        initMilesAge = intent.getStringExtra("initMilesAge"); //初始公里数

        if(milesAge == null || "".equals(milesAge)){
            milesAge = "0";
        }

        if(initMilesAge == null || "".equals(initMilesAge)){
            initMilesAge = "0";
        }

        setLeftBack();//返回上一页
        String centterStr = "保养";

        // The intent must carry times, because a switch on a null String throws
        // NullPointerException; values outside 1 to 5 keep the generic title.
        switch (times) {
            case "1":
                centterStr = "首次保养";
                break;
            case "2":
                centterStr = "第二次保养";
                break;
            case "3":
                centterStr = "第三次保养";
                break;
            case "4":
                centterStr = "第四次保养";
                break;
            case "5":
                centterStr = "第五次保养";
                break;
            default:
                break;
        }
        setCenterTxt(centterStr);
        setTraditionalTitleBar();

        img_engine_add_maintain_km.setOnClickListener(this);
        img_engine_add_maintain_over.setOnClickListener(this);
        btn_engine_add_maintain_ok.setOnClickListener(this);
    }

    /**
     * Checks the inputs in order and stops at the first gap, so each tap advances at most one
     * step. A photo that exists but has no URL starts its upload and returns false, and the user
     * submits again after the upload toast. It posts the record and returns true only when the
     * mileage, both photos and both URLs are present.
     */
    boolean checkInfo() {
        if (et_engine_add_maintain_km.getText().toString() == null ||
                et_engine_add_maintain_km.getText().toString().equals("") ||
                et_engine_add_maintain_km.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入行驶里程", true);
            return false;
        }

        if (img_engine_add_maintain_km_bitmap == null) {
            ToastUtil.show(this, "请上传行驶里程照片", true);
            return false;
        }

        if (img_engine_add_maintain_km_url == null) {
            upzImg(img_engine_add_maintain_km_bitmap, "img_engine_add_maintain_km");
            return false;
        }

        if (img_engine_add_maintain_over_bitmap == null) {
            ToastUtil.show(this, "请上传装机完毕照片", true);
            return false;
        }

        if (img_engine_add_maintain_over_url == null) {
            upzImg(img_engine_add_maintain_over_bitmap, "img_engine_add_maintain_over");
            return false;
        }

        saveEngineInfo();
        return true;
    }

    BaseClient client = new BaseClient();

    /**
     * Shows a progress dialog and posts the engine code, visit number, both image URLs, the typed
     * mileage and the user and session values. The dialog is dismissed on every outcome.
     */
    private void saveEngineInfo() {
        upload_dialog = DialogUtil.toastDialog(EngineAddMaintainActivity.this, "正在上传照片...");
        upload_dialog.show();
        BaseClient.NetRequestParams rp = BaseClient.NetRequestParams.getNetRequestParams();
        rp.put("acode", acode);
        rp.put("times", times);
        rp.put("milesAgeImg", img_engine_add_maintain_km_url);
        rp.put("finishImg", img_engine_add_maintain_over_url);
        rp.put("milesAge", et_engine_add_maintain_km.getText().toString());
        rp.put("userId", Integer.valueOf(App.user.getUserId()));
        rp.put("sessionkey", App.getSessionKey());
        BaseClient client = new BaseClient();
        client.postHttpRequest("http://203.0.113.10:8604/engine/saveUpkeepLog.do",rp, new Response() {
            @Override
            public void onSuccess(Object responseInfo) {
                try {
                    JSONObject jsonObj = new JSONObject(
                            responseInfo.toString());
                    // A response without a code field defaults to 400 and counts as failure. Only
                    // code 1 is success, and closing its confirmation dialog finishes the
                    // activity.
                    if (jsonObj.optInt("code", 400) == 1) {
                        DialogUtil.sysMessageConfirm(EngineAddMaintainActivity.this,
                                "提交成功", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).show();
                    } else {
                        ToastUtil.show(EngineAddMaintainActivity.this, jsonObj.optString(
                                "msg", "提交失败"), true);
                    }
                    upload_dialog.dismiss();
                } catch (JSONException e) {
                    // An unparseable body only closes the dialog; no message is shown.
                    upload_dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                upload_dialog.dismiss();
                ToastUtil.show(EngineAddMaintainActivity.this, msg, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_engine_add_maintain_ok:   //提交保养
                //判断公里数是否大于保养限定公里数
                String km = et_engine_add_maintain_km.getText().toString().trim();
                boolean overLimit;
                try {
                    // Warns when the distance driven since the initial reading exceeds this
                    // visit's limit. Example: with initMilesAge 1000 and milesAge 5000, km 6500
                    // gives 5500 > 5000 and shows the warning, while km 6000 gives exactly 5000
                    // and goes straight to checkInfo. An empty field skips the check so that
                    // checkInfo can report it.
                    overLimit = km.length() > 0 && (Double.valueOf(km) - Double.valueOf(initMilesAge)) > Double.valueOf(milesAge);
                } catch (NumberFormatException e) {
                    ToastUtil.show(this, "请输入行驶里程", true);
                    break;
                }
                if (overLimit) {
                    showTip();
                } else {
                    checkInfo();
                    Log.e("qq", "提交");
                }
                break;
            case R.id.img_engine_add_maintain_km: //上传公里数照片
                // The slot must be recorded before leaving the activity, because the result
                // callbacks only see this field.
                code = "img_engine_add_maintain_km";

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Without camera permission it requests it and returns. The camera does not
                    // open after the grant, so the user has to tap again.
                    if (ContextCompat.checkSelfPermission(EngineAddMaintainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EngineAddMaintainActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_STORAGE_REQUEST_CODE);
                        ToastUtil.show(EngineAddMaintainActivity.this, "请先开启摄像头权限");
                        return;
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                } else {
                    //直接启动照相
                    Log.e("WebActivity", "已经获得权限");
                }

                Intent intent3 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE); // 启动照相
                // The camera writes the full photo to temp.jpg in external storage, the same path
                // as urlPath, and onActivityResult passes that file to the crop step. Both slots
                // use this file, so each capture overwrites the last.
                intent3.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "temp.jpg")));
                startActivityForResult(intent3, CAMERA_REQUEST_CODE); // 请求码为2
                break;
            case R.id.img_engine_add_maintain_over:
                // Same flow as the mileage photo, filling the second slot.
                code = "img_engine_add_maintain_over";
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(EngineAddMaintainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EngineAddMaintainActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_STORAGE_REQUEST_CODE);
                        ToastUtil.show(EngineAddMaintainActivity.this, "请先开启摄像头权限");
                        return;
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                } else {
                    //直接启动照相
                    Log.e("WebActivity", "已经获得权限");
                }

                Intent intent4 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE); // 启动照相
                intent4.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "temp.jpg")));
                startActivityForResult(intent4, CAMERA_REQUEST_CODE); // 请求码为2
                break;
            default:
                break;
        }
    }

    /**
     * Cancel only closes the dialog. Continuing runs checkInfo exactly as a submit below the limit
     * would.
     */
    private void showTip() {
        dialog = DialogUtil.createTiDialog(this, "温馨提示", "您输入的当前里程大于本次保养限定里程，继续提交会导致脱保！", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Log.e("11", "提交");
                checkInfo();
            }
        }, "继续提交");

        dialog.show();
    }

    /**
     * Request code for the camera permission prompt, separate from the activity result codes 2 and
     * 4.
     */
    private final int CAMERA_STORAGE_REQUEST_CODE = 10;
    private Dialog upload_dialog;

    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // The crop result carries the 300x300 bitmap in its extras under data because startCrop
        // requests return-data. The bitmap goes to the slot named by code, that slot's old URL is
        // cleared so a stale image cannot be submitted, and the upload starts at once.
        if (imageReturnIntent != null && requestCode == CROP_REQUEST_CODE) {
            if (imageReturnIntent == null) {
                return;
            } else {

                Bundle extras = imageReturnIntent.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");

                    try {
                        if (code.equals("img_engine_add_maintain_km")) {
                            img_engine_add_maintain_km_bitmap = photo;
                            img_engine_add_maintain_km.setImageBitmap(photo);
                            img_engine_add_maintain_km_url = null;
                            upzImg(img_engine_add_maintain_km_bitmap, code);
                        }
                        if (code.equals("img_engine_add_maintain_over")) {
                            img_engine_add_maintain_over_bitmap = photo;
                            img_engine_add_maintain_over.setImageBitmap(photo);
                            img_engine_add_maintain_over_url = null;
                            upzImg(img_engine_add_maintain_over_bitmap, code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //启动剪切
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // A successful capture is stored in the temp file rather than in the returned intent,
            // so it is read by path and passed to the cropper. A cancelled capture ends the chain
            // here.
            File file = new File(urlPath);
            startCrop(Uri.fromFile(file));
            Log.e("拍照", Uri.fromFile(file) + "");
        }

    }

    /**
     * Requests a square 1:1 selection scaled to 300 by 300 and returned inline as a bitmap; the
     * result arrives under CROP_REQUEST_CODE.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Turns upload outcomes into toasts: what -1 is failure and 1 is success. The no-argument
     * constructor binds it to the looper of the thread that builds the activity, so upload
     * callbacks post messages here instead of touching views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case -1:
                    ToastUtil.showToast(EngineAddMaintainActivity.this, "图片上传失败");
                    break;
                case 1:
                    ToastUtil.showToast(EngineAddMaintainActivity.this, "图片上传成功");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On success, stores the returned storage key, prefixed with the image host, into the URL
     * field of the slot named by the code parameter. That parameter is captured when the upload
     * starts, so a later tap on the other photo button cannot redirect the result. A failure
     * leaves the URL null, so checkInfo retries the upload on the next submit.
     */
    void upzImg(Bitmap bitmap, final String code) {
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                @Override
                public void onFailure(String s, OSSException e) {
                    Log.e("uploadInBackground", "上传失败" + s + "Exception:" + e);
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }

                @Override
                public void onProgress(String s, int i, int i1) {

                }

                @Override
                public void onSuccess(String s) {
                    if (code.equals("img_engine_add_maintain_km")) {
                        img_engine_add_maintain_km_url = "http://images.example/" + s;
                    }

                    if (code.equals("img_engine_add_maintain_over")) {
                        img_engine_add_maintain_over_url = "http://images.example/" + s;
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            // An exception while starting the upload is only logged, and the slot's URL stays
            // null.
            e.printStackTrace();
        }
    }
}

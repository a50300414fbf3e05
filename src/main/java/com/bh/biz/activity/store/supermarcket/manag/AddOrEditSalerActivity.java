/*
 * Screen that adds or edits one cashier record: the intent extra intoFlag 0 means add, and 1 means
 * edit the SalerBean passed as "saler". The head photo comes from the camera or the gallery and
 * goes through the system crop activity. The cropped bitmap is handed to ImageUploadUtil, and on
 * save the static ImageUploadUtil.imagePath decides whether a new photo exists. Save validates the
 * form, then POSTs every field plus the merchant id and cashier type; delete POSTs the id, and
 * both finish the activity on a success response. The role popup and the form share typeId, where
 * 2 is shown as 店长 and 1 as 员工.
 */
package com.bh.biz.activity.store.supermarcket.manag;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DataUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrEditSalerActivity extends BaseActivity implements BaseInitData, View.OnClickListener {

    /*
     * 相册请求码
     */
    private static final int ALBUM_REQUEST_CODE = 1;

    /*
     * 拍照请求码
     */
    private static final int CAMERA_REQUEST_CODE = 2;

    /*
     * 裁剪请求码
     */
    private static final int CROP_REQUEST_CODE = 4;
    private ImageView add_or_edit_saler_iv;
    private EditText add_or_edit_name_et;
    private EditText add_or_edit_idcard_num_et;
    private EditText add_or_edit_phone_num_et;
    private EditText add_or_edit_login_pass_et;
    private View pop_parent;
    private TextView add_or_edit_type_tv;
    private Button add_or_edit_delete_bu;
    private Button add_or_edit_save_bu;
    /**
     * Mode set by getIntentdata: 0 is add and 1 is edit; any other value matches no case in the
     * switches below, so no title, record or delete button is set up.
     */
    private int intoFlag;
    /**
     * Set only in edit mode; the form prefill, the id sent on save and the id sent on delete all
     * read it.
     */
    private SalerBean saler;
    private Dialog dialog;
    /**
     * Same value as CROP_REQUEST_CODE (both 4), so the crop started in startCrop returns through
     * the CROP_REQUEST_CODE branch of onActivityResult.
     */
    private static final int PHOTO_RESOULT = 4;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private PopupWindow typePop;
    private TextView power_tv1;
    private TextView power_tv2;
    private Context mContext;
    private BaseClient addOrEditBc = new BaseClient();
    private BaseClient deleteSaleBc = new BaseClient();
    /**
     * 头像图片地址前缀
     */
    private String photo_url = "http://oss.example/";
    /**
     * Names the same temp.jpg in the external storage root that the camera intent writes to, so
     * the camera branch of onActivityResult reads back the captured photo from here.
     */
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    /**
     * Shared request code for both the camera and the storage permission requests.
     */
    private final int CAMERA_STORAGE_REQUEST_CODE = 10;
    /**
     * In edit mode this starts as the record's existing URL, so an unchanged photo is sent back as
     * it was.
     */
    private String imgPath = "";
    private String name = "";
    private String idCardNum = "";
    private String phoneNum = "";
    private String loginPass = "";
    /**
     * Sent as cashierType; it stays 0 until initView or the role popup assigns 1 or 2.
     */
    private int typeId;

    /**
     * Must run before anything reads intoFlag or saler; initView calls it before building the
     * popup and the form.
     */
    private void getIntentdata() {
        Intent intent = getIntent();
        intoFlag = intent.getIntExtra("intoFlag", 0);

        switch (intoFlag) {
        case 0:
            break;
        case 1:
            saler = (SalerBean) intent.getSerializableExtra("saler");
            imgPath = saler.getHeadImageUrl();
            break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_or_edit_saler_layout;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new dialog, which also replaces the dialog field used by
        // cameraOnClickListener.
        if (v == add_or_edit_saler_iv) {
            cameraDialog(this).show();
        } else if (v == add_or_edit_delete_bu) {
            deleteSaler();
        } else if (v == add_or_edit_save_bu) {
            if (checkSalersInfo()) {
                saveSalersInfo();
            }
        } else if (v == add_or_edit_type_tv) {
            // typePop is built in initView, so this check only matters for clicks that arrive
            // before that.
            if (typePop != null) {
                if (typePop.isShowing()) {
                    typePop.dismiss();
                } else {
                    typePop.showAtLocation(pop_parent, Gravity.BOTTOM, 0, 0);
                }
            }
        }
    }

    /*
     * 点击保存，判断信息正确性
     */
    private boolean checkSalersInfo() {
        // Trimmed values are kept in fields so saveSalersInfo sends exactly what passed
        // validation.
        name = add_or_edit_name_et.getText().toString().trim();
        idCardNum = add_or_edit_idcard_num_et.getText().toString().trim();
        phoneNum = add_or_edit_phone_num_et.getText().toString().trim();
        loginPass = add_or_edit_login_pass_et.getText().toString().trim();

        // Add mode refuses to save without an uploaded photo; edit mode keeps the record's URL
        // unless a new upload set imagePath.
        switch (intoFlag) {
        case 0:
            if ("".equals(ImageUploadUtil.imagePath)) {
                ToastUtil.show(this, "请上传员工头像", true);
                return false;
            } else {
                imgPath = photo_url + ImageUploadUtil.imagePath;
            }
            break;
        case 1:
            if (!"".equals(ImageUploadUtil.imagePath)) {
                imgPath = photo_url + ImageUploadUtil.imagePath;
            }
            break;
        }
        // Checks stop at the first failing field, so the user sees one toast at a time in the
        // order name, ID card, phone, password.
        if ("".equalsIgnoreCase(name)) {
            ToastUtil.show(this, "请填写员工姓名", true);
            return false;
        }
        if ("".equalsIgnoreCase(idCardNum)) {
            ToastUtil.show(this, "请填写员工身份证号", true);
            return false;
        } else if (!DataUtil.isIDCard(idCardNum)) {
            ToastUtil.show(this, "你输入的员工身份证号有误，请重新输入！", true);
            return false;
        }
        if ("".equalsIgnoreCase(phoneNum)) {
            ToastUtil.show(this, "请填写员工手机号", true);
            return false;
        } else if (!DataUtil.isMobileNO(phoneNum)) {
            ToastUtil.show(this, "你输入的手机号码有误，请重新输入！", true);
            return false;
        }
        if ("".equalsIgnoreCase(loginPass)) {
            ToastUtil.show(this, "请填写员工登录密码", true);
            return false;
        } else if (loginPass.length() < 6) {
            ToastUtil.show(this, "密码不能少于6位", true);
            return false;
        }
        return true;
    }

    /*
     * 上传保存员工信息
     */
    private void saveSalersInfo() {
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("headImageUrl", imgPath);
        // Only edit mode sends the record id; add mode leaves it out.
        if (intoFlag == 1) {
            requestParams.put("id", saler.getId());
        }
        requestParams.put("name", name);
        requestParams.put("mobile", phoneNum);
        requestParams.put("password", loginPass);
        requestParams.put("idCard", idCardNum);
        requestParams.put("merchantId", App.getMerchantId());
        requestParams.put("cashierType", typeId);
        addOrEditBc.httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600/ci/cashierController.do?saveOrUpdateCashier", requestParams, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // The reply is parsed as JSON; a missing "success" counts as false,
                            // and "msg" falls back to a generic failure text.
                            JSONObject object = new JSONObject(t.toString());
                            if (object.optBoolean("success", false)) {
                                if (intoFlag == 0) {
                                    ToastUtil.show(mContext, "新增员工成功", true);
                                } else if (intoFlag == 1) {
                                    ToastUtil.show(mContext, "编辑员工成功", true);
                                }
                                // The screen closes only on success, so after a failed save the
                                // filled form stays for another try.
                                finish();
                            } else {
                                ToastUtil.show(mContext, object.optString("msg", "新增或编辑员工失败"), true);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged, with no toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.show(mContext, msg, true);
                    }
                });
    }

    /*
     * 删除该员工
     */
    private void deleteSaler() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        // The delete button is made visible only in edit mode, where saler has been set.
        netRequestParams.put("cashierId", saler.getId());
        deleteSaleBc.httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600/ci/cashierController.do?deleteCashier",
                netRequestParams, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            JSONObject object = new JSONObject(t.toString());
                            if (object.optBoolean("success", false)) {
                                ToastUtil.show(mContext, "删除员工成功", true);
                                finish();
                            } else {
                                ToastUtil.show(mContext, object.optString("msg", "删除员工失败"), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "删除员工失败", true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.show(mContext, "删除员工失败", true);
                    }
                });

    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        // Clears the shared static path so a photo uploaded during an earlier visit is not taken
        // as this record's new photo.
        ImageUploadUtil.imagePath = "";
        // Must be set before initTypePop, which inflates with mContext, and before any request
        // callback shows a toast with it.
        mContext = this;
        getIntentdata();
        initTypePop();
        add_or_edit_saler_iv = (ImageView) findViewById(R.id.add_or_edit_saler_iv);
        add_or_edit_name_et = (EditText) findViewById(R.id.add_or_edit_name_et);
        add_or_edit_idcard_num_et = (EditText) findViewById(R.id.add_or_edit_idcard_num_et);
        add_or_edit_phone_num_et = (EditText) findViewById(R.id.add_or_edit_phone_num_et);
        add_or_edit_login_pass_et = (EditText) findViewById(R.id.add_or_edit_login_pass_et);
        pop_parent = findViewById(R.id.pop_parent);
        add_or_edit_type_tv = (TextView) findViewById(R.id.add_or_edit_type_tv);
        add_or_edit_delete_bu = (Button) findViewById(R.id.add_or_edit_delete_bu);
        add_or_edit_save_bu = (Button) findViewById(R.id.add_or_edit_save_bu);
        add_or_edit_type_tv.setOnClickListener(this);
        add_or_edit_saler_iv.setOnClickListener(this);
        add_or_edit_delete_bu.setOnClickListener(this);
        add_or_edit_save_bu.setOnClickListener(this);
        // New staff get a default role from the shop type: type 1 gives 店长 with typeId 2, type 2
        // gives 员工 with typeId 1, and any other type leaves typeId at 0.
        if (intoFlag == 0) {
            if (App.user.getShopFromType() == 1) {//默认
                add_or_edit_type_tv.setText("店长");
                typeId = 2;
            } else if (App.user.getShopFromType() == 2) {
                add_or_edit_type_tv.setText("员工");
                typeId = 1;
            }
        }
        setLeftBack();
        switch (intoFlag) {
        case 0:
            setCenterTxt("新增人员");
            break;
        case 1:
            setCenterTxt("人员编辑");
            // Loads the stored head image, with the upload placeholder shown meanwhile or when it
            // is absent.
            ImageLoaders.display(this, add_or_edit_saler_iv, saler.getHeadImageUrl(),
                    R.drawable.upload_image);
            add_or_edit_name_et.setText(saler.getName());
            add_or_edit_idcard_num_et.setText(saler.getIdCard());
            add_or_edit_phone_num_et.setText(saler.getMobile());
            // The stored password is filled in, so an edit that leaves it untouched still passes
            // the six-character check.
            add_or_edit_login_pass_et.setText(saler.getPassword());
            // Edit mode takes the role from the record; a value other than 1 or 2 is kept in
            // typeId but leaves the label unchanged.
            int type = saler.getCashierType();
            typeId = type;
            if (type == 1) {
                add_or_edit_type_tv.setText("员工");
            } else if (type == 2) {
                add_or_edit_type_tv.setText("店长");
            }
            add_or_edit_delete_bu.setVisibility(View.VISIBLE);
            break;
        }
    }

    /*
     * 弹出 相机/图库选项
     */
    public Dialog cameraDialog(Context context) {
        // The dialog content is 60% of the screen width, e.g. 1080 px gives 1080 * 6 / 10 = 648
        // px.
        int width = context.getResources().getDisplayMetrics().widthPixels;// 获取屏幕宽度
        dialog = new Dialog(context, R.style.Dialog);
        View cameraView = View.inflate(context, R.layout.layout_camera, null);
        LinearLayout camera = (LinearLayout) cameraView.findViewById(R.id.camera);
        LinearLayout takepictures = (LinearLayout) cameraView.findViewById(R.id.takepictures);
        LinearLayout cancel = (LinearLayout) cameraView.findViewById(R.id.dialog_cancel);
        // Only the cancel row or a choice closes the dialog, since touches outside are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(cameraView, new ViewGroup.LayoutParams(width * 6 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        camera.setOnClickListener(new cameraOnClickListener());
        takepictures.setOnClickListener(new cameraOnClickListener());
        cancel.setOnClickListener(new cameraOnClickListener());
        return dialog;
    }

    /*
     * 裁剪图像方法实现
     */

    private void startCrop(Uri uri) {
        // Starts the system crop activity; return-data true makes the cropped bitmap come back in
        // the "data" extra, which the CROP_REQUEST_CODE branch reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 输出是X方向的比例
        intent.putExtra("aspectY", 1);
        // Together with the 1:1 aspect extras this asks for a 300 x 300 square image.
        intent.putExtra("outputX", 300);// 输出X方向的像素
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_RESOULT);
    }

    /*
     * 监听对话框里面的button点击事件
     */
    public class cameraOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
            case R.id.takepictures:// 拍照
                // Runtime permission is checked only from API 23; when it is requested, the method
                // returns without opening the camera, so the user has to tap again once access is
                // granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    // 检查是否有相机权限
                    if (ContextCompat.checkSelfPermission(AddOrEditSalerActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // 没有相机权限，去申请，会弹出对话框
                        ActivityCompat.requestPermissions(AddOrEditSalerActivity.this,
                                new String[] { Manifest.permission.CAMERA }, CAMERA_STORAGE_REQUEST_CODE);
                        ToastUtil.show(AddOrEditSalerActivity.this,"请先开启摄像头权限");
                        return;
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                } else {
                    Log.e("WebActivity", "已经获得权限");
                }
                 Intent getImageByCamera= new Intent("android.media.action.IMAGE_CAPTURE");
                // With EXTRA_OUTPUT the camera writes the full picture to temp.jpg instead of
                // returning it in the intent, which is why the camera branch reads urlPath.
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));

                startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
                dialog.dismiss();
                break;
            case R.id.camera:// 图库
                // Storage read permission is checked only on API 23 to 32; from API 33 the gallery
                // opens without this check.
                if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {
                    // 检查是否有存储读取权限
                    if (ContextCompat.checkSelfPermission(AddOrEditSalerActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // 没有存储读取权限，去申请，会弹出对话框
                        ActivityCompat.requestPermissions(AddOrEditSalerActivity.this,
                                new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, CAMERA_STORAGE_REQUEST_CODE);
                        ToastUtil.show(AddOrEditSalerActivity.this,"请先开启存储权限");
                        return;
                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                } else {
                    Log.e("WebActivity", "已经获得权限");
                }
                // Picks from external images; the chosen item's Uri comes back in the result data
                // and goes to startCrop.
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
                dialog.dismiss();
                break;
            case R.id.dialog_cancel:// 取消
                dialog.dismiss();
                break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case ALBUM_REQUEST_CODE:// 图库
            // The gallery branch checks only for missing data, not resultCode, so a cancelled pick
            // that returns no intent just ends here.
            if (data == null) {
                return;
            }
            startCrop(data.getData());
            break;
        case CAMERA_REQUEST_CODE:// 相机
            // Because the photo is in the file rather than in data, success is judged by
            // resultCode alone.
            if (resultCode != RESULT_OK) {
                return;
            }
            File picture = new File(urlPath);
            startCrop(Uri.fromFile(picture));
            Log.e("拍照", "" + Uri.fromFile(picture));
            break;
        case CROP_REQUEST_CODE:// 取出裁剪后的图片并上传
            if (data == null) {
                return;
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Bitmap returned by the crop activity because startCrop set return-data.
                    Bitmap bm = extras.getParcelable("data");
                    try {
                        // If the upload throws, the preview is not updated, and the save check
                        // still depends on ImageUploadUtil.imagePath.
                        ImageUploadUtil.doUpload(bm);
                        add_or_edit_saler_iv.setImageBitmap(bm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void initTypePop() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_list_layout, null);
        typePop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set along with outside touch so taps outside can close the
        // popup.
        typePop.setBackgroundDrawable(new ColorDrawable(0));
        typePop.setOutsideTouchable(true);
        power_tv1 = (TextView) view.findViewById(R.id.power_tv1);
        power_tv2 = (TextView) view.findViewById(R.id.power_tv2);
        PowerSelectListener listener = new PowerSelectListener();
        power_tv1.setOnClickListener(listener);
        power_tv2.setOnClickListener(listener);
    }

    /**
     * Maps the chosen row to its label and typeId (power_tv1 to 店长 and 2, power_tv2 to 员工 and 1),
     * then closes the popup.
     */
    class PowerSelectListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == power_tv1) {
                add_or_edit_type_tv.setText("店长");
                typeId = 2;
            } else if (v == power_tv2) {
                add_or_edit_type_tv.setText("员工");
                typeId = 1;
            }
            typePop.dismiss();
        }
    }

    /**
     * Left empty: all data for this screen comes from the intent in initView.
     */
    @Override
    public void initData(Object bean) {
    }
}

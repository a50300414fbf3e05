/*
 * Runs an engine-activation form: the user enters an eight-slot plate number on popup keyboards or
 * by plate scan, plus owner name, phone, an activation code (typed or scanned) and a starting
 * mileage, and takes two camera photos. Each photo is uploaded as soon as it is taken, and the
 * returned URL is kept in a field next to its bitmap. Entering an activation code longer than 16
 * characters triggers a lookup that fills the product code. On submit, checkInfo validates the
 * fields in order; if a photo has no URL yet, it restarts that upload and stops, so the user
 * submits again. When every check passes, saveEngineInfo posts the form and, on server code 1,
 * opens the lottery screen. The `code` field links each camera result to the photo slot that
 * launched it.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.LotteryActivity;
import com.bh.biz.activity.MipcaActivityCapture;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.utils.NumberPlatesPopWindowns;
import com.etop.plate.EtScanPlateActivity;
import com.etop.utils.PlateInfoConfig;
import com.etop.utils.UserIdUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method handles every click on the screen by switching on the view id, including the
 * title-bar right text.
 */
public class EngineActivateActivity extends BaseActivity implements View.OnClickListener {
    private final static String IMAGE_UNSPECIFIED = "image/*";//这里是设置要获取的图片的格式
    /**
     * Request code that startCrop uses and that the crop branch of onActivityResult matches.
     */
    private final static int CROP_REQUEST_CODE = 4;//截图请求码
    private final static int CAMERA_REQUEST_CODE = 2;//相机请求码
    /**
     * Sent as the request code and as the intoFlag extra of the code scanner, but onActivityResult
     * matches it against resultCode, so the scanner must return it as its result code.
     */
    private static final int CLEAN_REQUEST_AND_RESULT_CODE = 41;
    /**
     * Request code for the plate-scan screen; its result is spread over the eight plate slots.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Shared client for product-code lookups; saveEngineInfo makes its own client instead.
     */
    BaseClient client = new BaseClient();
    private PopupWindow popupWindow;
    private PopupWindow popupNumberWindow;
    /**
     * One helper builds both keyboards, and each slot click replaces its single item listener, so
     * keys always go to the slot opened last.
     */
    private NumberPlatesPopWindowns numberPlatesPopWindowns;
    /**
     * The eight plate slots in order; checkInfo concatenates them in this order into carNumber,
     * and plate-scan results are written back in the same order.
     */
    private TextView[] textView;
    TextView tv_number_plates1, tv_number_plates2, tv_number_plates3, tv_number_plates4, tv_number_plates5, tv_number_plates6, tv_number_plates7, tv_number_plates8;
    LinearLayout ll_number_plates1, ll_number_plates2, ll_number_plates3, ll_number_plates4, ll_number_plates5, ll_number_plates6, ll_number_plates7, ll_number_plates8;
    /**
     * Indicator views under each slot; initNumberView colours them to show which slots are filled
     * and which one is active.
     */
    View vw_number_plates1, vw_number_plates2, vw_number_plates3, vw_number_plates4, vw_number_plates5, vw_number_plates6, vw_number_plates7, vw_number_plates8;
    ImageView img_scan_number_plates, img_scan_number_code;
    EditText et_engine_activate_name, et_engine_activate_phone, et_engine_activate_code, et_engine_activate_km;
    TextView et_engine_activate_goods_code;
    RoundedImageView img_engine_activate_km,img_engine_activate_over;
    Button btn_engine_activate_ok;
    private Dialog upload_dialog;
    /**
     * Rebuilt by checkInfo from the slots and read by saveEngineInfo as the plateNum parameter.
     */
    private String carNumber;
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    /**
     * Key of the photo slot whose camera result is pending; it is set in onClick before the camera
     * opens and compared in onActivityResult and upzImg.
     */
    private String code;

    /**
     * A non-null bitmap means a photo was taken for that slot; it is checked before the matching
     * URL.
     */
    private Bitmap img_engine_activate_km_bitmap, img_engine_activate_over_bitmap;
    /**
     * Set by a successful upload and reset to null when a new photo is taken, so a null URL means
     * that photo still has to be uploaded.
     */
    private String img_engine_activate_km_url, img_engine_activate_over_url;

    @Override
    public int getContentViewId() {
        return R.layout.activity_engine_activate;
    }

    /**
     * Request code sent with the camera permission request; the click handler returns right after
     * asking, so the user taps the photo again once permission is granted.
     */
    private final int CAMERA_STORAGE_REQUEST_CODE = 10;
    @Override
    public void initView() {
        setLeftBack();
        setCenterTxt("激活");
        setRightTxt("激活记录");
        setRightListener(this);
        setTraditionalTitleBar();

        // The array copies the field references as they are at this moment, so the slot fields
        // must already be bound before initView reaches this line.
        textView = new TextView[]{tv_number_plates1, tv_number_plates2, tv_number_plates3, tv_number_plates4, tv_number_plates5, tv_number_plates6, tv_number_plates7, tv_number_plates8};

        numberPlatesPopWindowns = new NumberPlatesPopWindowns(this);
        // Keyboard used only by plate slot 1.
        popupWindow = numberPlatesPopWindowns.createPop();
        // Keyboard used by plate slots 2 to 8.
        popupNumberWindow = numberPlatesPopWindowns.createNumberPop();
        et_engine_activate_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the activation code clears the product code, so a product code never
                // stays paired with a changed activation code.
                et_engine_activate_goods_code.setText("");

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup starts once the code reaches 17 characters, and each further
                // keystroke sends another request; shorter codes leave the product code empty.
                if (s.toString().length() > 16) {
                    getProductJfcode(s.toString());
                }
            }
        });
        ll_number_plates1.setOnClickListener(this);
        ll_number_plates2.setOnClickListener(this);
        ll_number_plates3.setOnClickListener(this);
        ll_number_plates4.setOnClickListener(this);
        ll_number_plates5.setOnClickListener(this);
        ll_number_plates6.setOnClickListener(this);
        ll_number_plates7.setOnClickListener(this);
        ll_number_plates8.setOnClickListener(this);

        img_scan_number_plates.setOnClickListener(this);
        img_scan_number_code.setOnClickListener(this);
        img_engine_activate_km.setOnClickListener(this);
        img_engine_activate_over.setOnClickListener(this);

        btn_engine_activate_ok.setOnClickListener(this);

    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast. For a photo
     * that exists but has no URL yet, it starts the upload and returns false without a message.
     * Returns true only after saveEngineInfo has been called.
     */
    boolean checkInfo() {

        carNumber = "";
        for (int i = 0; i < textView.length; i++) {
            // Empty slots add nothing, so the length counts only filled slots; slots 1 to 6 plus
            // slot 8 filled still give 7 characters.
            carNumber = carNumber + textView[i].getText();
        }
        if (carNumber != null && !"".equals(carNumber)) {
        } else {
            ToastUtil.show(this, "请填写车牌号码", true);
            return false;
        }
        // Seven or eight filled slots pass; six filled slots give length 6 and are rejected.
        if (carNumber.length() < 7) {
            ToastUtil.show(this, "请检查车牌号码格式", true);
            return false;
        }
        if (et_engine_activate_name.getText().toString() != null && !et_engine_activate_name.getText().toString().equals("") && et_engine_activate_name.getText().toString().length() != 0) {

        } else {
            ToastUtil.show(this, "请填写车主姓名", true);
            return false;
        }
        if (et_engine_activate_phone.getText().toString() != null && !et_engine_activate_phone.getText().toString().equals("") && et_engine_activate_phone.getText().toString().length() != 0) {

        } else {
            ToastUtil.show(this, "请填写车主电话", true);
            return false;
        }

        if (StringUtil.isMobile(et_engine_activate_phone.getText().toString())) {

        } else {
            ToastUtil.show(this, "你输入的手机号码有误，请重新输入！", true);
            return false;
        }

        if (et_engine_activate_code.getText().toString() != null && !et_engine_activate_code.getText().toString().equals("") && et_engine_activate_code.getText().toString().length() != 0) {

        } else {
            ToastUtil.show(this, "请输入激活码", true);
            return false;
        }

        // The product code is a TextView that only the lookup in getProductJfcode fills, so this
        // check fails until a lookup has succeeded for the current activation code.
        if (et_engine_activate_goods_code.getText().toString() != null && !et_engine_activate_goods_code.getText().toString().equals("") && et_engine_activate_goods_code.getText().toString().length() != 0) {

        } else {
            ToastUtil.show(this, "请输入产品编码", true);
            return false;
        }

        if (et_engine_activate_km.getText().toString() != null && !et_engine_activate_km.getText().toString().equals("") && et_engine_activate_km.getText().toString().length() != 0) {

        } else {
            ToastUtil.show(this, "请输入行驶里程", true);
            return false;
        }

        if (img_engine_activate_km_bitmap != null) {

        } else {
            ToastUtil.show(this, "请上传行驶里程照片", true);
            return false;
        }

        // If the upload has not finished or has failed, it is started again here. The user must
        // press submit again after the success toast.
        if (img_engine_activate_km_url != null) {

        } else {
            upzImg(img_engine_activate_km_bitmap, "img_engine_activate_km");
            return false;
        }


        if (img_engine_activate_over_bitmap != null) {

        } else {
            ToastUtil.show(this, "请上传装机完毕照片", true);
            return false;
        }


        // The finish photo is checked only after the mileage photo has a URL, so at most one
        // upload is started per submit.
        if (img_engine_activate_over_url != null) {

        } else {
            upzImg(img_engine_activate_over_bitmap, "img_engine_activate_over");
            return false;
        }
        saveEngineInfo();
        return true;
    }

    /**
     * Shows a progress dialog, posts the form with both photo URLs, and dismisses the dialog on
     * success, server rejection, bad JSON or network failure alike.
     */
    private void saveEngineInfo() {
        upload_dialog = DialogUtil.toastDialog(this,
                "正在上传照片...");
        upload_dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("name", et_engine_activate_name.getText().toString());
        params.put("mobile", et_engine_activate_phone.getText().toString());
        params.put("plateNum", carNumber);
        params.put("acode", et_engine_activate_code.getText().toString());
        params.put("milesAgeImg", img_engine_activate_km_url);
        params.put("finishImg", img_engine_activate_over_url);
        params.put("initMilesAge", et_engine_activate_km.getText().toString());
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.1:8604/engine/engineActivation.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // A missing code falls back to 400, so only an explicit 1 counts as success;
                    // any other value shows the server's msg, or a default text when msg is
                    // absent.
                    if (object.optInt("code", 400) == 1) {
                        ToastUtil.show(EngineActivateActivity.this, "激活成功，您已获得一次抽奖机会！", true);
                        Intent intent=new Intent();
                        intent.setClass(EngineActivateActivity.this, LotteryActivity.class);
                        // The lottery screen receives the trimmed activation code, while the form
                        // itself was sent untrimmed.
                        intent.putExtra("acode",et_engine_activate_code.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        ToastUtil.show(EngineActivateActivity.this, object.optString("msg", "添加失败"), true);
                    }
                    upload_dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    upload_dialog.dismiss();
                    ToastUtil.show(EngineActivateActivity.this, "添加失败", true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                upload_dialog.dismiss();
                ToastUtil.show(EngineActivateActivity.this, msg, true);
            }
        });
    }

    //获取产品编码
    void getProductJfcode(String acode) {
        // Looks up the product code for an activation code. On server code 1 it takes jfcode from
        // the first element of response.body; an empty array, an empty jfcode or any parse error
        // shows the same wrong-code toast. On a server or network error the product code stays
        // empty, since the text watcher has already cleared it.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("acode", acode);
        client.otherHttpRequest("http://203.0.113.1:8604/engine/getProductJfcode.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // Android's JSONObject.getString turns a numeric code into its text, so both 1
                    // and "1" match here.
                    if ("1".equals(object.getString("code"))) {
                        // A missing response or body key throws inside the try and ends in the
                        // wrong-code toast of the catch block.
                        JSONArray aJSONArray = object.getJSONObject("response").getJSONArray("body");
                        if (aJSONArray != null && aJSONArray.length() != 0) {
                            String jfcode=aJSONArray.getJSONObject(0).getString("jfcode");
                            if (jfcode != null && !"".equals(jfcode) && jfcode.length() != 0) {
                                et_engine_activate_goods_code.setText(jfcode);
                            }else{
                              ToastUtil.show(EngineActivateActivity.this,"请输入正确的激活码");
                            }
                        } else {
                            ToastUtil.show(EngineActivateActivity.this,"请输入正确的激活码");
                        }
                    } else {
                        ToastUtil.show(EngineActivateActivity.this,"" +object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(EngineActivateActivity.this,"请输入正确的激活码");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(EngineActivateActivity.this, msg, true);
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_engine_activate_ok:
                // The result is not used here; checkInfo shows its own messages and sends the
                // request itself.
                checkInfo();
                break;
            case R.id.img_engine_activate_over:
                // The slot key is recorded before the permission check, so a tap that only asks
                // for permission still changes which slot the next photo goes to.
                code = "img_engine_activate_over";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_STORAGE_REQUEST_CODE);
                        ToastUtil.show(this, "请先开启摄像头权限");
                        return;

                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                } else {
                    //系统不高于6.0直接执行
                    Log.e("WebActivity", "已经获得权限");
                }
                // Without an output file extra, the camera returns a small bitmap in the data
                // extra, which onActivityResult reads.
                Intent intent_photo = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent_photo, CAMERA_REQUEST_CODE);
                break;
            case R.id.img_engine_activate_km:
                code = "img_engine_activate_km";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_STORAGE_REQUEST_CODE);
                        ToastUtil.show(this, "请先开启摄像头权限");
                        return;

                    } else {
                        Log.e("WebActivity", "已经获得权限");
                    }
                } else {
                    //系统不高于6.0直接执行
                    Log.e("WebActivity", "已经获得权限");
                }
                Intent intent_photo1 = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent_photo1, CAMERA_REQUEST_CODE);
                break;
            // The title-bar right text opens the activation record list; its listener was
            // registered in initView.
            case R.id.title_right:
                Intent intent = new Intent();
                intent.setClass(EngineActivateActivity.this, EngineActivateRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.img_scan_number_plates:
                // The scanner's user id is set before each launch, and then the plate screen is
                // started with a default config.
                UserIdUtil.setUserId("YOUR_ETOP_USER_ID");
                Intent openCameraIntent = new Intent(EngineActivateActivity.this, EtScanPlateActivity.class);
                PlateInfoConfig plateInfoConfig = new PlateInfoConfig();
                openCameraIntent.putExtra("plateConfig", plateInfoConfig);
                startActivityForResult(openCameraIntent, REQUEST_CODE);
                break;
            case R.id.img_scan_number_code:
                intent = new Intent(EngineActivateActivity.this, MipcaActivityCapture.class);
                // The same constant is sent as a flag to the scanner screen.
                intent.putExtra("intoFlag", CLEAN_REQUEST_AND_RESULT_CODE);
                startActivityForResult(intent, CLEAN_REQUEST_AND_RESULT_CODE);
                break;
            case R.id.ll_number_plates1:
                // Closes the other keyboard so that only one keyboard is shown at a time.
                if (popupNumberWindow.isShowing()) {
                    popupNumberWindow.dismiss();
                }

                initNumberView(vw_number_plates1);
                if (popupWindow == null) {
                    ToastManager.showShortText(this, "正在加载车辆键盘，请稍后再试");
                    return;
                }
                popupWindow.showAtLocation((View) findViewById(R.id.ll_activity_engine_activate), Gravity.BOTTOM, 0, 0);
                // Slot 1 handles keys itself instead of using carPopWindow: delete only clears
                // slot 1 and keeps the keyboard open, while picking a value closes this keyboard
                // and clicks slot 2, which opens the number keyboard.
                numberPlatesPopWindowns.setOnItemClickListener(new NumberPlatesPopWindowns.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        if (name.equals("dismiss")) {
                            popupWindow.dismiss();
                        } else if (name.equals("delete")) {
                            tv_number_plates1.setText("");
                        } else {
                            popupWindow.dismiss();
                            tv_number_plates1.setText(name);
                            ll_number_plates2.performClick();
                        }
                    }
                });
                break;
            case R.id.ll_number_plates2:
                // Arguments are the slot's text, its indicator, the previous slot (used for
                // delete) and the next slot (used after a key is typed).
                carPopWindow(tv_number_plates2, vw_number_plates2, ll_number_plates1, ll_number_plates3);
                break;
            case R.id.ll_number_plates3:
                carPopWindow(tv_number_plates3, vw_number_plates3, ll_number_plates2, ll_number_plates4);
                break;
            case R.id.ll_number_plates4:
                carPopWindow(tv_number_plates4, vw_number_plates4, ll_number_plates3, ll_number_plates5);
                break;
            case R.id.ll_number_plates5:
                carPopWindow(tv_number_plates5, vw_number_plates5, ll_number_plates4, ll_number_plates6);
                break;
            case R.id.ll_number_plates6:
                carPopWindow(tv_number_plates6, vw_number_plates6, ll_number_plates5, ll_number_plates7);
                break;
            case R.id.ll_number_plates7:
                // Slot 7 has no next slot, so typing there does not move on to slot 8; slot 8 is
                // reached only by tapping it.
                carPopWindow(tv_number_plates7, vw_number_plates7, ll_number_plates6, null);
                break;
            case R.id.ll_number_plates8:
                carPopWindow(tv_number_plates8, vw_number_plates8, ll_number_plates7, null);
                break;
        }
    }


    /**
     * The branches are separate if blocks and not else-if, so each result is tested against every
     * branch in turn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {//车牌识别
            if (null != data) {
                ArrayList<String> listResult = data
                        .getStringArrayListExtra("listResult");
                Log.e("listResult.get(1)", listResult.get(0));
                for (int i = 0; i < textView.length; i++) {
                    // The first recognised string is split one character per slot. A 7-character
                    // result fills slots 1 to 7 and clears slot 8, and characters beyond the
                    // eighth are dropped.
                    textView[i].setText(i < listResult.get(0).length() ? String.valueOf(listResult.get(0).charAt(i)) : "");
                }
            }
        }
        if (data != null) {
            if (resultCode == CLEAN_REQUEST_AND_RESULT_CODE) {
                Intent intent = data;
                String cleanCode = intent.getStringExtra("cleanCode");
                // Setting the text fires the activation-code watcher, which clears the product
                // code and starts a lookup when the scanned code is longer than 16 characters.
                et_engine_activate_code.setText(cleanCode);
            }
            if (requestCode == CROP_REQUEST_CODE) {//截图成功后
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The crop request asks for return-data, so the cropped bitmap comes back
                    // inline under data.
                    Bitmap bitmap = extras.getParcelable("data");
                    try {
                        if (code.equals("img_engine_activate_km")) {
                            img_engine_activate_km_bitmap = bitmap;
                            img_engine_activate_km.setImageBitmap(bitmap);
                            upzImg(img_engine_activate_km_bitmap, code);
                        }
                        if (code.equals("img_engine_activate_over")) {
                            img_engine_activate_over_bitmap = bitmap;
                            img_engine_activate_over.setImageBitmap(bitmap);
                            upzImg(img_engine_activate_over_bitmap, code);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Camera results are handled whether or not the data check above passed; a cancelled
        // capture returns no data and leaves the slot unchanged.
        if (requestCode == CAMERA_REQUEST_CODE) {//拍摄照片成功后
            if (data == null) {
                return;
            }
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            try {
                if (code.equals("img_engine_activate_km")) {
                    img_engine_activate_km_bitmap = bitmap;
                    // Clearing the old URL before the new upload means a failed upload makes
                    // checkInfo upload again, instead of submitting the earlier photo's URL.
                    img_engine_activate_km_url = null;
                    img_engine_activate_km.setImageBitmap(bitmap);
                    upzImg(img_engine_activate_km_bitmap, code);
                }
                if (code.equals("img_engine_activate_over")) {
                    img_engine_activate_over_bitmap = bitmap;
                    img_engine_activate_over_url = null;
                    img_engine_activate_over.setImageBitmap(bitmap);
                    upzImg(img_engine_activate_over_bitmap, code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 打开截图界面
     *
     * @param uri uri地址
     */
    private void startCrop(Uri uri) {
        // Opens the system crop screen on the given image with a 1:1 frame and 300 by 300 output,
        // and returns the bitmap in the result intent for the crop branch of onActivityResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//裁剪框宽的比例
        intent.putExtra("aspectY", 1);//裁剪框高的比例
        intent.putExtra("outputX", 300);//输出的分辨率的宽
        intent.putExtra("outputY", 300);//输出的分辨率的高
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Opens the number keyboard for one slot from 2 to 8. Delete clears the slot and clicks the
     * previous slot, so it works like backspace; deleting in slot 2 goes back to slot 1 and its
     * own keyboard. A typed value fills the slot and clicks the next slot; in slot 3, typing A
     * fills slot 3 and opens slot 4.
     */
    void carPopWindow(final TextView textview, View view, final LinearLayout ll_number_plates, final LinearLayout ll_number_plates1) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        initNumberView(view);
        if (popupNumberWindow == null) {
            ToastManager.showShortText(this, "正在加载车辆键盘，请稍后再试");
            return;
        }
        popupNumberWindow.showAtLocation((View) findViewById(R.id.ll_activity_engine_activate), Gravity.BOTTOM, 0, 0);
        numberPlatesPopWindowns.setOnItemClickListener(new NumberPlatesPopWindowns.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                if (name.equals("dismiss")) {
                    popupNumberWindow.dismiss();
                } else if (name.equals("delete")) {
                    textview.setText("");
                    if (ll_number_plates != null) {
                        ll_number_plates.performClick();
                    }
                } else {
                    // The last two slots close the keyboard after a value, since neither passes a
                    // next slot to move on to.
                    if (textview == tv_number_plates8 || textview == tv_number_plates7) {
                        popupNumberWindow.dismiss();
                    }
                    textview.setText(name);
                    if (ll_number_plates1 != null) {
                        ll_number_plates1.performClick();
                    }
                }
            }
        });
    }

    /**
     * Resets all eight indicators to grey, then marks the filled slots and the active slot blue.
     * With slots 1 to 3 filled and slot 5 tapped, indicators 1, 2, 3 and 5 end up blue.
     */
    void initNumberView(View view) {
        vw_number_plates1.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates2.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates3.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates4.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates5.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates6.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates7.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates8.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        if (!"".equals(tv_number_plates1.getText())) {
            vw_number_plates1.setBackgroundColor(getResources().getColor(R.color.blue1));
        }
        if (!"".equals(tv_number_plates2.getText())) {
            vw_number_plates2.setBackgroundColor(getResources().getColor(R.color.blue1));
        }
        if (!"".equals(tv_number_plates3.getText())) {
            vw_number_plates3.setBackgroundColor(getResources().getColor(R.color.blue1));
        }
        if (!"".equals(tv_number_plates4.getText())) {
            vw_number_plates4.setBackgroundColor(getResources().getColor(R.color.blue1));
        }
        if (!"".equals(tv_number_plates5.getText())) {
            vw_number_plates5.setBackgroundColor(getResources().getColor(R.color.blue1));
        }
        if (!"".equals(tv_number_plates6.getText())) {
            vw_number_plates6.setBackgroundColor(getResources().getColor(R.color.blue1));
        }
        if (!"".equals(tv_number_plates7.getText())) {
            vw_number_plates7.setBackgroundColor(getResources().getColor(R.color.blue1));
        }
        if (!"".equals(tv_number_plates8.getText())) {
            vw_number_plates8.setBackgroundColor(getResources().getColor(R.color.blue1));
        }

        // The active slot is marked blue even when it is empty, so the user can see where the next
        // key goes.
        view.setBackgroundColor(getResources().getColor(R.color.blue1));
    }

    /**
     * Built as a field while the activity is created, so its messages are handled on the main
     * thread; upload callbacks post here to show their toasts. A what of 1 means success and -1
     * means failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int data = message.what;
            if (data == -1) {
                ToastUtil.showToast(EngineActivateActivity.this, "图片上传失败");
            }
            if (data == 1) {
                ToastUtil.showToast(EngineActivateActivity.this, "图片上传成功");
            }
        }
    };

    /**
     * 图片上传事件
     *
     * @param bitmap bitmap对象
     */
    void upzImg(Bitmap bitmap, final String obj) {
        try {
            // Uploads the bitmap and, on success, stores the URL in the field chosen by the obj
            // key. The key must match one of the two strings used in onClick and checkInfo; any
            // other key uploads the file but stores no URL.
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                @Override
                public void onProgress(String accessKey, int byteCount, int totleCount) {
                }

                @Override
                public void onSuccess(String objectKey) {
                    if (obj.equals("img_engine_activate_km")) {
                        // The stored URL is the fixed image host prefix followed by the object key
                        // that the uploader returned.
                        img_engine_activate_km_url = "http://images.example/" + objectKey;
                    }
                    if (obj.equals("img_engine_activate_over")) {
                        img_engine_activate_over_url = "http://images.example/" + objectKey;
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(String accessKey, OSSException ossException) {
                    // On failure the URL stays null, so the next submit in checkInfo starts this
                    // upload again.
                    Log.e("uploadInBackground", "上传失败"+accessKey+"Exception:"+ossException);
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

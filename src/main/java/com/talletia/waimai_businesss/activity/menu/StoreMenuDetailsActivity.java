/*
 * Lets a merchant create a new dish in a menu type or edit an existing one, including choosing and
 * uploading a dish picture. When started with an "id" extra, the screen loads the dish from the
 * server, and a Handler copies its fields into the form; without one the form starts empty. The
 * picture goes from a source dialog to the gallery or camera, then to a square crop, and the
 * cropped bitmap is passed to ImageUploadUtil, whose static imagePath is shared state that confirm
 * reads later. Tapping confirm runs checkMenuInfo, then posts to the update or add endpoint and
 * finishes the screen on success.
 */
package com.talletia.waimai_businesss.activity.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DataUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreMenuDetailsActivity extends BaseActivity implements View.OnClickListener {
    private BaseClient client;
    private EditText et_menuName, et_menuPrice, et_menuCount, et_menuContent;
    private ImageView iv_menuImg;
    private TextView tv_confirm, tv_menuContentCount;
    private String typeId;//菜单ID
    /**
     * Dish id from the intent. A non-null value triggers loading the dish, and a non-empty value
     * makes confirm send an update instead of an add.
     */
    private String id;
    private Dialog dialog;//定义提示框
    /**
     * Request code for crop results. It has the same value, 4, as CROP_REQUEST_CODE, and
     * onActivityResult matches crop results through this constant.
     */
    private static final int PHOTO_RESOULT = 4;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int CROP_REQUEST_CODE = 4;
    /**
     * 调取图库请求码
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    /**
     * 调取照相机请求码
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Prefix that confirm puts in front of ImageUploadUtil.imagePath to build the image URL when a
     * new picture was uploaded.
     */
    private String photo_url = "http://oss.shop.example/";
    /* 拍照临时文件路径 */
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    /**
     * Image URL of the loaded dish. It is sent back unchanged when no new picture was uploaded,
     * and stays empty for a new dish.
     */
    private String imgPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_store_menu);
        // Clears the static upload path so an upload left from an earlier screen is not attached
        // to this dish, because confirm treats an empty path as "no new picture".
        ImageUploadUtil.imagePath = "";
        initView();
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        if (v == iv_menuImg) {
            cameraDialog(this).show();
        } else if (v == tv_confirm) {
            checkMenuInfo();
        }
    }

    /**
     * 查询菜品详情
     */
    public void selectMenuInfo() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("id", id);
        // Only a response with success true is passed on, as a JSON string, to the handler on the
        // main thread. Network failures and parse errors are ignored, so the form simply stays
        // empty.
        client.httpRequest(this, "http://203.0.113.10:8600/ci/menupackage.do?selectDishpo", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    if (json.optBoolean("success")) {
                        Message msg = Message.obtain();
                        msg.obj = json.toString();
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Fills the form from the "obj" object of the loaded dish. If "obj" is missing, getJSONObject
     * throws; the exception is logged and the form is left as it was. Missing fields come back as
     * empty strings from optString.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String s = (String) msg.obj;
            try {
                JSONObject json = new JSONObject(s);
                JSONObject arr = json.getJSONObject("obj");
                // Kept so that confirm can resend the existing picture when the user does not pick
                // a new one.
                imgPath = arr.optString("image");
                ImageLoaders.display(StoreMenuDetailsActivity.this, iv_menuImg, imgPath, R.drawable.icon_upload);
                et_menuName.setText(arr.optString("name"));
                et_menuPrice.setText("" + arr.optString("price"));
                et_menuCount.setText("" + arr.optString("today_repertory"));
                et_menuContent.setText("" + arr.optString("intro"));
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    };

    /**
     * 验证菜品信息
     */
    public void checkMenuInfo() {
        // Checks run in order, and the first rule that fails shows a toast and returns without any
        // request; all fields are trimmed first.
        String menuName = et_menuName.getText().toString().trim();
        String menuPrice = et_menuPrice.getText().toString().trim();
        String menuCount = et_menuCount.getText().toString().trim();
        String menuContent = et_menuContent.getText().toString().trim();
        if ("".equals(menuName)) {
            ToastUtil.showDebug(this, "商品名称不能为空，且15字以内");
            return;
        } else if (menuName.length() > 15) {
            ToastUtil.showDebug(this, "商品名称不能为空，且15字以内");
            return;
        } else {
            if (DataUtil.containsEmoji(menuName)) {
                ToastUtil.showDebug(this, "商品名称不能含有表情");
                return;
            }
        }
        if ("".equals(menuPrice)) {
            ToastUtil.showDebug(this, "商品单价不能为空");
            return;
        }
        // An empty stock field is sent as "1000", while a non-empty value must pass
        // StringUtil.isNumeric.
        if (!"".equals(menuCount)) {
            if (!StringUtil.isNumeric(menuCount)) {
                ToastUtil.showDebug(this, "请填写0-9的数字");
                return;
            }
        } else {
            menuCount = "1000";
        }
        if (menuContent.length() > 100) {
            ToastUtil.showDebug(this, "描述在100字以内");
            return;
        }
        // A price is accepted if either StringUtil.isNumeric or StringUtil.isNumber accepts it.
        if (!StringUtil.isNumeric(menuPrice) && !StringUtil.isNumber(menuPrice)) {
            ToastUtil.showDebug(this, "请填写正确的价格");
            return;
        }
        // typeId is whatever the opening intent carried, so it is null when the caller did not
        // pass one.
        confirm(menuName, menuPrice, typeId, menuContent, menuCount);
    }

    /**
     * 创建或更新商品信息
     */
    public void confirm(String menuName, String menuPrice, String menuType, String menuContent, String menuCount) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("merchantSource", App.user.getMerchantSource());
        params.put("name", menuName);
        params.put("price", menuPrice);
        params.put("typeId", menuType);
        params.put("intro", menuContent);
        params.put("todayRepertory", menuCount);
        // Fixed values sent on both add and update: sort 1, an empty group and isMenu 0.
        params.put("menuSort", 1);
        params.put("menuGroupId", "");
        params.put("menuGroupName", "");
        params.put("isMenu", 0);
        // An empty static path means no new upload, so the stored imgPath is sent. Otherwise the
        // URL is photo_url followed by the uploaded path; for example, a path "a.jpg" becomes
        // photo_url + "a.jpg".
        if ("".equals(ImageUploadUtil.imagePath)) {
            params.put("image", imgPath);
        } else {
            params.put("image", photo_url + ImageUploadUtil.imagePath);
        }
        String url = "";
        // A null or empty id selects the add endpoint. Otherwise the id is included and the update
        // endpoint is used.
        if (id != null && !"".equals(id)) {
            params.put("id", id);
            url = "/ci/menupackage.do?updateDishes";
        } else {
            url = "/ci/menupackage.do?addishes";
        }
        client.httpRequest(this, "http://203.0.113.10:8600" + url, params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    if (json.optBoolean("success")) {
                        // Clears the upload path only on success. After a server-side failure it
                        // is kept, so a retry sends the same picture.
                        ImageUploadUtil.imagePath = "";
                        ToastUtil.showDebug(StoreMenuDetailsActivity.this, json.optString("msg"));
                        finish();
                    } else {
                        ToastUtil.showDebug(StoreMenuDetailsActivity.this, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the message is shown and the screen stays open with its
                // input intact.
                ToastUtil.showDebug(StoreMenuDetailsActivity.this, msg);
            }
        });
    }

    /**
     * 获取控件
     */
    @Override
    public void initView() {
        setCenterBtn("编辑商品");
        setLeftBtn("");
        client = new BaseClient();
        et_menuName = (EditText) findViewById(R.id.et_menuName);
        et_menuPrice = (EditText) findViewById(R.id.et_menuPrice);
        et_menuCount = (EditText) findViewById(R.id.et_menuCount);
        et_menuContent = (EditText) findViewById(R.id.et_menuContent);
        iv_menuImg = (ImageView) findViewById(R.id.iv_menuImg);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_menuContentCount = (TextView) findViewById(R.id.tv_menuContentCount);
        // Shows the live character count of the description; the 100-character limit is enforced
        // only in checkMenuInfo.
        et_menuContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_menuContentCount.setText("" + s.length());
            }
        });
        iv_menuImg.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        Intent intent = getIntent();
        typeId = intent.getStringExtra("typeId");
        id = intent.getStringExtra("id");
        // Loading depends on id being non-null, while confirm also treats an empty id as a new
        // dish.
        if (id != null) {
            selectMenuInfo();
        }
    }

    /**
     * 创建选择图片来源（相册、拍照、取消）的对话框
     */
    public Dialog cameraDialog(final Context context) {
        // The dialog is 60% of the screen width, for example 648 px on a 1080 px wide screen.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The field is replaced on each call, so cameraOnClickListener always dismisses the most
        // recently created dialog.
        dialog = new Dialog(context, R.style.Dialog);

        View inflate = View.inflate(context, R.layout.layout_camera, null);

        LinearLayout camera = (LinearLayout) inflate.findViewById(R.id.camera);
        LinearLayout takepictures = (LinearLayout) inflate.findViewById(R.id.takepictures);
        LinearLayout dialog_cancel = (LinearLayout) inflate.findViewById(R.id.dialog_cancel);

        // Tapping outside does nothing; only cancel or one of the picture choices closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(inflate, new ViewGroup.LayoutParams(width * 6 / 10, ViewGroup.LayoutParams.MATCH_PARENT));

        camera.setOnClickListener(new cameraOnClickListener());
        takepictures.setOnClickListener(new cameraOnClickListener());
        dialog_cancel.setOnClickListener(new cameraOnClickListener());

        return dialog;

    }

    /**
     * Handles the three dialog rows by view id and dismisses the dialog after each choice.
     */
    public class cameraOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.dialog_cancel:
                    dialog.dismiss();
                    break;
                case R.id.camera:
                    // The gallery is started with the literal 1, which equals ALBUM_REQUEST_CODE,
                    // so its result goes to the album branch.
                    intent = new Intent("android.intent.action.PICK", null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                    dialog.dismiss();
                    break;
                case R.id.takepictures:
                    /**
                     * 调用系统相机 并传入 图片路径
                     */
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //把文件地址转换成Uri格式
                    Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));

                    //设置作为拍照结果的输出位置。
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // The camera writes the full image to temp.jpg in external storage, the same
                    // file that urlPath points to and onActivityResult reads back.
                    startActivityForResult(intent2, CAMERA_REQUEST_CODE);
                    dialog.dismiss();
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 裁剪图片
     */
    private void startCrop(Uri uri) {
        // Asks the system crop activity for a 1:1 crop scaled to 300×300. Because return-data is
        // true, the bitmap comes back in the "data" extra rather than as a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_RESOULT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album and camera results both go to startCrop, and the crop result (PHOTO_RESOULT)
        // uploads the bitmap and shows it.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                /**
                 * 调用系统相册返回监听
                 * 执行图片裁剪操作
                 */
                if (data == null) {
                    return;
                }
                // The album branch does not check resultCode; a cancelled pick that returns null
                // data stops at the check above.
                Uri uri = data.getData();
                startCrop(uri);
                break;
            case CAMERA_REQUEST_CODE:
                /**
                 * 调用系统相机返回监听
                 * 执行图片裁剪操作
                 */
                if (resultCode != RESULT_OK) {
                    return;
                }
                // With EXTRA_OUTPUT set, the camera result carries no image, so the photo is read
                // back from the temp file path.
                File tempFile = new File(urlPath);
                Uri uri2 = Uri.fromFile(tempFile);
                startCrop(uri2);
                Log.e("拍照", "" + uri2);
                break;
            case PHOTO_RESOULT:
                /**
                 * 调用系统 裁剪图片 返回监听
                 * 执行对图片进行处理操作
                 */
                if (data == null) {
                    return;
                }

                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The upload is called before the preview is set, so if doUpload throws, the
                    // old preview stays and the exception is only logged.
                    Bitmap photo = extras.getParcelable("data");
                    if (photo != null) {
                        try {
                            ImageUploadUtil.doUpload(photo);
                            iv_menuImg.setImageBitmap(photo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;

        }

    }
}

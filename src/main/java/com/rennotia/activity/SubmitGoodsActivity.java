/*
 * Shows a form for adding a new goods listing, or for editing or shelving an existing one, chosen
 * by the "type" intent extra; any other value closes the screen at once. initView prepares the
 * form, fills it from a serialized SubmitGoodsBean in edit and shelf modes, and fetches the goods
 * categories. A photo comes from the camera or the gallery and passes through onActivityResult to
 * a crop step, Luban compression and an OSS upload. The upload callbacks post to the handler,
 * which turns the returned object name into a URL in img_list. Tapping the confirm view validates
 * the form, then posts every field plus the comma-joined image URLs to an insert or an update
 * endpoint.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.bean.GoodTypeBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
import com.rennotia.adapter.TakePhotoAdapter;
import com.rennotia.bean.SubmitGoodsBean;
import com.bh.biz.utils.MoneyUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SubmitGoodsActivity extends BaseActivity implements View.OnClickListener {

    EditText et_goods_name_submit;
    EditText et_goods_oe_submit;
    EditText et_goods_brand_submit;
    EditText et_old_price_submit;
    EditText et_price_submit;
    EditText et_goods_num_submit;
    EditText et_goods_description_submit;
    EditText et_goods_number_submit;
    TextView tv_goods_type_submit;
    TextView tv_ok_submit;
    RecyclerView rcv_photo_submit;

    /**
     * Mode from the launching intent: "add", "edit" or "shelf". It picks the title, the button
     * label, the endpoint that onClick calls and the success message.
     */
    private String type = "";

    /**
     * dialog covers form submission and updata_dialog covers one photo's compress-and-upload; each
     * is shown before its work starts and dismissed when the callbacks report success or failure.
     */
    private Dialog dialog, updata_dialog;
    private BaseClient client;
    private TakePhotoAdapter adapter_photo;

    /**
     * Image URLs in display order, shared with TakePhotoAdapter. The list is filled from the
     * bean's comma-separated img string, grows with each successful upload, shrinks on delete
     * taps, and is joined back by parseImgUrl.
     */
    private List<String> img_list = new ArrayList<>();
    /**
     * Millisecond timestamp that names the camera's output file in the external cache dir; it is
     * kept so that request 1000 and handler message 2 can rebuild the same path.
     */
    private String picPath = "";
    /**
     * Id of the chosen category. An empty value means none is chosen, and that blocks submission
     * even if the label shows text.
     */
    private String type_id = "";
    /**
     * Set only in edit and shelf modes; updata reads its id.
     */
    private SubmitGoodsBean bean;
    /**
     * Starts empty and is replaced by getGoodsType on success. While it is empty, tapping the
     * category view refetches instead of opening the picker.
     */
    private List<GoodTypeBean> good_type_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_goods;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar(18);
        setLeftBack();

        client = new BaseClient();
        // Both loading dialogs are built once here and reused for every request.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        updata_dialog = DialogUtil.createLoadingDialog(this, "正在上传...");

        Intent intent = getIntent();
        // A missing extra yields null, which matches no branch below, so the activity finishes.
        type = intent.getStringExtra("type");

        // The adapter must exist before setEditView runs, because setEditView pushes the prefilled
        // image list into it.
        setPhotoAdapter();

        if ("add".equals(type)) {
            setCenterTxt("提交商品");
        } else if ("edit".equals(type)) {
            setCenterTxt("修改商品");

            bean = (SubmitGoodsBean) intent.getSerializableExtra("bean");
            // Edit mode cannot work without the listing being edited, so a missing bean closes the
            // screen.
            if (bean == null) {
                finish();
                return;
            }

            setEditView();

        } else if ("shelf".equals(type)) {
            setCenterTxt("上架商品");

            bean = (SubmitGoodsBean) intent.getSerializableExtra("bean");
            if (bean == null) {
                finish();
                return;
            }

            setEditView();

        } else {
            // The return keeps the listener setup and the category fetch below from running once
            // finish has been requested.
            finish();
            return;
        }

        MoneyUtil.setPricePoint(et_old_price_submit);
        MoneyUtil.setPricePoint(et_price_submit);
        // The emoji filter runs first, then a 1000-character cap; setFilters replaces any filters
        // the view already had.
        et_goods_description_submit.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(1000)});

        tv_goods_type_submit.setOnClickListener(this);
        tv_ok_submit.setOnClickListener(this);

        // Categories are fetched up front so the picker usually has data by the first tap.
        getGoodsType();
    }


    /**
     * Copies the bean's fields into the form. The stock count is restored only in edit mode, so
     * shelving needs a freshly typed quantity to pass validation.
     */
    private void setEditView() {
        et_goods_name_submit.setText(bean.getGoodsName());
        et_goods_number_submit.setText(bean.getGoodsCode());
        et_goods_oe_submit.setText(bean.getOe());
        et_goods_brand_submit.setText(bean.getBrand());
        tv_goods_type_submit.setText(bean.getTypeName());
        type_id = bean.getTypeId();
        et_old_price_submit.setText(bean.getOriginalPrice());
        et_price_submit.setText(bean.getPrice());
        et_goods_description_submit.setText(bean.getIntroduce());
        if ("add".equals(type)) {
            tv_ok_submit.setText("提交");
        } else if ("edit".equals(type)) {
            tv_ok_submit.setText("修改");
            et_goods_num_submit.setText(bean.getSum());
        } else if ("shelf".equals(type)) {
            tv_ok_submit.setText("上架");
        }

        String img = bean.getImg();

        if (img != null && !"".equals(img)) {
            // The bean's img is a comma-separated URL string; for example "u1,u2" becomes two list
            // entries, the same format that parseImgUrl produces.
            String[] img_ary = img.split(",");
            if (img_ary != null && img_ary.length > 0) {
                for (int i = 0; i < img_ary.length; i++) {
                    img_list.add(img_ary[i]);
                }

                adapter_photo.updataAdapter(img_list);
            }
        }
    }

    /**
     * 设置图片适配器
     */
    private void setPhotoAdapter() {
        adapter_photo = new TakePhotoAdapter(this, img_list);

        // Returning false from canScrollHorizontally stops the photo strip from scrolling, so
        // slots beyond the visible width cannot be scrolled to.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            //禁止RecyclerView滑动
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcv_photo_submit.setLayoutManager(layoutManager);
        rcv_photo_submit.setAdapter(adapter_photo);

        adapter_photo.setOnItemClickListener(new TakePhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                // Adapter click types: 0 opens the camera or gallery choice, 1 deletes the image
                // at position, and 2 previews all images starting at position.
                if (type == 0) {//拍照
                    showPhotoDialog();
                } else if (type == 1) {//删除
                    if (position >= 0 && position <= img_list.size()) {
                        img_list.remove(position);
                        // The adapter is handed the same list again so the strip redraws without
                        // the removed entry.
                        adapter_photo.updataAdapter(img_list);
                    }
                } else if (type == 2) {//查看大图
                    if (position >= 0 && position <= img_list.size()) {
                        seeBigImage(position);
                    }
                }

            }
        });
    }

    //==========================================拍照==============================================

    /**
     * 显示拍照选择
     */
    private void showPhotoDialog() {
        String[] arr = new String[]{"拍照", "从相册选择"};
        // Item 0 starts the camera flow; item 1 hands off to Util.showSelectPhoto1 for gallery
        // selection.
        new CircleDialog.Builder()
                .setItems(arr, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) { //拍照
                            takePhoto();
                        } else if (position == 1) { //从相册选择
                            Util.showSelectPhoto1(SubmitGoodsActivity.this);
                        }
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    /**
     * 调用系统相机
     */
    private void takePhoto() {
        // Runtime camera permission exists from API 23. Without it the method requests the
        // permission under code 10, shows a toast and returns without launching the camera, so the
        // user has to pick the option again after granting.
        if (Build.VERSION.SDK_INT >= 23) {//如果当前SDK版本为23以上，则动态申请相机权限
            if (ContextCompat.checkSelfPermission(SubmitGoodsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SubmitGoodsActivity.this, new String[]{Manifest.permission.CAMERA}, 10);
                ToastUtil.show(SubmitGoodsActivity.this, "请先开启摄像头权限");
                return;
            } else {
                Log.e("PurchaseActivity", "已经获得权限");
            }
        } else {
            Log.e("PurchaseActivity", "已经获得权限");
        }

        // The timestamp names the file; for example a value of 1234 gives 1234.png in the external
        // cache dir.
        picPath = System.currentTimeMillis() + "";

        File file = new File(getExternalCacheDir(), picPath + ".png");
        try {
            // Any stale file is removed and an empty one created for the camera to write into. An
            // IOException is only logged, and the camera is still launched.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {//7.0以后
            imageUri = FileProvider.getUriForFile(SubmitGoodsActivity.this, "com.cqjfsy.merchant.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The result comes back as request code 1000, which sends this same file to the crop step.
        startActivityForResult(intent, 1000);
    }

    /**
     * 查看大图
     */
    private void seeBigImage(int index) {
        // Builds one ImageInfo per URL, with the same URL as both original and thumbnail.
        List<ImageInfo> imageInfo = new ArrayList<>();
        for (int i = 0; i < img_list.size(); i++) {
            ImageInfo imgInfo = new ImageInfo();

            String imgUrlStr = img_list.get(i);
            imgInfo.setOriginUrl(imgUrlStr);
            imgInfo.setThumbnailUrl(imgUrlStr);

            imageInfo.add(imgInfo);
        }
        ImagePreview.getInstance()
                // 上下文
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)
                // 图片数据集合
                .setImageInfoList(imageInfo)
                // 是否显示下载按钮
                .setShowDownButton(true)
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                // 保存的文件夹名称
                .setFolderName("bh")
                // 缩放倍数，第一个数是最小倍数，第二个数是中间倍数，第三个数是最大倍数
                .setScaleLevel(1, 3, 8)
                // 缩放动画时长
                .setZoomTransitionDuration(300)
                // 是否显示关闭按钮
                .setShowCloseButton(true)
                // 是否允许拖拽退出
                .setEnableDragClose(true)
                // 是否允许点击图片退出
                .setEnableClickClose(true)
                // 开始预览
                .start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goods_type_submit: //商品分类
                // With categories loaded, the picker gets the first group's id and every group as
                // a JSON string; it answers under request code 119.
                if (good_type_list != null && good_type_list.size() > 0) {
                    Intent intent = new Intent(this, GoodsTypeActivity.class);
                    intent.putExtra("id", good_type_list.get(0).getId() + "");
                    intent.putStringArrayListExtra("data", changeData());
                    startActivityForResult(intent, 119);
                } else {
                    // Disabling the view stops repeated taps during the refetch; getGoodsType
                    // re-enables it on both success and failure.
                    tv_goods_type_submit.setEnabled(false);
                    getGoodsType();
                }
                break;
            case R.id.tv_ok_submit: //提交商品
                // Checks run in field order and stop at the first failure, each with its own
                // toast; the OE code, goods code and description are optional.
                try {
                    if ("".equals(et_goods_name_submit.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入商品名称");
                        return;
                    }

                    if ("".equals(et_goods_brand_submit.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入品牌");
                        return;
                    }

                    if ("".equals(tv_goods_type_submit.getText().toString().trim()) || "".equals(type_id)) {
                        ToastUtil.show(this, "请选择商品分类");
                        return;
                    }

                    if ("".equals(et_old_price_submit.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入原价");
                        return;
                    }

                    if ("".equals(et_price_submit.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入单价");
                        return;
                    }

                    if ("".equals(et_goods_num_submit.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入商品数量");
                        return;
                    }

                    // A quantity such as "1.5" or "abc" makes Integer.valueOf throw, and the catch
                    // below turns that into a generic data-error toast.
                    if (Integer.valueOf(et_goods_num_submit.getText().toString().trim()) <= 0) {
                        ToastUtil.show(this, "商品数量必须大于0");
                        return;
                    }

                    if (img_list == null || img_list.size() <= 0) {
                        ToastUtil.show(this, "请至少上传一张图片");
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.show(this, "数据有误");
                    return;
                }

                // The loading dialog and the disabled button block a second submission until the
                // request's callbacks restore them.
                dialog.show();
                tv_ok_submit.setEnabled(false);
                // Edit and shelf both go through updata and differ only in the success message.
                if ("edit".equals(type) || "shelf".equals(type)) {
                    updata();
                } else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // Posts the form as a new listing, with the category from type_id and the images joined by
        // parseImgUrl.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("goodsName", et_goods_name_submit.getText().toString().trim());
        params.put("goodsCode", et_goods_number_submit.getText().toString().trim());
        params.put("oe", et_goods_oe_submit.getText().toString().trim());
        params.put("brand", et_goods_brand_submit.getText().toString().trim());
        params.put("typeId", type_id);
        params.put("originalPrice", et_old_price_submit.getText().toString().trim());
        params.put("price", et_price_submit.getText().toString().trim());
        params.put("sum", et_goods_num_submit.getText().toString().trim());
        params.put("introduce", et_goods_description_submit.getText().toString().trim());
        params.put("img", parseImgUrl());

        client.postHttpRequest("http://203.0.113.10:8606/backlogStockController/insertShelf.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                tv_ok_submit.setEnabled(true);
                ToastUtil.show(SubmitGoodsActivity.this, "提交商品失败");
            }

            @Override
            public void onSuccess(Object response) {
                dialog.dismiss();
                tv_ok_submit.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Code 0 means success. The form and the image list are then cleared so
                    // another listing can be entered without leaving the screen; any other code
                    // shows the server's msg.
                    if (jsonObject.getInt("code") == 0) {
                        ToastUtil.show(SubmitGoodsActivity.this, "提交商品成功");
                        et_goods_name_submit.setText("");
                        et_goods_number_submit.setText("");
                        et_goods_oe_submit.setText("");
                        et_goods_brand_submit.setText("");
                        tv_goods_type_submit.setText("");
                        type_id = "";
                        et_old_price_submit.setText("");
                        et_price_submit.setText("");
                        et_goods_num_submit.setText("");
                        et_goods_description_submit.setText("");

                        img_list.clear();
                        adapter_photo.updataAdapter(img_list);
                    } else {
                        ToastUtil.show(SubmitGoodsActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // An unparseable response is only logged; the dialog was already dismissed
                    // above.
                    e.printStackTrace();
                }
            }
        });
    }

    private void updata() {
        // Sends the same fields as submit plus the listing id from the bean; edit and shelf modes
        // share this update endpoint.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("id", Integer.valueOf(bean.getId()));
        params.put("goodsName", et_goods_name_submit.getText().toString().trim());
        params.put("goodsCode", et_goods_number_submit.getText().toString().trim());
        params.put("oe", et_goods_oe_submit.getText().toString().trim());
        params.put("brand", et_goods_brand_submit.getText().toString().trim());
        params.put("typeId", type_id);
        params.put("originalPrice", et_old_price_submit.getText().toString().trim());
        params.put("price", et_price_submit.getText().toString().trim());
        params.put("sum", et_goods_num_submit.getText().toString().trim());
        params.put("introduce", et_goods_description_submit.getText().toString().trim());
        params.put("img", parseImgUrl());

        client.postHttpRequest("http://203.0.113.10:8606/backlogStockController/updateShelf.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                tv_ok_submit.setEnabled(true);
                ToastUtil.show(SubmitGoodsActivity.this, "修改商品失败");
            }

            @Override
            public void onSuccess(Object response) {
                dialog.dismiss();
                tv_ok_submit.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getInt("code") == 0) {
                        String msg = "edit".equals(type) ? "修改商品成功" : "商品上架成功";
                        ToastUtil.show(SubmitGoodsActivity.this, msg);

                        // The result goes back on the intent that started this screen, with
                        // success set to true, together with RESULT_OK.
                        Intent intent = getIntent();
                        intent.putExtra("success", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(SubmitGoodsActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 拼接上传图片地址
     */
    private String parseImgUrl() {
        // Each URL gets a trailing comma and the last comma is removed, so ["a","b"] becomes
        // "a,b"; an empty list returns "".
        if (img_list != null && img_list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < img_list.size(); i++) {
                builder.append(img_list.get(i));
                builder.append(",");
            }
            if (builder.toString().length() > 0) {
                builder.deleteCharAt(builder.toString().length() - 1);
                return builder.toString();
            }

        }
        return "";
    }

    /**
     * Output URI of the current crop. startCrop sets it, and lubanCompression() reads it when
     * request 3 returns.
     */
    private Uri uritempFile;
    /**
     * The handler is created on the activity's thread, and upload callbacks post to it so list and
     * dialog changes happen there. what -1 means a failed upload, 1 a finished one whose obj is
     * the stored object name, 2 uploads the camera file named by picPath, and 3 uploads the file
     * path held in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                updata_dialog.dismiss();

            } else if (msg.what == 1) { //上传成功
                updata_dialog.dismiss();

                // The entry is the bucket's base address followed by the object name that the
                // upload returned.
                String img_url = "http://oss-bucket.example/" + msg.obj;
                img_list.add(img_url);
                Log.e("img", img_url);
                if (adapter_photo != null) {
                    adapter_photo.updataAdapter(img_list);
                }

            } else if (msg.what == 2) { //上传拍摄的照片
                FileInputStream isCamera = null;
                try {
                    isCamera = new FileInputStream(getExternalCacheDir() + "/" + picPath + ".png");
                    // The stream is decoded into a Bitmap before the finally block closes it; a
                    // missing file is only logged and no upload starts.
                    Bitmap bt = BitmapFactory.decodeStream(isCamera);
                    updata_dialog.show();
                    upzImg(bt);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (isCamera != null) {
                            isCamera.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 3) { //上传指定路径的照片
                Bitmap bt = BitmapFactory.decodeFile(msg.obj.toString());
                updata_dialog.show();
                upzImg(bt);
            }
        }
    };

    /**
     * 上传图片
     *
     * @param bt
     */
    private void upzImg(Bitmap bt) {
        try {
            // Hands the bitmap to ImageUploadUtil. Its callbacks only build handler messages, and
            // the handler does all the list and dialog work; progress reports are ignored.
            ImageUploadUtil.doUploadRegisters(bt, new SaveCallback() {
                @Override
                public void onProgress(String uploadObjName, int byteCount, int totalSize) {

                }

                @Override
                public void onSuccess(String uploadObjName) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = uploadObjName;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(String errMsg, OSSException ossException) {
                    Log.e("uploadInBackground", "上传失败" + errMsg + "Exception:" + ossException);
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //====================================选择商品分类==========================================

    /**
     * 获取商品分类
     */
    private void getGoodsType() {
        // This endpoint signals success with the string code "1", read through optString, unlike
        // the integer 0 the submit endpoints use. On success the groups are parsed from
        // response.body into good_type_list.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        client.postHttpRequest("http://203.0.113.10:8605/merchantPurchase/getGoodsGroups", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure only re-enables the category view; the list stays as it was, so the next
                // tap retries.
                tv_goods_type_submit.setEnabled(true);
            }

            @Override
            public void onSuccess(Object response) {
                tv_goods_type_submit.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if ("1".equals(jsonObject.optString("code"))) {
                        JSONObject jsonResponse = jsonObject.optJSONObject("response");
                        good_type_list = JsonUtil.getObj(
                                jsonResponse, "body", new TypeToken<List<GoodTypeBean>>() {
                                });
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private ArrayList<String> changeData() {
        // Each category is serialized with Gson because the extra is a string list; the picker
        // receives one JSON string per group.
        Gson gson = new Gson();
        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < good_type_list.size(); i++) {
            list.add(gson.toJson(good_type_list.get(i)));
        }

        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled capture, crop, pick or category
        // choice does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 3 is the crop started by startCrop; its output is at uritempFile.
                case 3: //裁剪完成，压缩图片
                    lubanCompression();
                    break;
                case 110: //从相册选择
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        // The picked content URI is resolved to a file path through the MediaStore
                        // DATA column. A null cursor or an empty result leaves nothing to crop.
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        if (cursor == null) {
                            break;
                        }
                        String picturePath = null;
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                picturePath = cursor.getString(columnIndex);
                            }
                        } finally {
                            // Closed in finally so the cursor is released even if reading the
                            // column throws.
                            cursor.close();
                        }
                        if (picturePath != null) {
                            startCrop(picturePath);
                        }
                    }
                    break;
                case 119:
                    if (data != null) {
                        // The picker returns both the label and the id; type_id is the value that
                        // gets submitted.
                        tv_goods_type_submit.setText(data.getStringExtra("type_name"));
                        type_id = data.getStringExtra("type_id");
                    }
                    break;
                case 1000://拍照完成
                    // Rebuilds the capture path from picPath (for example 1234.png in the cache
                    // dir) and crops it.
                    startCrop(getExternalCacheDir() + "/" + picPath + ".png");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 裁剪图片方法实现
     */
    private void startCrop(String path) {
        // A path that does not exist is ignored. The crop intent grants read and write on the
        // source URI and writes a JPEG to a new timestamped cache file recorded in uritempFile. If
        // building or starting the intent throws, the uncropped file at path is compressed and
        // uploaded directly.
        try {
            File file = new File(path);
            if (file.exists()) {
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= 24) {//7.0以后
                    imageUri = FileProvider.getUriForFile(SubmitGoodsActivity.this, "com.cqjfsy.merchant.fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(imageUri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.putExtra("crop", "true");
                intent.putExtra("scale", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile = Uri.parse("file:///" + getExternalCacheDir() + "/"
                        + System.currentTimeMillis() + ".jpg"));
                intent.putExtra("noFaceDetection", true);//NO face detection
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                // return-data false asks the cropper to write to EXTRA_OUTPUT rather than return a
                // bitmap inside the result intent.
                intent.putExtra("return-data", false);
                startActivityForResult(intent, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //鲁班压缩图片
            lubanCompression(path);
        }
    }

    /**
     * 鲁班压缩
     */
    private void lubanCompression() {
        File file = null;
        try {
            file = new File(new URI(uritempFile.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        lubanCompression(Objects.requireNonNull(file).getPath());
    }

    /**
     * 鲁班压缩
     */
    private void lubanCompression(String path) {
        try {
            // Luban shows the upload dialog on start, then decodes and uploads the compressed file
            // on success. On error it dismisses the dialog and shows a toast; an exception while
            // setting up also dismisses the dialog.
            Luban.with(this)
                    .load(path)
                    // 设置压缩档次
                    .putGear(Luban.THIRD_GEAR)
                    // 设置回调
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            updata_dialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            Bitmap bt = BitmapFactory.decodeFile(file.getPath());
                            upzImg(bt);
                        }

                        @Override
                        public void onError(Throwable e) {
                            updata_dialog.dismiss();
                            ToastUtil.show(SubmitGoodsActivity.this, "图片上传失败");
                        }
                    })
                    .launch();
        } catch (Exception e) {
            e.printStackTrace();
            updata_dialog.dismiss();
        }
    }

    /**
     * emoj表情的输入过滤
     */
    InputFilter inputFilter = new InputFilter() {
        /*过滤表情符号*/
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            // The pattern covers two surrogate-pair ranges and U+2600 to U+27FF. Any match in the
            // inserted text returns "", which drops the whole insertion; null keeps the input
            // unchanged.
            Matcher matcher = pattern.matcher(charSequence);
            if (matcher.find()) {
                /*有特殊表情符号*/
                ToastUtil.show(SubmitGoodsActivity.this, "不支持输入Emoji表情符号");
                return "";
            }
            return null;/*没有特殊表情符号*/
        }


    };
}

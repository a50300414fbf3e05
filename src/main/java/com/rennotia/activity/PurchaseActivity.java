/*
 * Lets the user build and publish a purchase request for a car: choose parts, attach photos, allow
 * or refuse phone contact, add a remark, post it, and optionally share it to WeChat. initView
 * reads the car details from the launching Intent, fetches the merchant city, and sets up two
 * RecyclerViews: one over img_list for photos and one over all_list for chosen parts. Photos from
 * the camera or the gallery come back through onActivityResult, are compressed by Luban and
 * uploaded by ImageUploadUtil, and the upload result reaches img_list through the Handler.
 * Publishing posts both lists; after a share, onResume clears the form.
 */
package com.rennotia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.utils.Util;
import com.rennotia.adapter.AccessoriesAdapter;
import com.rennotia.adapter.TakePhotoAdapter;
import com.rennotia.bean.AccessoriesBean;
import com.rennotia.bean.PurchaseBean;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 采购需求  发布采购
 */
public class PurchaseActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_add_accessories_purchase;
    TextView tv_post_purchase;
    TextView tv_area_purchase;
    TextView tv_car_info_purchase;
    TextView tv_vin_purchase;
    LinearLayout ll_added_accessories_purchase;
    LinearLayout ll_area_purchase;
    LinearLayout ll_allow_phone_purchase;
    LinearLayout activity_purchase;
    LinearLayout ll_vin_layout_purchase;
    ImageView iv_allow_phone_purchase;
    ImageView iv_img_logo_purchase;
    RecyclerView rcv_img_purchase;
    RecyclerView rcv_added_accessories_purchase;
    EditText et_remark_purchase;

    /**
     * Used after every input dialog to hide the soft keyboard, with activity_purchase as the
     * window-token source.
     */
    protected InputMethodManager imm;

    private TakePhotoAdapter adapter_photo;
    /**
     * Shown only while submit waits for the server.
     */
    private Dialog dialog;
    /**
     * Covers compression and upload; it is shown by Luban's onStart or by the Handler and
     * dismissed by the Handler once the upload succeeds or fails.
     */
    private Dialog updata_dialog;


    /**
     * Starts true and is sent as allowContact "1" or "0"; onClick flips it and swaps the icon so
     * the icon shows the new state.
     */
    private boolean isAllowPhone = true;


    private AccessoriesAdapter adapter;

    /**
     * Holds the chosen parts; parseList appends to it, the adapter callbacks edit it in place, and
     * creatGoodsJson and creatTitle read it.
     */
    private List<PurchaseBean> all_list = new ArrayList<>();

    /**
     * Stays empty unless the screen was opened with type 2, so type-1 requests post an empty vin.
     */
    private String vin = "";


    // 图片s
    private List<String> img_list = new ArrayList<>();
    private String city_id = "";
    private String brand = "";
    /**
     * Set only for type 2; otherwise carTemplateId is posted as an empty string.
     */
    private String car_id = "";
    /**
     * Optional; submit sends it only when it is non-null and non-empty.
     */
    private String carImg = "";

    /**
     * Launch mode from the Intent; with the default 0 neither branch in initView runs and the VIN
     * row keeps its layout visibility.
     */
    private int type = 0;

    /**
     * Base name of the camera output file: takePhoto sets it to the current time in milliseconds,
     * and onActivityResult rebuilds the full path as the external cache directory plus "/" plus
     * this name plus ".png".
     */
    private String picPath = "";
    /**
     * Assigned in shareOnClick after handleLogic has attached listeners; those listeners only run
     * on taps after the popup is shown, so the field is set by then.
     */
    private CustomPopWindow share_pop = null;
    private IWXAPI api;

    /**
     * Set once a share request has been sent, so onResume resets the form when the user comes
     * back.
     */
    private boolean isShare = false;

    /**
     * The Handler is created on the main thread, so handleMessage runs there and can touch views.
     * Codes: -1 upload failed, 1 upload succeeded with the object key in obj, 2 decode the camera
     * file and upload it, 3 decode the file path in obj and upload it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                updata_dialog.dismiss();
            } else if (msg.what == 1) {
                updata_dialog.dismiss();
                // The stored entry is a fixed base address followed by the returned key, so
                // img_list holds full URLs that creatImg joins for submit and that the preview and
                // thumbnail loader open directly.
                String url = "http://oss-bucket.example/" + msg.obj;
                img_list.add(url);
                Log.e("img", url);
                // Guards against a result arriving before setPhotoAdapter has created the adapter.
                if (null != adapter_photo) {
                    adapter_photo.updataAdapter(img_list);
                }

            } else if (msg.what == 2) {
                FileInputStream fis = null;
                // 读取拍照保存在缓存目录下的图片文件
                try {
                    // Rebuilds the same cache path that takePhoto created, so this only works
                    // while picPath still names the last photo taken.
                    fis = new FileInputStream(getExternalCacheDir() + "/" + picPath + ".png");
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    updata_dialog.show();
                    upzImg(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 3) {
                // For code 3, obj must be an absolute file path, since its string form goes
                // straight to decodeFile.
                Bitmap bm = BitmapFactory.decodeFile(msg.obj.toString());
                updata_dialog.show();
                upzImg(bm);
            }
        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase;
    }

    @Override
    public void initView() {
        // Both loading dialogs are created before any request starts, because the network and
        // upload callbacks show and dismiss them without null checks.
        setTraditionalTitleBar();
        setCenterTxt("发布采购");
        setLeftBack();

        dialog = DialogUtil.createLoadingDialog(this, "正在提交...");
        updata_dialog = DialogUtil.createLoadingDialog(this, "正在上传...");

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Asynchronous: the area text stays blank until the city request answers, and stays blank
        // if it fails.
        getMerchantArea();

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        carImg = intent.getStringExtra("carImg");
        // 1 车型   2 vin码
        if (type == 1) {
            ll_vin_layout_purchase.setVisibility(View.GONE);
        } else if (type == 2) {
            // For a VIN launch, the VIN and the car template id both come from the Intent, and the
            // VIN row is shown.
            vin = intent.getStringExtra("vin");
            car_id = intent.getStringExtra("car_id");
            tv_vin_purchase.setText(vin);
            ll_vin_layout_purchase.setVisibility(View.VISIBLE);
        }
        // Car info, brand and logo are read for every launch type.
        tv_car_info_purchase.setText(intent.getStringExtra("car_info"));
        brand = intent.getStringExtra("brand");
        // If loading the logo fails, Glide shows the error drawable instead.
        Glide.with(this).load(intent.getStringExtra("img_logo")).error(R.drawable.bg_error_img).into(iv_img_logo_purchase);
        setListener();

        // Registers the share API before any share can run; shareToWX uses the api field this
        // sets.
        regToWx();

        setAccessoriesAdapter();

        setPhotoAdapter();
    }

    /**
     * Routes these four views to onClick, which switches on the view id.
     */
    private void setListener() {
        tv_add_accessories_purchase.setOnClickListener(this);
        tv_post_purchase.setOnClickListener(this);
        ll_allow_phone_purchase.setOnClickListener(this);
        ll_area_purchase.setOnClickListener(this);
    }

    private void setPhotoAdapter() {
        // The adapter is built over img_list itself, and every later refresh passes the same list
        // back.
        adapter_photo = new TakePhotoAdapter(this, img_list);
        // Horizontal scrolling is turned off, so the photo row never scrolls on its own.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager1.setOrientation(OrientationHelper.HORIZONTAL);
        rcv_img_purchase.setLayoutManager(linearLayoutManager1);
        rcv_img_purchase.setAdapter(adapter_photo);
        adapter_photo.setOnItemClickListener(new TakePhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                // Action 0 opens the source picker; delete removes by index and refreshes; preview
                // opens the viewer at the tapped index.
                if (action == 0) { // 添加
                    showPhotoDialog();
                } else if (action == 1) { // 删除
                    if (position < 0 || position > img_list.size()) {
                        return;
                    }
                    img_list.remove(position);
                    adapter_photo.updataAdapter(img_list);
                } else if (action == 2) { // 查看大图
                    if (position < 0 || position > img_list.size()) {
                        return;
                    }
                    seeBigImage(position);
                }
            }
        });
    }

    private void seeBigImage(int position) {
        // Each URL serves as both the original and the thumbnail, so the AlwaysThumb strategy
        // still loads the uploaded image itself.
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (int i = 0; i < img_list.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            String url = img_list.get(i);
            imageInfo.setOriginUrl(url);
            imageInfo.setThumbnailUrl(url);
            imageInfoList.add(imageInfo);
        }

        ImagePreview.getInstance()
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(position)
                // 批量设置图片真实地址
                .setImageInfoList(imageInfoList)
                .setShowDownButton(true)
                // 设置加载风格：总是预览图
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                // 设置保存图片的文件夹名称
                .setFolderName("bh")
                // 设置缩放的级别
                .setScaleLevel(1, 3, 8)
                // 设置缩放动画时长，单位为毫秒
                .setZoomTransitionDuration(300)
                // 设置是否显示关闭按钮
                .setShowCloseButton(true)
                // 设置是否支持拖动关闭
                .setEnableDragClose(true)
                // 设置是否点击关闭
                .setEnableClickClose(true)
                // 开始预览
                .start();
    }

    // 打开图片选择对话框
    private void showPhotoDialog() {
        // Item 0 starts the camera flow through takePhoto; item 1 hands gallery picking to Util.
        String[] items = {"拍照", "从相册选择"};
        new CircleDialog.Builder()
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            takePhoto();
                        } else if (position == 1) {
                            Util.showSelectPhoto1(PurchaseActivity.this);
                        }
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    private void setAccessoriesAdapter() {
        // The list is built over all_list, and updata passes the same list back on every change.
        adapter = new AccessoriesAdapter(this, all_list);
        // Vertical scrolling is turned off, so the parts list never scrolls on its own.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        rcv_added_accessories_purchase.setLayoutManager(linearLayoutManager1);
        rcv_added_accessories_purchase.setAdapter(adapter);
        adapter.setOnItemClickListener(new AccessoriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PurchaseBean bean, int position, int action) {
                // Actions 0 and 1 set num to the tapped bean's value minus or plus one, 2 removes
                // the row, 3 edits its OE number and 4 types a quantity; every change calls updata
                // so the section hides once the list is empty.
                if (action == 0) {
                    all_list.get(position).setNum(bean.getNum() - 1);
                    updata();
                } else if (action == 1) {
                    all_list.get(position).setNum(bean.getNum() + 1);
                    updata();
                } else if (action == 2) {
                    all_list.remove(position);
                    updata();
                } else if (action == 3) {
                    showOeDialog(position);
                } else if (action == 4) {
                    showNumDialog(position);
                }
            }
        });
    }

    /**
     * Accepts only numeric input. An empty entry shows a prompt; a value below 1 is rejected, so
     * "0" leaves the row unchanged; "3" sets that row's num to 3. The keyboard is hidden on every
     * path.
     */
    private void showNumDialog(final int position) {
        new CircleDialog.Builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setInputManualClose(false)
                .setTitle("请输入数量")
                .setInputHint("")
                .configInput(new ConfigInput() {
                    @Override
                    public void onConfig(InputParams params) {
                        params.inputHeight = 150;
                        params.inputType = InputType.TYPE_CLASS_NUMBER;
                        params.gravity = Gravity.CENTER;
                    }
                })
                .setInputCounterColor(0xFF666666)
                .setNegative("取消", null)
                .setPositiveInput("确定", new OnInputClickListener() {
                    @Override
                    public void onClick(String num, View v) {
                        if ("".equals(num)) {
                            ToastUtil.show(PurchaseActivity.this, "请输入数量");
                            imm.hideSoftInputFromWindow(activity_purchase.getWindowToken(), 0);
                        } else {
                            int numb = Integer.valueOf(num);
                            if (numb < 1) {
                                ToastUtil.show(PurchaseActivity.this, "输入数量不能小于1");
                            } else {
                                all_list.get(position).setNum(numb);
                                updata();
                            }
                        }
                        imm.hideSoftInputFromWindow(activity_purchase.getWindowToken(), 0);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Stores whatever text was entered as the row's OE number, an empty string included, with no
     * validation.
     */
    private void showOeDialog(final int position) {
        new CircleDialog.Builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setInputManualClose(false)
                .setTitle("请输入OE号")
                .setInputHint("")
                .configInput(new ConfigInput() {
                    @Override
                    public void onConfig(InputParams params) {
                        params.inputHeight = 150;
                        params.inputType = InputType.TYPE_CLASS_TEXT;
                        params.gravity = Gravity.CENTER;
                    }
                })
                .setInputCounterColor(0xFF666666)
                .setNegative("取消", null)
                .setPositiveInput("确定", new OnInputClickListener() {
                    @Override
                    public void onClick(String remark, View v) {
                        all_list.get(position).setOe(remark);
                        updata();
                        imm.hideSoftInputFromWindow(activity_purchase.getWindowToken(), 0);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * With a non-empty list, shows the section and refreshes the adapter; otherwise it only hides
     * the section and does not refresh the adapter.
     */
    private void updata() {
        if (null != all_list && all_list.size() > 0) {
            ll_added_accessories_purchase.setVisibility(View.VISIBLE);
            adapter.updataAdapter(all_list);
        } else {
            ll_added_accessories_purchase.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the submit dialog, sends the form as one POST, and dismisses the dialog in both
     * callbacks. On code "1" it reads response.body.id and offers to share; any other code shows
     * the server's msg; a JSON parse error is only logged.
     */
    private void submit() {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        BaseClient client = new BaseClient();
        params.put("userId", App.user.getUserId());
        params.put("vin", vin);
        params.put("carTemplateId", car_id);
        // The city is taken from the area label, so it is empty if getMerchantArea has not
        // answered yet.
        params.put("city", tv_area_purchase.getText().toString());
        params.put("carTemplateName", tv_car_info_purchase.getText().toString().trim());
        // The uploaded photo URLs are joined by creatImg, and the parts list is serialized by
        // creatGoodsJson.
        params.put("img", creatImg());
        params.put("remark", et_remark_purchase.getText().toString().trim());
        params.put("allowContact", isAllowPhone ? "1" : "0");
        params.put("goodsJSON", creatGoodsJson());
        if (null != carImg && !"".equals(carImg)) {
            params.put("carImg", carImg);
        }
        client.postHttpRequest("http://203.0.113.10:8088/enquiry/save.do", params, new Response() {

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ToastUtil.show(PurchaseActivity.this, "发布失败");
            }

            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(o.toString());
                    // The code is compared as a string, so a server that returns it as the number
                    // 1 still matches through getString.
                    if ("1".equals(object.getString("code"))) {
                        JSONObject obj = object.getJSONObject("response").getJSONObject("body");
                        showSuccess(obj.getString("id"));
                    } else {
                        ToastUtil.show(PurchaseActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the parts array by hand: for parts named A (OE "", num 2) and B (OE "X1", num 1) it
     * yields [{"name":"A","oe":"","num":"2"},{"name":"B","oe":"X1","num":"1"}]. The trailing comma
     * is removed, num is sent as a quoted string, name and OE are escaped by JSONObject.quote, and
     * an empty list gives "[]".
     */
    private String creatGoodsJson() {
        if (null != all_list && all_list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < all_list.size(); i++) {
                PurchaseBean bean = all_list.get(i);
                builder.append("{");
                builder.append("\"name\":");
                builder.append(JSONObject.quote(bean.getName()));
                builder.append(",\"oe\":");
                builder.append(JSONObject.quote(bean.getOe()));
                builder.append(",\"num\":\"");
                builder.append(bean.getNum());
                builder.append("\"},");
            }
            if (builder.toString().length() > 0) {
                builder.deleteCharAt(builder.toString().length() - 1);
                return "[" + builder.toString() + "]";
            }

        }
        return "[]";
    }

    /**
     * 逗号分隔开图片
     */
    private String creatImg() {
        // Joins the URLs with commas, so ["u1","u2"] becomes "u1,u2"; the last comma is deleted,
        // and an empty list gives "".
        if (null != img_list && img_list.size() > 0) {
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
     * A modal prompt that cannot be dismissed by tapping outside or by Back: Cancel closes the
     * activity, and Share opens the share popup for the new request id.
     */
    private void showSuccess(final String id) {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("您的采购需求已成功发布，是否分享")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = 0xFF999999;  //按钮文字颜色
                        params.textSize = 50;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = 0xFF1A81C7;  //按钮文字颜色
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setPositive("分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareOnClick(id);
                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_accessories_purchase: // 添加配件
                // Request code 119 is the one onActivityResult reads to import the chosen parts.
                startActivityForResult(new Intent(this, AddAccessoriesActivity.class), 119);
                break;
            case R.id.tv_post_purchase: // 发布
                // At least one uploaded photo is required; the thumbnail load starts right after
                // the request is sent, so a share that follows usually finds the first photo as
                // its thumbnail.
                if (null != img_list && img_list.size() > 0) {
                    submit();
                    getBitMBitmap();
                } else {
                    ToastUtil.show(this, "请至少上传一张图片");
                }
                break;
            case R.id.ll_allow_phone_purchase:
                // The icon is chosen from the old value before the flip, so it always shows the
                // state that results from the tap.
                if (isAllowPhone) {
                    iv_allow_phone_purchase.setImageResource(R.mipmap.engine_option);
                } else {
                    iv_allow_phone_purchase.setImageResource(R.mipmap.icon_select_selected);
                }
                isAllowPhone = !isAllowPhone;
                break;
        }
    }


    /**
     * Request code for the camera permission prompt only; the photo itself uses request code 1000.
     */
    private final static int CAMERA_REQUEST_CODE = 10;

    private void takePhoto() {
        // On API 23+ without the permission, this asks for it and returns without opening the
        // camera, so the user has to pick the camera option again after granting it.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                ToastUtil.show(this, "请先开启摄像头权限");
                return;
            } else {
                Log.e("PurchaseActivity", "已经获得权限");
            }
        } else {
            Log.e("PurchaseActivity", "已经获得权限");
        }


        // A fresh timestamp name gives an empty file the camera app writes into; an old file with
        // the same name is deleted first.
        picPath = System.currentTimeMillis() + "";
        File outputImage = new File(this.getExternalCacheDir(), picPath + ".png");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //第二个参数为 包名.fileprovider
        Uri outputUri;
        //判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= 24) {
            outputUri = FileProvider.getUriForFile(this, "com.cqjfsy.merchant.fileprovider", outputImage);
        } else {
            outputUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The result comes back under request code 1000, which compresses and uploads the file
        // named by picPath.
        startActivityForResult(intent, 1000);
    }


    /**
     * Fetches the merchant's city and writes it into the area label when success is true; failures
     * and parse errors leave the label unchanged.
     */
    private void getMerchantArea() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        BaseClient client = new BaseClient();
        params.put("userId", App.user.getUserId());
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getMerchantCity", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject object = new JSONObject(o.toString());
                    if (object.getBoolean("success")) {
                        tv_area_purchase.setText(object.getString("city"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Only RESULT_OK results are handled. Code 119 imports parts, 1000 is the camera photo, 110 is
     * a gallery pick resolved to a file path, and 120 is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 119 && null != data) {
                ArrayList<String> resultList = data.getStringArrayListExtra("data");
                try {
                    // The returned strings are JSON objects; the list's toString joins them as
                    // "[a, b]", and wrapping that as {"obj":[...]} lets JsonUtil read it as a list
                    // under "obj".
                    parseList(JsonUtil.getRootList("{\"obj\":" + resultList.toString() + "}", "obj", new TypeToken<List<AccessoriesBean.ChildrenBean>>() {
                    }));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1000) {
                // 拍照图片先经过鲁班压缩再上传
                lubanCompression(this.getExternalCacheDir() + "/" + picPath + ".png");
            } else if (requestCode == 120 && null != data) {
                // 裁剪结果不做处理
            } else if (requestCode == 110 && null != data) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Resolves the picked URI to a file path through the DATA column; the cursor is
                // closed in finally, and without a path nothing is uploaded.
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                String picturePath = null;
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (picturePath != null) {
                    lubanCompression(picturePath);
                }
            }
        }
    }

    /**
     * Appends every chosen item as a new row with num 1 and an empty OE; existing rows are kept,
     * so importing the same part twice gives two rows. The visibility handling mirrors updata but
     * also checks the adapter for null.
     */
    private void parseList(List<AccessoriesBean.ChildrenBean> list) {
        for (int i = 0; i < list.size(); i++) {
            AccessoriesBean.ChildrenBean bean = list.get(i);
            if (bean.isChoose()) {
                PurchaseBean purchaseBean = new PurchaseBean();
                purchaseBean.setId(bean.getId());
                purchaseBean.setName(bean.getName());
                purchaseBean.setNum(1);
                purchaseBean.setOe("");
                all_list.add(purchaseBean);
            }
        }
        if (null != all_list && all_list.size() > 0) {
            ll_added_accessories_purchase.setVisibility(View.VISIBLE);
            if (null != adapter) {
                adapter.updataAdapter(all_list);
            }
        } else {
            ll_added_accessories_purchase.setVisibility(View.GONE);
        }
    }


    /**
     * The callbacks only post Messages, so img_list and the upload dialog change inside
     * handleMessage on the Handler's thread; progress is ignored, and an exception thrown by the
     * call itself is only logged.
     */
    private void upzImg(Bitmap bitmap) {
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {

                @Override
                public void onSuccess(String resultPath) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = resultPath;
                    handler.sendMessage(message);
                }

                @Override
                public void onProgress(String objectKey, int byteCount,
                                       int totalSize) {
                }

                @Override
                public void onFailure(String objectKey, OSSException ossException) {
                    Log.e("uploadInBackground", "上传失败" + objectKey + "Exception:" + ossException);
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 分享
    private void shareOnClick(String id) {
        // Inflates the share panel, wires its buttons, then shows it full width at the bottom over
        // a dimmed background; touching outside dismisses it.
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_share_pop, null);
        handleLogic(contentView, id);
        share_pop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.4f)
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .setAnimationStyle(R.style.share_pop_anim)
                .size(-1, WindowManager.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)//点击外部popupwindow是否消失
                .create().showAtLocation(activity_purchase, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Button 1 shares to a single chat and button 2 to the timeline; every button, Cancel
     * included, dismisses the popup.
     */
    private void handleLogic(View contentView, final String id) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_wechat_friend_share:// 微信好友
                        shareToWX(1, id);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_wechat_circle_friends_share:// 朋友圈
                        shareToWX(2, id);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_cancel_share:// 取消
                        share_pop.dissmiss();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.tv_wechat_friend_share).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_wechat_circle_friends_share).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_cancel_share).setOnClickListener(listener);
    }


    /**
     * 分享
     */
    private void shareToWX(int type, String id) {
        // Stops with a message when WeChat is missing or does not support this API.
        if (!isWXAppInstalledAndSupported()) {//判断微信是否安装
            ToastManager.showShortText(this, "未安装微信，或该版本不支持分享功能");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared page carries the new request id as its query parameter.
        webpage.webpageUrl = "http://share.example/order/newpage/share/share_inquiry.html?id=" + id;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【询价中心】您有这个商品吗？有人询价：";
        // The description is the car info followed by the part names from creatTitle.
        msg.description = tv_car_info_purchase.getText().toString() + " " + creatTitle();

        // Uses the first-photo bitmap if the background load has finished, and falls back to the
        // app logo otherwise.
        Bitmap bmp = null;
        if (null != bitmap) {
            bmp = bitmap;
        } else {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        }
        // The thumbnail is scaled to 100x100, PNG-encoded, and the scaled copy is recycled after
        // encoding.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("cqjfsy");
        req.message = msg;
        // Type 1 sends to a single chat; any other value sends to the timeline.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;//好友和朋友圈
        api.sendReq(req);

        // Set as soon as the request is handed to the API, whether or not the user completes the
        // share.
        isShare = true;
    }

    /**
     * Prefixes each part name with a space: parts A and B give " A B", and an empty list gives "".
     */
    private String creatTitle() {
        String title = "";
        if (null != all_list && all_list.size() > 0) {
            for (int i = 0; i < all_list.size(); i++) {
                title += " " + all_list.get(i).getName();
            }
        }
        return title;
    }


    //判断微信是否安装
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Creates and registers the api instance that shareToWX sends through.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Appends the current time in milliseconds to the prefix so each request gets a distinct
     * transaction; a null prefix gives the bare timestamp.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 将bmp转成Byte数组
     *
     * @param bmp         图片
     * @param needRecycle 是否回收
     * @return 图片字节数组
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on a background thread because Glide's get() blocks until the image loads. It writes
     * the bitmap field that shareToWX reads later, and on failure the field stays null so the logo
     * is used. img_list.get(0) is reached only from onClick, after the list was checked to be
     * non-empty.
     */
    public void getBitMBitmap() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 取第一张图片作为分享缩略图
                    bitmap = Glide
                            .with(PurchaseActivity.this)
                            .load(img_list.get(0))
                            .asBitmap()
                            .centerCrop()
                            .into(500, 500)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    Bitmap bitmap = null;

    private void lubanCompression(String path) {
        try {
            // onStart shows the upload dialog; on success the compressed file is decoded and
            // uploaded, and on error or an exception the dialog is dismissed.
            Luban.with(this)
                    .load(path)
                    .putGear(Luban.THIRD_GEAR)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            updata_dialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            Bitmap bm = BitmapFactory.decodeFile(file.getPath());
                            upzImg(bm);
                        }

                        @Override
                        public void onError(Throwable e) {
                            updata_dialog.dismiss();
                            ToastUtil.show(PurchaseActivity.this, "图片上传失败");
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
            updata_dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a share, coming back clears the parts, remark, area label and photos; the area is
        // not fetched again here.
        if (isShare) {
            ll_added_accessories_purchase.setVisibility(View.GONE);
            all_list.clear();
            et_remark_purchase.setText("");
            tv_area_purchase.setText("");
            city_id = "";
            img_list.clear();
            if (null != adapter_photo) {
                adapter_photo.updataAdapter(img_list);
            }
        }
    }
}

/*
 * Shows details for one vehicle, chosen either by a model id (type 1) or by a VIN (type 2) from
 * the launching intent. initView picks the mode, shows a loading dialog and starts HTTP requests.
 * Their callbacks fill the title, the logo and car images, a summary line and a list of key/value
 * rows built by setData, and they store ids such as car_id, mcid and brandcode. Those fields are
 * set only once a response arrives. onClick later passes them on to PurchaseActivity or
 * InquiryEpcActivity, or uses them to build a WeChat share whose thumbnail comes from a bitmap
 * loaded on a background thread.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.bean.SupplyBean;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the four views registered at the end of initView. Its
 * widget fields are package-private so the generated binder can assign them.
 */
public class InquiryVinDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_send_friend_vin;

    TextView tv_buy_accessories_vin;

    TextView tv_car_info_vin_detail;

    LinearLayout ll_structure_diagram_vin;

    LinearLayout ll_mall_vin;

    LinearLayout ll_vin_detail;

    /**
     * Set only in VIN mode and stays empty in model-id mode, yet it is still passed to both
     * follow-on screens.
     */
    private String vin = "";

    /**
     * Model id used in mode 1, both as the request parameter and as the id= parameter of the
     * shared page link.
     */
    private String id = "";

    /**
     * 1 means model-id mode and 2 means VIN mode. Any other value, including the default 0 when
     * the extra is missing, closes the screen in initView.
     */
    private int type = 0;

    private Dialog dialog;

    private BaseClient client;

    private IWXAPI api;

    LinearLayout activity_inquiry_vin_detail;

    ImageView iv_img_logo_vin_detail;

    private String img_logo = "";

    /**
     * Taken from the intent in mode 1. In mode 2 it is replaced by the vehicle-information
     * response, which prefers the production plant over the brand.
     */
    private String brand = "";

    private String car_id = "";

    /**
     * Set from the VIN response and possibly overwritten by an mcid entry parsed by setData; sent
     * to InquiryEpcActivity.
     */
    private String mcid = "";

    private String brandcode = "";

    /**
     * Created in shareOnClick. The share-menu buttons dismiss it, and they can only be tapped once
     * the popup exists.
     */
    private CustomPopWindow share_pop = null;

    ImageView iv_car_img_vin_detail;

    private String carImg = "";

    private LayoutInflater inflater;

    /**
     * Written by the background thread that getBitMBitmap starts and read in shareToWX. It stays
     * null until that load finishes, or if the load fails.
     */
    Bitmap bitmap = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_inquiry_vin_detail;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();

        // Shown before the requests start; only the getDataByVin and getDataByBrand callbacks
        // dismiss it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        client = new BaseClient();

        inflater = LayoutInflater.from(this);


        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);

        // Each mode requires its own non-empty extra; without it the screen closes before any
        // request is sent.
        if (type == 1) {
            id = intent.getStringExtra("id");
            if (id == null || "".equals(id)) {
                finish();
                // Returning here skips WeChat registration and listener setup, since the screen is
                // closing.
                return;
            }
            img_logo = intent.getStringExtra("img_logo");
            brand = intent.getStringExtra("brand");
            brandcode = intent.getStringExtra("brandcode");
            setCenterTxt(brand);
            Glide.with(this).load(img_logo).error(R.drawable.bg_error_img).into(iv_img_logo_vin_detail);
            dialog.show();
            getDataByBrand();
        } else if (type == 2) {
            vin = getIntent().getStringExtra("vin");
            if (vin == null || "".equals(vin)) {
                finish();
                return;
            }
            dialog.show();
            // Both requests run concurrently. This one only rewrites the title and brand, while
            // getDataByVin fills the rest and dismisses the dialog.
            getVinVehicleInformation();   //获取车型信息
            getDataByVin();
        } else {
            finish();
            return;
        }

        // Must run before any share, because shareToWX sends through api.
        regToWx();

        tv_send_friend_vin.setOnClickListener(this);
        tv_buy_accessories_vin.setOnClickListener(this);
        ll_structure_diagram_vin.setOnClickListener(this);
        ll_mall_vin.setOnClickListener(this);
    }

    /**
     * Uses only the first entry of carTypeInformation. brand becomes the production plant unless
     * that is empty or the literal text "null", in which case the entry's brand is used. The title
     * is the car type (or the cabriolet field when the car type is missing), followed directly by
     * the year range with no separator. A failure or a parse error leaves the title unchanged.
     */
    private void getVinVehicleInformation() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("vin", vin);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getVinVehicleInformation.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    List<SupplyBean.ChildrenBean> carlist = JsonUtil.getRootList(response.toString(), "carTypeInformation", new TypeToken<List<SupplyBean.ChildrenBean>>() {
                    });
                    if (carlist != null && carlist.size() > 0) {
                        SupplyBean.ChildrenBean carinfo = carlist.get(0);
                        StringBuilder sb = new StringBuilder();
                        String brand_1 = carinfo.getProductionPlant();
                        if (brand_1 != null && !"".equals(brand_1) && !"null".equals(brand_1)) {
                            brand = brand_1;
                        } else {
                            brand = carinfo.getBrand();
                        }
                        String carType = carinfo.getCarType();
                        if (carType != null && !"".equals(carType) && !"null".equals(carType)) {
                            sb.append(carType);
                        } else {
                            sb.append(carinfo.getCabriolet());
                        }
                        sb.append(carinfo.getStartEndYear());
                        setCenterTxt(sb.toString());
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
     * On success only the first element of list is used. Its ids and image URLs go into fields,
     * both images are loaded, its maindata text goes to setData, and a bitmap load for the share
     * thumbnail starts. An empty list or a false success flag shows a toast instead.
     */
    private void getDataByVin() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("vin", vin);
        client.postHttpRequest("http://203.0.113.10:8605/zeroZeroSteamController/api/cars/vin", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                // Skips all work, including dismissing the dialog, once the activity is destroyed,
                // so no views of a destroyed activity are touched.
                if (isDestroyed()) return;
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getBoolean("success")) {
                        List<SupplyBean.ChildrenBean> beans = JsonUtil.getRootList(response.toString(), "list", new TypeToken<List<SupplyBean.ChildrenBean>>() {
                        });
                        if (beans != null && beans.size() > 0) {
                            SupplyBean.ChildrenBean bean = beans.get(0);
                            tv_car_info_vin_detail.setText(bean.getModelName());
                            car_id = bean.getCarId();
                            // setData runs a few lines later and overwrites this value if maindata
                            // holds an mcid entry.
                            mcid = bean.getMcid();
                            brandcode = bean.getBrandCode();
                            img_logo = bean.getFullImglogo();
                            carImg = bean.getImglogo();
                            Glide.with(InquiryVinDetailActivity.this).load(img_logo).error(R.drawable.bg_error_img).into(iv_img_logo_vin_detail);
                            Glide.with(InquiryVinDetailActivity.this).load(carImg).error(R.drawable.bg_error_img).into(iv_car_img_vin_detail);
                            // Removing quotes, braces and backslashes flattens a JSON object into
                            // comma-separated key:value text. For example, {"a":"1","b":"2"}
                            // becomes a:1,b:2, which is the form setData splits.
                            setData(bean.getMaindata().replace("\"", "").replace("{", "").replace("}", "").replace("\\", ""));
                            getBitMBitmap();
                        } else {
                            ToastUtil.show(InquiryVinDetailActivity.this, "暂无数据");
                        }
                    } else {
                        ToastUtil.show(InquiryVinDetailActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(InquiryVinDetailActivity.this, "获取数据失败");

            }
        });
    }

    /**
     * Loads carImg as a 500x500 center-cropped bitmap on a new thread, because get() blocks until
     * the image is decoded. The method returns at once, so its result is whatever the field held
     * before this load. The callers here ignore that result, and shareToWX reads the field later.
     * Errors are only printed, which leaves the field as it was.
     */
    public Bitmap getBitMBitmap() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bitmap = Glide.with(InquiryVinDetailActivity.this)
                            .load(carImg)
                            .asBitmap()
                            .centerCrop()
                            .into(500, 500)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }

    /**
     * Requests the models for id. On success the brand becomes the summary text, the list field is
     * flattened for setData, and carImg is shown and prefetched as a bitmap.
     */
    private void getDataByBrand() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("id", id);
        client.postHttpRequest("http://203.0.113.10:8605/zeroZeroSteamController/quyeryModels.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                if (isDestroyed()) return;
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getBoolean("success")) {
                        tv_car_info_vin_detail.setText(jsonObject.getString("brand"));
                        String dataList = jsonObject.getString("list");
                        // Brackets are stripped too because list is an array of objects:
                        // [{"a":"1"},{"b":"2"}] ends up as a:1,b:2.
                        setData(dataList.replace("\"", "").replace("{", "").replace("}", "").replace("\\", "").replace("[", "").replace("]", ""));

                        carImg = jsonObject.getString("carImg");
                        Glide.with(InquiryVinDetailActivity.this).load(carImg).error(R.drawable.bg_error_img).into(iv_car_img_vin_detail);
                        getBitMBitmap();
                    } else {
                        ToastUtil.show(InquiryVinDetailActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(InquiryVinDetailActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * Adds one row to ll_vin_detail for each comma-separated piece, splitting the piece on colons
     * and showing its first two parts as key and value. A piece whose key is mcid is stored in the
     * field instead of shown, and a piece without a colon is dropped. For a:1,mcid:7,t:10:30 the
     * rows are a/1 and t/10, because extra colon parts are ignored, and mcid becomes 7. Rows are
     * appended, so each call adds to any existing rows.
     */
    private void setData(String dataList) {
        String[] split = dataList.split(",");
        for (int i = 0; i < split.length; i++) {
            View vin_view = inflater.inflate(R.layout.item_vin_detail_layout, ll_vin_detail, false);
            TextView key = vin_view.findViewById(R.id.tv_key_detail);
            TextView value = vin_view.findViewById(R.id.tv_value_detail);
            View line = vin_view.findViewById(R.id.view_vin_detail);
            String[] split_size = split[i].split(":");
            if (split_size != null && split_size.length >= 2) {
                if ("mcid".equals(split_size[0])) {
                    mcid = split_size[1];
                } else {
                    key.setText(split_size[0]);
                    value.setText(split_size[1]);
                    ll_vin_detail.addView(vin_view);
                }
            }
            // Hides the divider only on the view built for the last piece; that view appears only
            // if the piece became a row.
            if (i == split.length - 1) {
                line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_friend_vin:
                shareOnClick();
                break;
            // Forwards the current field values, which stay empty until the requests answer. In
            // mode 1, vin and car_id are never filled.
            case R.id.tv_buy_accessories_vin:
                Intent intent = new Intent(this, PurchaseActivity.class);
                intent.putExtra("img_logo", img_logo);
                intent.putExtra("vin", vin);
                intent.putExtra("car_info", tv_car_info_vin_detail.getText().toString().trim());
                intent.putExtra("brand", brand);
                intent.putExtra("car_id", car_id);
                intent.putExtra("carImg", carImg);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            // In mode 1, brandcode comes from the intent and mcid only from setData. In mode 2,
            // both come from the VIN response and setData.
            case R.id.ll_structure_diagram_vin:
                Intent intent_structure = new Intent(this, InquiryEpcActivity.class);
                intent_structure.putExtra("img_logo", img_logo);
                intent_structure.putExtra("car_info", tv_car_info_vin_detail.getText().toString().trim());
                intent_structure.putExtra("vin", vin);
                intent_structure.putExtra("mcid", mcid);
                intent_structure.putExtra("brandcode", brandcode);
                intent_structure.putExtra("carImg", carImg);
                startActivity(intent_structure);
                break;
            case R.id.ll_mall_vin:
                break;
        }
    }

    /**
     * Inflates the share menu and wires its buttons, then builds a popup that dims the background
     * to 0.4 alpha and anchors it at the bottom of the root layout.
     */
    private void shareOnClick() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_share_pop, null);
        handleLogic(contentView);
        share_pop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .setFocusable(true)
                .setOutsideTouchable(true) //外部是否可以点击
                .setAnimationStyle(R.style.share_pop_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(activity_inquiry_vin_detail, Gravity.BOTTOM, 0, 0);
    }

    private void handleLogic(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all three buttons and tells them apart by id. Both share
                // choices dismiss the popup after sending, while cancel only dismisses it.
                switch (v.getId()) {
                    case R.id.tv_wechat_friend_share:
                        shareToWX(1);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_wechat_circle_friends_share:
                        shareToWX(2);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_cancel_share:
                        share_pop.dissmiss();
                        break;
                }
            }
        };
        view.findViewById(R.id.tv_wechat_friend_share).setOnClickListener(listener);
        view.findViewById(R.id.tv_wechat_circle_friends_share).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel_share).setOnClickListener(listener);
    }

    /**
     * Sends a webpage message whose link carries id= in mode 1 and vin= otherwise, with the
     * summary text as its description. The thumbnail is the prefetched bitmap scaled to 100x100,
     * or the app logo when the background load has not stored one yet.
     */
    private void shareToWX(int position) {
        if (!isWXAppInstalledAndSupported()) {
            ToastUtil.show(this, "未安装微信，或该版本不支持分享功能");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://saas.partshare.example/order/newpage/share/share_vin.html?" + (type == 1 ? "id=" + id : "vin=" + vin);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【询价中心】您有这个车的配件吗？有人询价：";
        msg.description = tv_car_info_vin_detail.getText().toString().trim();
        Bitmap thumb = bitmap != null ? bitmap : BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
        // The scaled copy is recycled after being compressed to PNG bytes.
        msg.thumbData = bmpToByteArray(thumbBmp, true); // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("cqjfsy");
        req.message = msg;
        // position 1 targets a chat session; any other value posts to the timeline.
        req.scene = position == 1 ?
                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Builds a separate API instance only to check that WeChat is installed and supports the SDK
     * calls; the send itself goes through api from regToWx.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Creates and registers the api instance that shareToWX sends through, so it has to run before
     * any share.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    private static String buildTransaction(final String type) {
        // Appends the current millisecond clock to the prefix, so sends made in different
        // milliseconds get different transaction tags. A null prefix yields just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses the bitmap to PNG in memory and returns the bytes. Recycling happens only after
     * the compression, and callers must not use bmp afterwards when needRecycle is true. An error
     * while closing is printed and the bytes are still returned.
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

}

/*
 * Shows the detail of one part. initView copies the request keys from the launching Intent, shows
 * a loading dialog and posts the keys to the server, and the first entry of the response list
 * fills the text views and the image. The image URL kept from that response feeds three later
 * actions: the full-screen preview, the extras passed to PurchaseEpcActivity, and a background
 * load of a bitmap used as the share thumbnail. Sharing opens a bottom pop-up whose buttons send a
 * web-page message, to a chat or to the timeline, through the API object registered in initView.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.rennotia.bean.PurchaseBean;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpcDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView iv_img_epc_detail;
    TextView tv_send_friend_epc_detail;
    TextView tv_buy_accessories_epc_detail;
    TextView tv_main_group_epc;
    TextView tv_points_group_epc;
    TextView tv_index_epc_detail;
    TextView tv_remark_epc_detail;
    LinearLayout activity_epc_detail;

    private BaseClient client;
    private Dialog dialog;
    /**
     * Stays empty until getData succeeds. onClick checks it before opening the preview, and the
     * background bitmap load reads it.
     */
    private String img_url = "";
    private String mcid = "";
    private String brandcode = "";
    private String vin = "";
    private String num = "";
    private String subgroup = "";
    private String mid = "";
    private String pid = "";
    private String brand = "";  // 品牌
    private String img_logo = "";  // 品牌logo
    private String name = "";   // 名称
    private String carImg; // 车型图片

    private IWXAPI api;
    /**
     * Assigned each time the share pop-up is built, and the pop-up's button listener dismisses
     * through it.
     */
    private CustomPopWindow share_pop = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_epc_detail;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("基本信息");

        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");

        client = new BaseClient();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key. So when the caller leaves a key out, its
        // field becomes null rather than keeping its empty-string default.
        mcid = intent.getStringExtra("mcid");
        brandcode = intent.getStringExtra("brandcode");
        num = intent.getStringExtra("num");
        mid = intent.getStringExtra("mid");
        subgroup = intent.getStringExtra("subgroup");
        vin = intent.getStringExtra("vin");
        pid = intent.getStringExtra("pid");
        name = intent.getStringExtra("name");
        brand = intent.getStringExtra("brand");
        img_logo = intent.getStringExtra("img_logo");
        carImg = intent.getStringExtra("carImg");

        // Shown before the request starts, and both getData callbacks dismiss it.
        dialog.show();
        getData();

        iv_img_epc_detail.setOnClickListener(this);
        tv_send_friend_epc_detail.setOnClickListener(this);
        tv_buy_accessories_epc_detail.setOnClickListener(this);

        // 接入微信
        regToWx();
    }

    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("mcid", mcid);
        params.put("brandcode", brandcode);
        params.put("mid", mid);
        params.put("subgroup", subgroup);
        params.put("num", num);
        params.put("pid", pid);  // 零件号
        // vin is sent only when it holds real text; null, the empty string and the literal text
        // null are all left out.
        if (vin != null && !"".equals(vin) && !"null".equals(vin)) {
            params.put("vin", vin);
        }
        client.postHttpRequest("http://203.0.113.10:8605/zeroZeroSteamController/getPartsDetails", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ToastUtil.show(EpcDetailActivity.this, "数据获取失败");
            }

            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // getBoolean throws JSONException when success is missing, and that lands in
                    // the catch below with the generic failure toast.
                    if (jsonObject.getBoolean("success")) {
                        JSONArray list = jsonObject.getJSONArray("list");
                        if (list == null || list.length() <= 0) {
                            ToastUtil.show(EpcDetailActivity.this, "暂无数据");
                            return;
                        }
                        // Only the first entry is shown. getString on any absent key throws, which
                        // skips the rest of this UI update.
                        JSONObject data = list.getJSONObject(0);
                        // Set before the Glide call and before getBitMBitmap, because both of them
                        // read this field.
                        img_url = data.getString("imageLarge");
                        tv_main_group_epc.setText(data.getString("mianName"));
                        tv_points_group_epc.setText(data.getString("pointsName"));
                        tv_index_epc_detail.setText(data.getString("pnum"));
                        tv_remark_epc_detail.setText(data.getString("remark"));
                        Glide.with(EpcDetailActivity.this).load(img_url).error(new ColorDrawable(0xfff0f0f0)).into(iv_img_epc_detail);
                        getBitMBitmap();  // 取得分享图片
                    } else {
                        ToastUtil.show(EpcDetailActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(EpcDetailActivity.this, "数据获取失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_friend_epc_detail:  // 发给好友
                shareOnClick();
                break;
            case R.id.iv_img_epc_detail:  // 点击大图
                // img_url stays empty until a successful response, so taps on the image before
                // that do nothing.
                if (img_url != null && !("").equals(img_url)) {
                    seeBigImage();
                }
                break;
            case R.id.tv_buy_accessories_epc_detail:  // 购买配件
                Intent intent = new Intent(this, PurchaseEpcActivity.class);
                intent.putExtra("brand", brand);
                intent.putExtra("img_logo", img_logo);
                intent.putExtra("img", img_url);
                intent.putExtra("carImg", carImg);
                // changeData always yields a list holding exactly one JSON string.
                intent.putStringArrayListExtra("data", changeData());
                startActivityForResult(intent, 50);
                break;
            default:
                break;
        }
    }

    /**
     * Shared between the loader thread in getBitMBitmap and shareToWX on the main thread. It stays
     * null until a load completes, and shareToWX then falls back to the app logo.
     */
    Bitmap bitmap = null;

    //多线程 取得图片的bitmap
    public Bitmap getBitMBitmap() {
        // Glide's get() blocks until the image is decoded, so the load runs on a new thread.
        // into(500, 500) with centerCrop yields a 500x500 bitmap cropped to fill that square.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bitmap = Glide.with(EpcDetailActivity.this)
                            .load(img_url)
                            .asBitmap()
                            .centerCrop()
                            .into(500, 500)
                            .get();
                } catch (Exception e) {
                    // On failure the field keeps its previous value, which is null on the first
                    // load.
                    e.printStackTrace();
                }
            }
        }).start();
        // The thread has only just started at this point, so this returns the field's earlier
        // value. The loaded image reaches shareToWX later, through the field.
        return bitmap;
    }

    /**
     * Builds the purchase list extra from one PurchaseBean with oe set to pid, quantity 1 and the
     * part name. Gson turns each bean into one JSON string.
     */
    private ArrayList<String> changeData() {
        List<PurchaseBean> list = new ArrayList<>();
        PurchaseBean purchaseBean = new PurchaseBean();
        purchaseBean.setOe(pid);
        purchaseBean.setNum(1);
        purchaseBean.setName(name);
        list.add(purchaseBean);
        Gson gson = new Gson();
        ArrayList<String> l = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String json = gson.toJson(list.get(i));
            l.add(json);
        }
        return l;
    }

    // 单张图片显示
    private void seeBigImage() {
        // The preview gets a single entry whose origin and thumbnail URLs are both img_url, and it
        // is shown at index 0.
        List<ImageInfo> list = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setOriginUrl(img_url);
        imageInfo.setThumbnailUrl(img_url);
        list.add(imageInfo);

        ImagePreview.getInstance()
                // 上下文
                .setContext(this)
                .setIndex(0)
                .setImageInfoList(list)

                // 是否显示下载按钮
                .setShowDownButton(true)
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                // 保存图片的文件夹名
                .setFolderName("bh")
                // 放大倍数
                .setScaleLevel(1, 3, 8)
                // 缩放动画时长
                .setZoomTransitionDuration(300)
                //是否显示关闭按钮
                .setShowCloseButton(true)
                // 关闭时是否拖动效果
                .setEnableDragClose(true)
                // 是否单击关闭
                .setEnableClickClose(true)
                .start();
    }

    /**
     * 分享方法
     */

    private void shareOnClick() {
        // Inflated with no parent. handleLogic wires the buttons before the pop-up is created, and
        // share_pop is assigned before the pop-up is shown, so the listener's dismiss calls find
        // it set.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_share_pop, null);
        handleLogic(contentView);
        share_pop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.share_pop_anim)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(activity_epc_detail, Gravity.BOTTOM, 0, 0);
    }

    private void handleLogic(View contentView) {
        // One listener serves all three buttons. Both share buttons send first and then dismiss,
        // passing flag 1 for a chat and 2 for the timeline.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_wechat_friend_share:  // 微信分享
                        shareToWX(1);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_wechat_circle_friends_share:  // 朋友圈分享
                        shareToWX(2);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_cancel_share:  // 取消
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
     * 微信分享
     *
     * @param flag 1:好友,2:朋友圈
     */
    final String APP_ID = "YOUR_WX_APP_ID";

    private void shareToWX(int flag) {
        // The check uses a separate API instance on every call, and it returns before building any
        // message when the app is absent or unsupported.
        if (!isWXAppInstalledAndSupported()) {
            // 未安装微信或微信版本太低
            ToastUtil.show(EpcDetailActivity.this, "未安装微信，或该版本不支持分享功能");
            return;
        }
        //初始化一个WXWebpageObject对象，填写URL
        WXWebpageObject webpage = new WXWebpageObject();
        // The share page receives the same keys that getData posted, apart from vin.
        String url = "http://share.example/order/newpage/share/share_car.html?"
                + "mcid=" + mcid
                + "&brandcode=" + brandcode
                + "&mid=" + mid
                + "&subgroup=" + subgroup
                + "&num=" + num
                + "&pid=" + pid;
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【询价中心】您有这个商品吗？有人询价：";
        // The description reads brand, a space, then the part name.
        msg.description = brand + " " + name;

        // 分享缩略图，没有取得图片时用应用图标
        Bitmap scaledBitmap = bitmap;
        if (scaledBitmap == null) {
            scaledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        }

        // Scaled to 100x100 before encoding. The true flag makes bmpToByteArray recycle this
        // scaled copy after compressing it.
        scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, 100, 100, true);
        msg.thumbData = bmpToByteArray(scaledBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("cqjfsy");
        req.message = msg;
        // Flag 1 posts to a chat session, and every other value, including 2, posts to the
        // timeline.
        req.scene = (flag == 1) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    // 是否有微信APP，并且支持分享
    private boolean isWXAppInstalledAndSupported() {
        // Created without an app ID and registered on each call, independently of the api field
        // that regToWx sets.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null);
        // 将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);
        return iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI();
    }

    // 获取WXAPI对象并注册应用
    private void regToWx() {
        // Must run before any share, since shareToWX sends its request through this field.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    //主要是为了标识每个不同的WXMediaMessage
    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type. For example, type x at time 5000
        // gives x5000, and a null type gives just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 压缩图片
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output. recycle runs only
        // after compress has written the bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();

        try {
            // Closing a ByteArrayOutputStream has no effect, and the result array has already been
            // copied out above.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

/*
 * Shows one stock item passed in through the launching intent, with an image carousel, a
 * full-screen preview, a purchase entry and sharing to WeChat. initView reads the item and a type
 * flag from the intent and fills the text views and the carousel. It closes the screen if the item
 * is missing or any of those steps throws. Sharing takes three steps: the title-bar button posts a
 * request that returns a share id, that id opens a bottom popup, and a choice in the popup sends a
 * web-page message through the WeChat API registered in initView. The images list and the bitmap
 * field, which a background thread fills, are shared by the carousel, the preview and the share
 * thumbnail.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.service.GlideImageLoader;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.rennotia.bean.SubmitGoodsBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener,OnBannerListener{


    /**
     * These are filled by the generated binder from layout ids of the same names; initView
     * dereferences them, so binding has to have happened before it runs.
     */
    Banner banner_product_detail;
    TextView tv_name_product_detail;
    TextView tv_number_product_detail;
    TextView tv_all_num_product_detail;
    TextView tv_old_price_product_detail;
    TextView tv_num_product_detail;
    TextView tv_price_product_detail;
    TextView tv_oe_product_detail;
    TextView tv_purchase_product_detail;
    TextView tv_brand_product_detail;
    TextView tv_serial_number_product_detail;
    TextView tv_remark_product_detail;
    LinearLayout activity_product_details;

    private SubmitGoodsBean bean;
    /**
     * Any value other than 2 shows the purchase button; a missing intent extra falls back to 2.
     */
    private int type = 2;//2 时隐藏购买按钮

    private BaseClient client;
    private Dialog dialog;

    private IWXAPI api;

    /**
     * Image URLs in carousel order; setBannerData appends to this list, and the preview and the
     * thumbnail loader read it.
     */
    private List<String> images = new ArrayList<>();
    private CustomPopWindow share_pop = null;

    /**
     * Written by the loader thread and read by shareToWX; while it is still null, the app icon
     * serves as the thumbnail.
     */
    Bitmap bitmap = null;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("商品详情");
        setLeftBack();
        setRightTxt("分享");
        setRightListener(this);
        client = new BaseClient();
        // Created once; the share button shows it, and both outcomes of the share request dismiss
        // it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        // Configured before the item is read, so the carousel is ready when setViewData hands it
        // images.
        initBanner();
        try{
            Intent i = getIntent();
            bean = (SubmitGoodsBean) i.getSerializableExtra("bean");
            type = i.getIntExtra("type",2);
            // A missing item, or any exception from setViewData such as a surplus count that
            // Integer.valueOf cannot parse, closes the screen before the WeChat API is registered
            // or the purchase listener is attached.
            if (bean == null){
                finish();
                return;
            }
            setViewData();
        }catch (Exception e){
            finish();
            return;
        }
        regToWx();

        tv_purchase_product_detail.setOnClickListener(this);
    }

    private void setViewData(){
        // The title line joins brand and name with a space, so the brand also appears in its own
        // row below.
        tv_name_product_detail.setText(bean.getBrand()+" "+bean.getGoodsName());
        tv_number_product_detail.setText(bean.getGoodsCode());
        tv_serial_number_product_detail.setText(bean.getSerialNumber());
        tv_brand_product_detail.setText(bean.getBrand());
        tv_all_num_product_detail.setText(bean.getSum());
        tv_num_product_detail.setText(bean.getSurplusSum());
        tv_old_price_product_detail.setText(bean.getOriginalPrice());
        tv_price_product_detail.setText("¥ "+bean.getPrice());
        tv_oe_product_detail.setText(bean.getOe());
        tv_remark_product_detail.setText(bean.getIntroduce());
        if (type == 2){
            tv_purchase_product_detail.setVisibility(View.GONE);
        } else {
            tv_purchase_product_detail.setVisibility(View.VISIBLE);
        }

        // The item counts as sold out when its state is anything but 1 or its remaining count is
        // zero or less; for example, state 1 with a surplus of "0" disables and greys the button
        // and shows 0. The label changes even when type 2 has hidden the button.
        if (bean.getGoodsState() != 1 ||
                Integer.valueOf(bean.getSurplusSum()) <=0 ){
            tv_purchase_product_detail.setText("已售罄");
            tv_purchase_product_detail.setEnabled(false);
            tv_purchase_product_detail.setBackground(getResources().getDrawable(R.drawable.btn_gray_cor));
            tv_num_product_detail.setText("0");
        }

        // Runs after the text fields are set, so a failure while loading images cannot leave them
        // blank.
        setBannerData(bean.getImg());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_details;
    }

    private void initBanner(){
        ViewGroup.LayoutParams lp = banner_product_detail.getLayoutParams();
        // Keeps a 4:3 shape: on a screen 1080 pixels wide the banner is 810 pixels tall.
        lp.height = (int) (0.75*ScreenUtil.getScreenWidth(this));
        banner_product_detail.setLayoutParams(lp);

        banner_product_detail.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner_product_detail.setImageLoader(new GlideImageLoader());
        banner_product_detail.setBannerAnimation(Transformer.Default);
        banner_product_detail.isAutoPlay(true);
        // Each slide stays for 3000 ms.
        banner_product_detail.setDelayTime(3000);
        banner_product_detail.setIndicatorGravity(BannerConfig.RIGHT);
        banner_product_detail.setOnBannerListener(this);
    }

    private void setBannerData(String imgs) {
        // A null or empty string leaves the carousel without images, but the thumbnail load below
        // still starts.
        if (imgs != null && !"".equals(imgs)){
            // For example, "a.jpg,b.jpg" becomes two entries; entries are added without clearing
            // the list first.
            String[] images_str = imgs.split(",");
            if (images_str != null && images_str.length > 0){
                for (int i = 0;i<images_str.length;i++){
                    images.add(images_str[i]);
                }
                banner_product_detail.setImages(images);
                banner_product_detail .start();
            }
        }
        // With no images, images.get(0) throws inside the loader thread; the exception is printed
        // there and bitmap stays null.
        getBitMBitmap();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so slides advance only while the screen is visible.
        banner_product_detail.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner_product_detail.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // title_right is the title bar's right-hand text, whose listener initView set to this
            // activity.
            case R.id.title_right://分享
                dialog.show();
                share();
                break;
            case R.id.tv_purchase_product_detail://购买
                // The same serialized item is forwarded to the purchase screen under the same
                // "bean" key.
                Intent intent = new Intent(this,GoodsPurchaseActivity.class);
                intent.putExtra("bean",bean);
                startActivity(intent);
                break;
        }
    }

    /**
     * 生成分享链接
     */
    private void share(){
        // Sends the current user, the item id and type 0; the server replies with the id that the
        // shared link uses.
        BaseClient.NetRequestParams param = BaseClient.NetRequestParams.getNetRequestParams();
        param.put("userId",App.user.getUserId());
        param.put("goodsId",bean.getId());
        param.put("type",0);
        client.postHttpRequest("http://203.0.113.10:8606/backlogStockController/insertShare.do", param, new Response() {
            @Override
            public void onFailure(HttpException obj, String result) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try{
                    JSONObject json = new JSONObject(result.toString());
                    // Only code 0 opens the share popup; other codes and any parse error end
                    // quietly, after the dialog has already been dismissed.
                    if (json.getInt("code") == 0){
                        JSONObject bodyJson = json.getJSONObject("response").getJSONObject("body");
                        String shareId = bodyJson.getString("shareId");
                        shareOnClick(shareId);
                    }
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    public void OnBannerClick(int position) {
        // The position is checked against the list, so a click before any images are loaded does
        // nothing.
        if (images != null && images.size() > 0 &&
                position >= 0 &&
                position < images.size()){
            seeBigImage(position);
        }
    }

    /**
     * 展示大图
     */
    private void seeBigImage(int index){
        List<ImageInfo> imageInfo = new ArrayList<>();
        for (int i = 0;i<images.size();i++){
            ImageInfo info = new ImageInfo();
            String img = images.get(i);
            // Each URL serves as both the original and the thumbnail, so the AlwaysThumb strategy
            // still loads the full image.
            info.setOriginUrl(img);
            info.setThumbnailUrl(img);
            imageInfo.add(info);
        }
        ImagePreview.getInstance()
                // 上下文
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)
                // 图片信息列表
                .setImageInfoList(imageInfo)
                // 开启下载功能
                .setShowDownButton(true)
                // 设置图片加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                //设置文件夹名
                .setFolderName("bh")
                //设置放大缩小系数
                .setScaleLevel(1, 3, 8)
                //设置缩放动画时长
                .setZoomTransitionDuration(300)
                //是否显示关闭按钮
                .setShowCloseButton(true)
                //是否可以拖拽关闭
                .setEnableDragClose(true)
                //是否可以点击关闭
                .setEnableClickClose(true)
                .start();
    }
    /**
     * 分享弹框
     */
    private void shareOnClick(final String shareId){
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_share_pop, null);

        // Listeners are attached before share_pop is assigned; they read share_pop only when
        // clicked, by which time the popup exists.
        handleLogic(contentView,shareId);

         share_pop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.4f) // 控制亮度
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.share_pop_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(activity_product_details, Gravity.BOTTOM, 0, 0);

    }

    private void handleLogic(View contentView, final String shareId) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_wechat_friend_share:
                        // 1 selects a chat message and 2 selects the timeline, as mapped in
                        // shareToWX; the popup closes after the send in both cases.
                        shareToWX(1,shareId);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_wechat_circle_friends_share:
                        shareToWX(2,shareId);
                        share_pop.dissmiss();
                        break;
                    case R.id.tv_cancel_share:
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
     * 分享到微信
     * @param chanel 1 微信  2  朋友圈
     * @param shareId 分享ID
     */
    private void shareToWX(int chanel,String shareId) {

        // Checked on every share, so the user gets a toast instead of a failed send.
        if (!isWXAppInstalledAndSupported()) {
            ToastManager.showShortText(this,"未安装微信，或该版本不支持分享功能");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
          // The share id from the server becomes the page's id query parameter.
          webpage.webpageUrl = "http://saas.shop.example/order/newpage/share/share_inventory.html?id="+shareId;
        // Title and description are read back from the views that setViewData filled, so they show
        // the displayed text, including the "¥ " price prefix.
        String goodsCode = tv_number_product_detail.getText().toString().trim(); //编号
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = tv_name_product_detail.getText().toString()+" "+goodsCode+"限时特价";
        String des = "原价"+tv_old_price_product_detail.getText().toString()+"元"+"，"+"现价"+tv_price_product_detail.getText().toString()+"元";
        String oeCode = tv_oe_product_detail.getText().toString().trim(); //OE号
        // Empty parts are skipped: with goods code "A1" and no OE number, the description ends in
        // "，编码：A1" and has no OE part.
        if (goodsCode != null && !"".equals(goodsCode)){
            des = des+"，编码："+goodsCode;
        }
        if (oeCode != null && !"".equals(oeCode)){
            des = des+" ，OE号："+oeCode;
        }
        msg.description = des;
        //未取到商品图片时使用应用图标作缩略图
        Bitmap b = bitmap!= null?bitmap:BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        // The thumbnail is scaled to 100x100 and then recycled by bmpToByteArray once its bytes
        // are taken.
        Bitmap thumb = Bitmap.createScaledBitmap(b,100,100, true);
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("cqjfsy");
        req.message = msg;
        // Any chanel other than 1 posts to the timeline.
        req.scene = chanel ==1?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * The blocking get() is why the load runs on its own thread. The value returned is the field
     * as it was when the thread started, so callers read bitmap later instead.
     */
    public Bitmap getBitMBitmap() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bitmap = Glide.with(ProductDetailsActivity.this)
                            .load(images.get(0))
                            .asBitmap()
                            .centerCrop()
                            .into(500, 500).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }

    /**
     * 判断微信是否安装且支持分享
     */
    private boolean isWXAppInstalledAndSupported(){
        // Builds a fresh API instance for each check, separate from the one stored in api.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()&&msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 注册微信
     */
    private void regToWx(){
        // Must run before shareToWX, which sends through this instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }
    // 构造一个唯一标示
    private static String buildTransaction(final String type) {
        // Appends the current millisecond time to the prefix: prefix "p" at time 123 gives "p123",
        // and a null prefix gives the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; compressing comes before
        // recycling because a recycled bitmap can no longer be compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before the stream is closed.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

/*
 * Shows the store page for a merchant who owns a store. initView wires the click handlers, fills
 * the header from the launching intent, and then starts several requests without waiting.
 * initInfoData refreshes the header, getMerchantInfo loads the store record into the static bean
 * to drive the status, device and member rows, and initFeedRedDot sets the feedback badge.
 * onResume fetches the takeaway application status for self-created stores. onClick checks that
 * status through showDialog before opening any sub-screen, so a pending prompt blocks navigation.
 * Sub-screens are started with the request codes below, and onActivityResult uses them to decide
 * what to reload.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.vip.VipCenterActivity;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.register_and_openshop.OpenOnLineOutSaleActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.feedback.FeedMyActivity;
import com.bh.biz.activity.store.supermarcket.manag.SuperMarcketSalerManageActivity;
import com.bh.biz.chain_business.UnineBussinessListActivity;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.StoreInfoBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.RoundedImageView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有自己的门店的主页面
 */

public class StoreShopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set first from the intent's "url" extra, then replaced by the logo from initInfoData, with a
     * default store image as the placeholder.
     */
    RoundedImageView fsn_userimg; // 头像
    TextView bf_shopname; // 门店名字
    TextView bf_shoptype; // 门店经营类型
    /**
     * Shows the name of the current print device from PrintDeviceManager; refreshData sets it, and
     * so does a DEVICE result.
     */
    TextView tv_deivce;
    TextView isOpen; // 营业状态
    View operating_status; // 营业状态布局
    View announcement_setting; // 公告设置
    View store_code; // 店铺页二维码
    View ll_deivce; // 打印设备
    View ll_vip; // 会员中心
    View ll_pos_motion_buy; // 设备购买
    View ll_entry;// 超市营业员管理
    View tui_ll; // 我的推广
    View ll_more; // 更多
    View title_left_img; // 返回
    View ass_changeshop; // 切换门店
    View ll_linkstore_layout; // 连锁布局
    View ll_linkstore; // 连锁下门店
    View ll_pos_wodh;// POS订货
    BaseClient client;
    Dialog dialog;
    /**
     * Static, so it is shared by every instance of this screen and outlives any one of them. It is
     * null until getMerchantInfo succeeds, which is why several click handlers check it before
     * use.
     */
    static StoreInfoBean bean; // 门店对象
    /**
     * Starts as the intent's "name" extra and is replaced by the title returned from initInfoData.
     */
    private String shopName; // 门店名称
    /**
     * Used as the context for the takeaway prompt dialogs and for the activity they launch.
     */
    private Context mContext;

    /**
     * -1 means the status is unknown and never triggers a prompt. It changes only when
     * getApplyWaiMaiStatus succeeds, which onResume requests only for self-created stores.
     */
    private int applyStatus = -1;

    /**
     * 我的问题反馈
     */
    private RelativeLayout my_question_feedback;

    /**
     * 我的问题反馈新消息图标
     */
    ImageView question_icon_iv;

    /**
     * Request codes read by onActivityResult. CHANGE is shared by the store-switch screen and the
     * chain-store screen, so either one can trigger a full reload.
     */
    public static final int CHANGE = 0;
    public static final int DISPLAY = 1;
    public static final int NOTICE = 2;
    public static final int DEVICE = 3;

    @Override
    public void initView() {
        setTranslucentStatus();
        mContext = this;
        ass_changeshop.setOnClickListener(this);
        ll_linkstore.setOnClickListener(this);
        title_left_img.setOnClickListener(this);
        fsn_userimg.setOnClickListener(this);
        operating_status.setOnClickListener(this);
        announcement_setting.setOnClickListener(this);
        store_code.setOnClickListener(this);
        ll_deivce.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        ll_entry.setOnClickListener(this);
        ll_pos_motion_buy.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        ll_pos_wodh.setOnClickListener(this);
        tui_ll.setOnClickListener(this);
        // This row is not in the generated binder, so it is looked up here after the bound fields
        // are already usable.
        my_question_feedback = (RelativeLayout) findViewById(R.id.my_question_feedback);
        my_question_feedback.setOnClickListener(this);


        // 从主界面获取数据
        Intent intent = getIntent();
        // Each extra is optional, and a null value leaves that header view with its layout
        // default.
        String logo = intent.getStringExtra("url");
        shopName = intent.getStringExtra("name");
        String type = intent.getStringExtra("type");
        if (logo != null) { // 显示logo
            ImageLoaders.display(this, fsn_userimg, logo);
        }
        if (shopName != null) {
            bf_shopname.setText(shopName); // 显示店铺名
        }
        if (type != null) {
            bf_shoptype.setText("商家类型：" + type); // 显示店铺类型
        }
        // This client is shared by getMerchantInfo, initInfoData and getApplyWaiMaiStatus, so it
        // must exist before any of them runs.
        client = new BaseClient();
        // getMerchantInfo shows this loading dialog, and both of its callbacks dismiss it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");

        // The switch-store button and the chain-store section appear only for this kind of login.
        if (App.user.isLoginIsMaxStore()) {
            ass_changeshop.setVisibility(View.VISIBLE);
            ll_linkstore_layout.setVisibility(View.VISIBLE);
        } else {
            ass_changeshop.setVisibility(View.GONE);
            ll_linkstore_layout.setVisibility(View.GONE);
        }

        // These requests run at the same time and may finish in any order. They update separate
        // views, so no completion order is needed.
        initInfoData();
        getMerchantInfo();
        getDhUrl();
        initFeedRedDot();
    }

    /**
     * Asks the server whether there is unread feedback. If "obj.unread" is "have", the persisted
     * flag is set and the badge is shown. If it is "notHave", the flag is cleared and the badge is
     * hidden. Any other or missing value, a parse error, or a failed request leaves both
     * unchanged.
     */
    public void initFeedRedDot() {
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("getIntoAGroove", "unread");
        params.put("userId",  App.getUserId());

        client.otherHttpRequest("http://203.0.113.10:8600/feedback.do?unreadMessagesLocalRead", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.i("object",object.toString());
                String status = null;
                try {
                    status = new JSONObject((String)object).getJSONObject("obj").optString("unread");
                    if (status.equals("have")){
                        // onClick reads this persisted flag to decide whether opening the feedback
                        // screen must also tell the server the messages were read.
                        PreferencesUtil.getInstance().setBooleanValueAndCommit("IS_NEW_FEEDBACK", true);
                        question_icon_iv.setVisibility(View.VISIBLE);
                    }else if (status.equals("notHave")){
                        PreferencesUtil.getInstance().setBooleanValueAndCommit("IS_NEW_FEEDBACK", false);
                        question_icon_iv.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e,String msg) {
            }
        });
    }

    /**
     * Calls the same endpoint with "read" to mark the feedback read on the server. The caller has
     * already cleared the local flag and badge, so a failure here is not shown to the user.
     */
    public void requestFeedRead() {
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("getIntoAGroove", "read");
        params.put("userId",  App.getUserId());

        client.otherHttpRequest("http://203.0.113.10:8600/feedback.do?unreadMessagesLocalRead", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.i("object",object.toString());

            }

            @Override
            public void onFailure(HttpException e,String msg) {
            }
        });
    }



    /**
     * 获得门店信息
     */
    public void getMerchantInfo() {
        // The loading dialog is shown before the request. It is dismissed on success even if
        // parsing then fails, and on failure.
        dialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());

        client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?findMyMechant", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.i("object",object.toString());
                dialog.dismiss();
                try {
                    // The "obj" string is mapped to StoreInfoBean with Gson. A null result shows
                    // the server-error toast and leaves bean null. A JSONException is only
                    // printed, and bean keeps its earlier value.
                    JSONObject json = new JSONObject(object.toString());
                    String resp = json.optString("obj");
                    bean = GsonUtil.fromJson(resp, new TypeToken<StoreInfoBean>() {
                    }.getType());

                    if (bean != null) {
                        refreshData();
                    } else {
                        ToastManager.makeToast(StoreShopActivity.this, "服务器异常！");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e,String msg) {
                ToastManager.makeToast(StoreShopActivity.this, "服务器异常！" + msg);
                dialog.dismiss();
            }
        });
    }

    /**
     * Needs a non-null bean. The device row is hidden when the merchant source is "2" and shown
     * with the current device otherwise, and the member-center row follows isShowMemberCenter.
     */
    private void refreshData() {
        setDisplay(bean.getDisplay()); // 设置营业状态
        if (App.user.getMerchantSource().equals("2")) {
            ll_deivce.setVisibility(View.GONE);
        } else {
            ll_deivce.setVisibility(View.VISIBLE);
            tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
        }
        //会员中心开关
        if (!bean.isShowMemberCenter()) {
            ll_vip.setVisibility(View.GONE);
        } else {
            ll_vip.setVisibility(View.VISIBLE);
        }
    }

    // 设置营业状态
    private void setDisplay(String type) {
        // Maps "Y", "N" and "S" to a label and a background: open, temporarily closed, or frozen,
        // where only "Y" uses the open border. Any other value, or null, leaves the label as it
        // was.
        if (type != null && isOpen != null) {
            if (type.equals("Y")) { // 按时营业
                isOpen.setText("按时营业");
                isOpen.setBackgroundResource(R.drawable.shop_open_border);
            } else if (type.equals("N")) { // 临时歇业
                isOpen.setText("临时歇业");
                isOpen.setBackgroundResource(R.drawable.shop_close_border);
            } else if (type.equals("S")) { // 冻结门店
                isOpen.setText("冻结门店");
                isOpen.setBackgroundResource(R.drawable.shop_close_border);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back is the only click that bypasses the takeaway prompt. For any other view, a status
        // of 0, 1 or 4 means the click only shows the prompt and opens nothing.
        if (v.getId() == R.id.title_left_img) {
            // 返回
            finish();
            return;
        }else{
            if(showDialog()){ // 控制外卖申请提示
                return;
            }
        }
        // 否则，跳转布局
        Intent intent = null;
        switch (v.getId()) {
            case R.id.my_question_feedback:
                startActivity(new Intent(this, FeedMyActivity.class));
                // The feedback screen always opens. The server is told the messages were read only
                // when the persisted flag says there are new ones, and the flag and badge are
                // cleared locally first.
                if (PreferencesUtil.getInstance().getBooleanValue("IS_NEW_FEEDBACK", false)) {
                    PreferencesUtil.getInstance().setBooleanValueAndCommit("IS_NEW_FEEDBACK", false);
                    requestFeedRead();
                    question_icon_iv.setVisibility(View.GONE);
                }
                break;
            case R.id.ass_changeshop:// 切换门店
                startActivityForResult(new Intent(this, UnineBussinessListActivity.class), CHANGE);
                break;

            case R.id.operating_status:
                // The status screen opens only once bean has a non-empty status. It receives the
                // current value and returns the new one as the "display" extra.
                if (bean != null && !TextUtils.isEmpty(bean.getDisplay())) {
                    MobclickAgent.onEvent(this, "my_store", "营业状态");
                    intent = new Intent(this, OperatingStatusActivity.class); // 营业状态
                    intent.putExtra("display", bean.getDisplay()); // 营业状态类型
                    startActivityForResult(intent, DISPLAY);
                }
                break;
            case R.id.announcement_setting:
                if (bean == null){
                    return;
                }
                MobclickAgent.onEvent(this, "my_store", "公告设置");

                intent = new Intent(this, NoticeActivity.class); // 公告设置
                // A null notice is sent as an empty string, so the notice screen always receives a
                // string.
                intent.putExtra("notice", bean.getNotice() == null ? "" : bean.getNotice());
                startActivityForResult(intent, NOTICE);
                break;

            case R.id.store_code: // 二维码
                MobclickAgent.onEvent(this, "my_store", "店铺页二维码");

                intent = new Intent(this, StoreAllCodeActivity.class); // 二维码
                // Along with the "shopCode" type, the shop name is added only when it is
                // non-empty, so the QR screen is never given a blank name.
                intent.putExtra("type", "shopCode"); // 二维码类型
                // shopName comes from the launching intent and is updated by initInfoData.
                if (!TextUtils.isEmpty(shopName)) {
                    intent.putExtra("shopname", shopName);
                }
                startActivity(intent);
                break;
            case R.id.ll_deivce: // 打印设备
                MobclickAgent.onEvent(this, "my_store", "打印设备");

                // A successful DEVICE result only rereads the device name for tv_deivce.
                startActivityForResult(new Intent(this, SelectDeviceActivity.class), DEVICE);
                break;
            case R.id.ll_entry: // 超市营业员管理
                MobclickAgent.onEvent(this, "my_store", "超市营业员管理");
                startActivity(new Intent(this, SuperMarcketSalerManageActivity.class));
                break;
            case R.id.ll_vip: // 会员中心
                MobclickAgent.onEvent(this, "my_store", "会员中心");

                startActivity(new Intent(this, VipCenterActivity.class));
                break;
            case R.id.ll_linkstore: // 连锁门店
                // This uses the CHANGE code too, so returning from the chain-store screen with a
                // result reloads both info requests, just like switching stores.
                startActivityForResult(new Intent(this, ChainStoreActivity.class), CHANGE);
                break;
            case R.id.ll_more:
                if (bean == null){
                    return;
                }
                MobclickAgent.onEvent(this, "my_store_more");
                intent = new Intent(this, MoreActivity.class);
                // The loaded store record is passed to the more screen, which is why the click is
                // ignored while bean is null.
                intent.putExtra("bean",bean);
                startActivity(intent);
                break;
            case R.id.ll_pos_motion_buy:
                MobclickAgent.onEvent(this, "my_store", "设备购买");

                // If the POS device was already bought, the result screen opens with a success
                // title; otherwise the purchase screen opens.
                if (App.user.isPosBuyed()) {
                    intent = new Intent(this, BuyPosMotionResultActivity.class);
                    intent.putExtra("title", "您已成功购买");
                } else {
                    intent = new Intent(this, BuyPosMotionActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.tui_ll: //我的推广
                startActivity(new Intent(this, com.bh.biz.activity.FxActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("cqjf", "requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Results are handled only when they come back with RESULT_OK and non-null data, so a
        // cancelled sub-screen changes nothing. For example, an OK CHANGE result with data reloads
        // both the header and the store record for the newly chosen store.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANGE:
                    initInfoData();
                    getMerchantInfo();
                    break;
                case NOTICE:
                    if (bean != null) {
                        // Only the in-memory notice is updated, so the next time the notice screen
                        // opens it gets the new text; no view on this page shows the notice.
                        bean.setNotice(data.getStringExtra("notice"));
                    }
                    break;
                case DISPLAY:
                    String display = data.getStringExtra("display");
                    setDisplay(display);
                    // bean is kept in step with the label so that the next open of the status
                    // screen passes the new value.
                    bean.setDisplay(display);
                    break;
                case DEVICE:
                    tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
                    break;
            }
        }
    }

    /**
     * 商家基本信息接口
     */
    public void initInfoData() {
        // Reads "obj" into StoreIndexObj and hands it to refreshShopBaseInfoView. Any exception,
        // including one from a missing or null object, is only printed, while a request failure
        // shows the server message as a toast.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        client.otherHttpRequest("http://203.0.113.10:8604/merchantController.do?getMyMerchant", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.e("cqjf", (String) object);
                try {
                    JSONObject jsonObject = new JSONObject((String) object);
                    Log.i("Main", jsonObject.toString());
                    StoreIndexObj storeIndexObj = JsonUtil.getObj(jsonObject, "obj", new TypeToken<StoreIndexObj>() {
                    });
                    refreshShopBaseInfoView(storeIndexObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Log.e("cqjf", "onFailure");
                ToastUtil.show(StoreShopActivity.this, msg, false);
            }
        });
    }

    /**
     * 初始化店铺信息
     *
     * @param obj
     */
    private void refreshShopBaseInfoView(StoreIndexObj obj) {
        // Each header field is updated only when the response has it, so missing values keep what
        // the intent extras put there.
        if (obj.getLogo_url() != null) {
            ImageLoaders.display(this, fsn_userimg, obj.getLogo_url(), R.drawable.img_store_default);
        }
        if (obj.getTitle() != null) {
            // For the default store the store type is left untouched. Otherwise an IsSubbranch
            // value of 0 sets type 1 and a value of 1 sets type 0, and any other value leaves the
            // type alone.
            if (App.user.isDefaultStore()) {

            } else {
                if (obj.getIsSubbranch() == 0) {
                    App.user.setStoreTypeNew(1);
                } else if (obj.getIsSubbranch() == 1) {
                    App.user.setStoreTypeNew(0);
                }
            }
            // shopName is updated here so that the QR screen gets the server's title rather than
            // the intent extra.
            shopName = obj.getTitle();
            bf_shopname.setText(obj.getTitle());
        }
        if (obj.getKindName() != null) {
            bf_shoptype.setText("商家类型：" + obj.getKindName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so a pending prompt comes back each time the screen
        // returns to the foreground. For users whose store is not self-created, applyStatus stays
        // -1.
        if (App.user != null && App.user.isSelfCreator()) {
            getApplyWaiMaiStatus();
        }
    }

    private void getApplyWaiMaiStatus() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.otherHttpRequest("http://203.0.113.10:8600/merchantOpenStoreController.do?getApplyWaimaiStatus", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // 0没申请 1 是正在申请中 4 是拒绝
                    applyStatus = jsonObject.optInt("obj", 0);
                    showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Log.e("cqjf", "onFailure");
            }
        });
    }

    /**
     * 控制外卖诱导
     */
    private boolean showDialog() {
        // Returns true when a prompt was shown, which tells onClick to stop. Status 0 offers a
        // button that opens the takeaway application screen, 1 reports that the application is
        // under review, and 4 reports that it was rejected. Any other value, including -1, shows
        // nothing and returns false.
        boolean isShow = false;
        if (applyStatus == 0) {
            isShow = true;
            PublicDialogUitl.showDialog(mContext, "温馨提示", "申请开通线上外卖可以增加每日订单量哦",
                    null, "去申请", new PublicDialogUitl.PublicDialogListener() {
                        @Override
                        public void DialogOption(boolean isOK) {
                            if (isOK) {
                                startActivity(new Intent(mContext, OpenOnLineOutSaleActivity.class));
                            }
                        }
                    }, true);
        } else if (applyStatus == 1) {
            isShow = true;
            PublicDialogUitl.showDialog(mContext, "温馨提示", "您申请的线上外卖正在审核中", null,
                    "确定", null, false);
        } else if (applyStatus == 4) {
            isShow = true;
            PublicDialogUitl.showDialog(mContext, "温馨提示", "您申请的线上外卖已被拒绝，如有异议，请致电客服000-00000000", null,
                    "确定", null, false);
        }
        return isShow;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_store_shop;
    }

    void getDhUrl(){

    }
}

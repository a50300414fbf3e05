/*
 * Runs the checkout screen for one seckill item and offers balance, WeChat or Alipay payment.
 * initView shows the item from the intent, the user's balance and a delivery address, taken from
 * ShopCart.supplyAddress or else from the first address the server returns. Submitting creates the
 * order, stores the returned payId, then branches on pay_type: balance payment goes through a
 * password dialog, and the other two go to a WeChat or Alipay request. Each payment path reports
 * its outcome to pay_runnable, which closes the screen on success. The receiver fields are shared
 * state changed by the address request, onActivityResult and onResume, and each change is followed
 * by refreshAddress to keep the views in step.
 */
package com.rennotia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.EditAddressActivity;
import com.talletia.business.supply.SubmitOrderActivity2;
import com.talletia.business.supply.SupplyAddressManagerActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyAddress;
import com.talletia.business.util.AlipayUtil;
import com.bh.biz.widget.InputPayPasswordDialog;
import com.talletia.business.util.PayCallBack;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.store.FoundPayPassWordActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.RoundedImageView;
import com.bh.biz.wxapi.WXPayEntryActivity;
import com.rennotia.bean.SpikeBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its own views through onClick. The bound fields must already be filled when
 * initView runs, because initView dereferences them directly.
 */
public class SpikeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife from R.layout.activity_spike, so these ids must exist in that layout.
     */
    @Bind(R.id.tv_merchant_name_spike)
    TextView tv_merchant_name_spike;
    @Bind(R.id.tv_goods_name_spike)
    TextView tv_goods_name_spike;
    @Bind(R.id.tv_goods_price_spike)
    TextView tv_goods_price_spike;
    @Bind(R.id.tv_all_price_spike)
    TextView tv_all_price_spike;
    @Bind(R.id.tv_submit_order_spike)
    TextView tv_submit_order_spike;
    @Bind(R.id.tv_balance_spike)
    TextView tv_balance_spike;
    @Bind(R.id.riv_goods_img_spike)
    RoundedImageView riv_goods_img_spike;

    @Bind(R.id.ll_pay_balance_spike)
    LinearLayout ll_pay_balance_spike;
    @Bind(R.id.ll_pay_wechat_spike)
    LinearLayout ll_pay_wechat_spike;
    @Bind(R.id.ll_pay_alipay_spike)
    LinearLayout ll_pay_alipay_spike;
    @Bind(R.id.iv_select_balance_spike)
    ImageView iv_select_balance_spike;
    @Bind(R.id.iv_select_wechat_spike)
    ImageView iv_select_wechat_spike;
    @Bind(R.id.iv_select_alipay_spike)
    ImageView iv_select_alipay_spike;


    @Bind(R.id.ll_address_spike)
    LinearLayout ll_address_spike;
    @Bind(R.id.tv_receiver_name_spike)
    TextView tv_receiver_name_spike;
    @Bind(R.id.tv_receiver_mobile_spike)
    TextView tv_receiver_mobile_spike;
    @Bind(R.id.tv_receiver_address_spike)
    TextView tv_receiver_address_spike;
    @Bind(R.id.rl_add_address_spike)
    RelativeLayout rl_add_address_spike;
    /**
     * The item being bought, read from the "bean" intent extra. Its id goes into the order
     * request, and its price string feeds the labels, the balance check and every payment request.
     */
    SpikeBean.GoodsBean bean;
    /**
     * Used for the address request and for order creation. The WeChat and Alipay requests build
     * their own clients.
     */
    private BaseClient client;
    /**
     * A loading dialog shared by order creation, balance payment and the WeChat and Alipay
     * callbacks. Users cannot dismiss it themselves, so each callback that follows a show() has to
     * dismiss it.
     */
    private Dialog dialog;
    /**
     * Holds the result of the last address request; only its first entry is used.
     */
    private List<SupplyAddress> addressList;
    /**
     * An address counts as chosen only when both receiverId and receiverAddress are non-null.
     * refreshAddress and the submit check both test this pair.
     */
    private String receiverId;
    private String receiverAddress, receiverDetailAddress, receiverName, receiverMobile, receiverSex;
    /**
     * Never set to true in this class. When it is true, onResume clears the chosen address once
     * and resets the flag.
     */
    public static boolean clear_address_bool = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_spike;
    }

    @Override
    public void initView() {
        client = new BaseClient();
        // Created here, before any click listener is registered, so every request that calls
        // show() finds the dialog in place.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for a first back press consumes it, so the dialog stays up while a
        // request runs. Held-down repeats return false and are not consumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        setTraditionalTitleBar();
        setCenterTxt("提交订单");
        setLeftBack();
        // The extra must be present; without it the next bean.getName() call throws a
        // NullPointerException.
        bean = (SpikeBean.GoodsBean) getIntent().getSerializableExtra("bean");
        // The merchant label is set only for a non-empty name; otherwise it keeps the layout's own
        // text.
        if (App.user.getMerchantName() != null && App.user.getMerchantName().length() > 0) {
            tv_merchant_name_spike.setText("门店名称：" + App.user.getMerchantName());
        }
        tv_goods_name_spike.setText(bean.getName());
        // The unit price and the total show the same value because exactly one item is ordered. A
        // price that is not numeric makes parseDouble throw here.
        tv_goods_price_spike.setText("¥ " + ShopCart.getTowDouble(Double.parseDouble(bean.getPrice())));
        tv_all_price_spike.setText("¥" + ShopCart.getTowDouble(Double.parseDouble(bean.getPrice())));
        // The user's balance is stored as a string and parsed here for the comparison below.
        double user_money = Double.parseDouble(App.user.getMoney());
        tv_balance_spike.setText("(余额：¥" + ShopCart.getTowDouble(user_money) + ")");

        // For example, a balance of 10.00 and a price of 12.50 give 10 < 12.5, so WeChat is
        // preselected and the balance row is disabled. With equal values the balance stays the
        // default, since pay_type starts at 0.
        if (user_money < Double.parseDouble(bean.getPrice())) {//默认选择微信支付
            initBgPayType();
            pay_type = 1;
            iv_select_wechat_spike.setImageResource(R.mipmap.icon_selected);
            tv_balance_spike.setText("(余额不足)");
            // A disabled view does not run its click listener on touch, so pay_type cannot be
            // switched back to 0 here.
            ll_pay_balance_spike.setEnabled(false);
        }
        // An address already cached in ShopCart is used instead of asking the server.
        if (ShopCart.supplyAddress != null) {
            receiverAddress = ShopCart.supplyAddress.getReceiverAddress();
            receiverDetailAddress = ShopCart.supplyAddress.getReceiverDetailAddress();
            receiverId = ShopCart.supplyAddress.getId();
            receiverMobile = ShopCart.supplyAddress.getReceiverMobile();
            receiverName = ShopCart.supplyAddress.getReceiverName();
            receiverSex = ShopCart.supplyAddress.getReceiverSex();
            refreshAddress();
        } else {
            getAddress();
        }
        // If the image fails to load, ic_new_empty is shown instead.
        Glide.with(this).load(bean.getImgurl()).error(R.drawable.ic_new_empty).into(riv_goods_img_spike);


        // Listeners are attached only after the pay type and address state are set up.
        tv_submit_order_spike.setOnClickListener(this);
        ll_pay_balance_spike.setOnClickListener(this);
        ll_pay_wechat_spike.setOnClickListener(this);
        ll_pay_alipay_spike.setOnClickListener(this);
        ll_address_spike.setOnClickListener(this);
        rl_add_address_spike.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_order_spike:
                // Submitting needs receiverId and a non-empty receiverAddress. refreshAddress only
                // checks for null, so an empty address string is displayed as chosen but still
                // blocks submission.
                if(receiverId!=null&&receiverAddress!=null&&!"".equals(receiverAddress)){
                    creatOrder();
                }else{
                    ToastUtil.show(this,"请添加收货地址");
                }

                break;
            case R.id.rl_add_address_spike://添加收货地址
                // Request code 100 here and 1 below are handled the same way, because
                // onActivityResult does not check the request code.
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("payto", "payto");
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_pay_balance_spike://余额支付
                // initBgPayType clears all three marks first, so only the newly tapped option
                // stays selected.
                initBgPayType();
                iv_select_balance_spike.setImageResource(R.mipmap.icon_selected);
                pay_type = 0;
                break;
            case R.id.ll_pay_wechat_spike://微信支付
                initBgPayType();
                iv_select_wechat_spike.setImageResource(R.mipmap.icon_selected);
                pay_type = 1;
                break;
            case R.id.ll_pay_alipay_spike://支付宝支付
                initBgPayType();
                iv_select_alipay_spike.setImageResource(R.mipmap.icon_selected);
                pay_type = 2;
                break;
            case R.id.ll_address_spike://选择收货地址
                Intent address_intent = new Intent(this, SupplyAddressManagerActivity.class);
                address_intent.putExtra("select_address", "select_address");
                startActivityForResult(address_intent, 1);
                break;
        }

    }

    /**
     * Asks for page 1 with a page size of Integer.MAX_VALUE, so one response should hold every
     * address; the first one becomes the default.
     */
    private void getAddress() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.getUserId());
        params.put("pageNum", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        client.otherHttpRequest("http://203.0.113.10:8606/addressController.do?getAddressPageList", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {

                // On failure the receiver fields keep their values, so refreshAddress shows the
                // add-address row unless an address was already set.
                refreshAddress();
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    // Malformed JSON throws here, so the list is never read. refreshAddress still
                    // runs after the catch block.
                    JSONObject object = new JSONObject(obj.toString());
                    addressList = JsonUtil.getList(obj.toString(), "list", new TypeToken<List<SupplyAddress>>() {
                    });
                    if (addressList != null && addressList.size() > 0) {
                        SupplyAddress address = addressList.get(0);
                        receiverId = address.getId();
                        receiverAddress = address.getReceiverAddress();
                        receiverDetailAddress = address.getReceiverDetailAddress();
                        receiverMobile = address.getReceiverMobile();
                        receiverName = address.getReceiverName();
                        receiverSex = address.getReceiverSex();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshAddress();
            }
        });
    }

    /**
     * 刷新显示地址
     */
    private void refreshAddress() {
        // Shows the chosen address block or the add-address row, never both.
        if (receiverId != null && receiverAddress != null) {
            Log.e("cqjf", "存在地址");
            tv_receiver_mobile_spike.setText(receiverMobile);
            tv_receiver_name_spike.setText("收货人：" + receiverName);
            // The two address parts are joined with no separator.
            tv_receiver_address_spike.setText("收货地址：" + receiverAddress + receiverDetailAddress);
            ll_address_spike.setVisibility(View.VISIBLE);
            rl_add_address_spike.setVisibility(View.GONE);
        } else {
            Log.e("cqjf", "不存在地址");

            ll_address_spike.setVisibility(View.GONE);
            rl_add_address_spike.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read only when the order response arrives, so it reflects the choice made at that moment.
     */
    private int pay_type = 0;//支付方式  0  余额   1 微信    2支付宝
    /**
     * Set only by a successful creatOrder. The WeChat and Alipay requests read this field
     * directly, so they must run after that point.
     */
    private String payId;
    /**
     * 创建订单
     */
    private void creatOrder() {
        // Both callbacks dismiss the dialog before doing anything else.
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Uses the same URL as balance payment; the two requests differ by the empty-valued key,
        // createSecKillOrder versus balancePaySecKillOrder.
        params.put("createSecKillOrder", "");
        params.put("secKillGoodsId", bean.getId());
        params.put("addressId", receiverId);
        params.put("userId", App.getUserId());
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(SpikeActivity.this,"提交订单失败");
            }

            @Override
            public void onSuccess(Object obj) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    // A code of 0 means the order was created; any other code shows the server's
                    // msg. A missing code or payId throws, and the catch block shows a failure
                    // toast.
                    if (object.getInt("code") == 0) {
                        payId = object.getString("payId");
                        if (pay_type == 0) {//余额支付
                            Log.e("sssss", "余额支付");
                            // Passes the shared loading dialog along, so balancePayHttp can show
                            // it again during the payment request.
                            showDialog(SpikeActivity.this,dialog,payId,bean.getPrice(),pay_runnable);
                        } else if (pay_type == 1) {//微信支付
                            Log.e("sssss", "微信支付");
                            weiXinPayHttp(SpikeActivity.this, bean.getPrice(), pay_runnable);
                        } else {
                            Log.e("sssss", "支付宝支付");
                            aliPayHttp(SpikeActivity.this, bean.getPrice(), pay_runnable);
                        }
                    } else {
                        ToastUtil.show(SpikeActivity.this, object.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(SpikeActivity.this,"提交订单失败");
                }
            }
        });
    }
    /**
     * 余额支付请求
     */
    public void showDialog(final Activity activity, final Dialog dialog, final String orderId, final String origin, final PayCallBack runnable) {
        // A null password means the user cancelled, which is reported as a failure. Any other
        // value starts the balance payment.
        InputPayPasswordDialog payPasswordDialog = new InputPayPasswordDialog(activity, new InputPayPasswordDialog.InputPasswordCallBack() {
            @Override
            public void inputPassword(String pass) {
                //--友盟
                MobclickAgent.onEvent(activity, "supply_go_pay_password");
                if (pass == null) {
                    //取消输入了
                    if (runnable != null) {
                        runnable.handler(false);
                    }
                } else {
                  balancePayHttp(activity, dialog, pass, orderId, origin, runnable);
                }
            }

            @Override
            public boolean showFindPass() {
                return true;
            }

            // Opens the forgot-password screen without calling runnable.
            @Override
            public void findPass() {
                Intent intent2 = new Intent(activity, FoundPayPassWordActivity.class);
                activity.startActivity(intent2);
            }
        });
        // The dialog shows the amount taken from origin. A value that is not numeric makes
        // Double.valueOf throw before the dialog appears.
        payPasswordDialog.setShowMoney(ShopCart.getTowDouble(Double.valueOf(origin)));
        payPasswordDialog.show();

    }
    /**
     * 余额支付
     * 密码
     */
    private void balancePayHttp(final Activity activity, final Dialog dialog, final String password, final String orderId, final String orgin, final PayCallBack pay_runnable) {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("balancePaySecKillOrder", "");
        params.put("payId", orderId);
        // Only the MD5 of the password with a fixed suffix appended is put in the request.
        params.put("payPassword", MD5.GetMD5Code(password+"PAY_PASSWORD_SALT"));
        params.put("userId", App.getUserId());
        // The price string is sent unchanged as the amount.
        params.put("money", orgin);

        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                if (msg != null) {
                    ToastUtil.show(activity, msg);
                }
                dialog.dismiss();
                if (pay_runnable != null) {
                    pay_runnable.handler(false);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    if (object.getInt("code") == 0) {
                        if (pay_runnable != null) {
                            pay_runnable.handler(true);
                            // Runs after handler(true). finish() only schedules the close, so this
                            // line still executes. For example, a balance of 50.0 and a price of
                            // 12.5 store "37.5" as the local balance.
                            App.user.setMoney(String.valueOf(Double.valueOf(App.user.getMoney()) - Double.valueOf(orgin)));

                        }
                    } else {
                        // optString returns an empty string when msg is absent, so no exception is
                        // thrown here.
                        String msg = object.optString("msg");
                        ToastUtil.showToast(activity, msg);
                        if (pay_runnable != null) {
                            pay_runnable.handler(false);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pay_runnable != null) {
                        pay_runnable.handler(false);
                    }
                }
            }
        });
    }

    /**
     * 微信支付
     *
     * @param activity
     * @param origin
     * @param callback
     */
    private void weiXinPayHttp(final Activity activity, String origin, final PayCallBack callback) {
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Uses the payId field, not a parameter.
        params.put("payId", payId);
        params.put("origin", origin);
        params.put("userId", App.user.getUserId());
        params.put("payParams", 0);
        params.put("code", "1");
        client.httpRequest(this,"http://203.0.113.10:8606/orderController.do?weixinSecKillOrderPay", params,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.handler(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            JSONObject object = new JSONObject(obj.toString());
                            // The static fields on WXPayEntryActivity are set before payment
                            // starts, so that screen has the callback when the WeChat result comes
                            // back.
                            if (object.optBoolean("success", false)) {
                                dialog.dismiss();
                                ToastUtil.show(activity, "正在发起微信付款，请稍候！");
                                WXPayEntryActivity.pay = true;
                                WXPayEntryActivity.runnable = callback;
                                SubmitOrderActivity2.WeiXinPay(activity, object.getJSONObject("obj"), callback);
                            } else {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.handler(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            if (callback != null) {
                                callback.handler(false);
                            }
                        }

                    }
                });
    }

    /**
     * Works like weiXinPayHttp, but sends no userId and no code, and passes an empty callBackUrl.
     * The obj value is read as a string and given to AlipayUtil.start.
     */
    private void aliPayHttp(final Activity activity, String origin, final PayCallBack callback) {
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", payId);
        params.put("origin", origin);
        params.put("payParams", 0);
        params.put("callBackUrl", "");

        client.httpRequest(activity,"http://203.0.113.10:8606/orderController.do?aliSecKillOrderPay", params,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.handler(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        dialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(obj.toString());
                            if (object.optBoolean("success", false)) {
                                AlipayUtil payUtil = new AlipayUtil(activity);
                                payUtil.payDoneCallBack = callback;
                                payUtil.payMsgType = 0;
                                payUtil.start(object.optString("obj"));
                            } else {
                                // getString throws if msg is missing, so the catch block reports
                                // failure without showing a toast.
                                ToastUtil.show(activity, object.getString("msg"));
                                if (callback != null) {
                                    callback.handler(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.handler(false);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-null address parcel changes the receiver fields.
        if (resultCode == RESULT_OK) {
            SupplyAddress address = data.getParcelableExtra("address");
            if (address == null) {
                return;
            }
            receiverId = address.getId();
            receiverAddress = address.getReceiverAddress();
            receiverDetailAddress = address.getReceiverDetailAddress();
            receiverMobile = address.getReceiverMobile();
            receiverName = address.getReceiverName();
            receiverSex = address.getReceiverSex();
            refreshAddress();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset first, so one signal clears the address only once. Clearing receiverId
        // and receiverAddress is enough for refreshAddress to show the add-address row.
        if (clear_address_bool) {
            clear_address_bool = false;
            receiverId = null;
            receiverAddress = null;
            refreshAddress();
        }
    }

    /**
     * 支付方式背景还原
     */
    private void initBgPayType(){
        // Callers set one icon to selected right after this call, which keeps exactly one option
        // marked.
        iv_select_balance_spike.setImageResource(R.mipmap.icon_unselected);
        iv_select_wechat_spike.setImageResource(R.mipmap.icon_unselected);
        iv_select_alipay_spike.setImageResource(R.mipmap.icon_unselected);
    }
    /**
     * 支付结果回调
     */
    private PayCallBack pay_runnable = new PayCallBack() {
        @Override
        public void handler(boolean success) {
            if (error != null) {
                Log.e("pay", "支付失败：" + error);
                ToastUtil.showToast(SpikeActivity.this, "支付失败");
            }
            if (success) {

                ToastUtil.showToast(SpikeActivity.this, "支付成功");
                SpikeActivity.this.finish();
            } else {
                ToastUtil.showToast(SpikeActivity.this, "支付失败");
            }
        }
    };
}

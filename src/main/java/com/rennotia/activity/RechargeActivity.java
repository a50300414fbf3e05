/*
 * Lets a merchant top up an account with one of three fixed amounts, paid through WeChat or
 * Alipay. The launch extra "recharge" (1, 2 or 3) preselects 1000, 2000 or 5000; any other value
 * closes the screen. Taps on tiles and payment rows only change recharge_money and pay_code. The
 * confirm button runs getPayId, which creates a recharge order and stores rechargeId. It then
 * calls weiXinPayHttp or aliPayHttp to fetch payment parameters and hand off to the payment SDK.
 * Both paths report the outcome to pay_runnable, which closes the screen on success.
 */
package com.rennotia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.SubmitOrderActivity2;
import com.talletia.business.util.AlipayUtil;
import com.talletia.business.util.PayCallBack;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {


    RelativeLayout rl_back_recharge;
    RelativeLayout rl_recharge_1000;
    RelativeLayout rl_recharge_2000;
    RelativeLayout rl_recharge_5000;
    TextView tv_recharge_1000;
    TextView tv_recharge_2000;
    TextView tv_recharge_5000;
    LinearLayout ll_pay_wechat_recharge;
    ImageView iv_select_wechat_recharge;
    LinearLayout ll_pay_alipay_recharge;
    ImageView iv_select_alipay_recharge;
    TextView tv_ok_pay_recharge;

    /**
     * Starts as "0" but is always replaced in initView before any listener is attached, because
     * launch codes other than 1 to 3 finish the activity first.
     */
    private String recharge_money = "0";
    /**
     * 1 means WeChat and 2 means Alipay; anything but 1 takes the Alipay branch in getPayId.
     */
    private int pay_code = 1;
    private Dialog dialog;
    BaseClient client = new BaseClient();
    /**
     * Filled only when the order request returns code 0, and then sent as payId by both payment
     * requests.
     */
    private String rechargeId = "";
    /**
     * Launch extra read once in initView; besides choosing the first amount, it is sent to the
     * server as activityType.
     */
    private int code;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge_old;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        dialog = DialogUtil.createLoadingDialog(RechargeActivity.this, "请稍后...");
        // A missing extra yields 0, which falls into the finishing branch below.
        code = getIntent().getIntExtra("recharge", 0);
        if (code == 1) {
            rl_recharge_1000.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.recharge1));
            tv_recharge_1000.setTextColor(0xff07cbcf);
            recharge_money = "1000";
        } else if (code == 2) {
            rl_recharge_2000.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.recharge1));
            tv_recharge_2000.setTextColor(0xff07cbcf);
            recharge_money = "2000";
        } else if (code == 3) {
            rl_recharge_5000.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.recharge1));
            tv_recharge_5000.setTextColor(0xff07cbcf);
            recharge_money = "5000";
        } else {
            // finish() does not leave this method, so the return is what keeps the listeners below
            // from being attached to a closing screen.
            finish();
            return;
        }
        rl_back_recharge.setOnClickListener(this);
        rl_recharge_1000.setOnClickListener(this);
        rl_recharge_2000.setOnClickListener(this);
        rl_recharge_5000.setOnClickListener(this);
        ll_pay_wechat_recharge.setOnClickListener(this);
        ll_pay_alipay_recharge.setOnClickListener(this);
        tv_ok_pay_recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Amount taps first reset all three tiles and then highlight one. For example, launching
        // with code 1 and tapping the 2000 tile restores the 1000 tile and sets recharge_money to
        // "2000". code is not changed here, so activityType still carries the launch value.
        switch (v.getId()) {
            case R.id.rl_back_recharge:
                finish();
                break;
            case R.id.rl_recharge_1000:
                initRechargeBackground();
                rl_recharge_1000.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.recharge1));
                tv_recharge_1000.setTextColor(0xff07cbcf);
                recharge_money = "1000";
                break;
            case R.id.rl_recharge_2000:
                initRechargeBackground();
                rl_recharge_2000.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.recharge1));
                tv_recharge_2000.setTextColor(0xff07cbcf);
                recharge_money = "2000";
                break;
            case R.id.rl_recharge_5000:
                initRechargeBackground();
                rl_recharge_5000.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.recharge1));
                tv_recharge_5000.setTextColor(0xff07cbcf);
                recharge_money = "5000";
                break;
            // Payment rows follow the same pattern: clear both icons, then mark one and record
            // pay_code.
            case R.id.ll_pay_wechat_recharge:
                initPayMethonBack();
                iv_select_wechat_recharge.setImageResource(R.mipmap.icon_selected);
                pay_code = 1;
                break;
            case R.id.ll_pay_alipay_recharge:
                initPayMethonBack();
                iv_select_alipay_recharge.setImageResource(R.mipmap.icon_selected);
                pay_code = 2;
                break;
            case R.id.tv_ok_pay_recharge:
                // 充值
                dialog.show();
                getPayId();
                break;
            default:
                break;
        }
    }

    /**
     * Unselected look for all three tiles: drawable recharge2 and text colour 0xff7db2d6, against
     * recharge1 and 0xff07cbcf for the selected tile.
     */
    private void initRechargeBackground() {
        rl_recharge_1000.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.recharge2));
        rl_recharge_2000.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.recharge2));
        rl_recharge_5000.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.recharge2));
        tv_recharge_1000.setTextColor(0xff7db2d6);
        tv_recharge_2000.setTextColor(0xff7db2d6);
        tv_recharge_5000.setTextColor(0xff7db2d6);
    }

    /**
     * Clears both marks so that only the one the caller sets afterwards appears selected.
     */
    private void initPayMethonBack() {
        iv_select_wechat_recharge.setImageResource(R.mipmap.icon_unselected);
        iv_select_alipay_recharge.setImageResource(R.mipmap.icon_unselected);
    }

    // 商户账户充值
    private void getPayId() {
        // Creates the server-side recharge order from the current user, amount and launch code.
        // The order is created first because its returned rechargeId is the payId both payment
        // requests need.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("money", recharge_money);
        params.put("activityType", code);
        client.otherHttpRequest("http://203.0.113.10:8604/rechargeController.do?merchantRecharge", params, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialog.dismiss();
                ToastUtil.show(RechargeActivity.this, "充值订单生成失败");
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject obj = new JSONObject(t.toString());
                    // Only code 0 counts as a created order; any other code shows the server's msg
                    // text. If msg is missing, the JSONException path shows the generic failure
                    // toast.
                    if (obj.getInt("code") == 0) {
                        rechargeId = obj.getString("rechargeId");
                        // pay_code is read only now, so the method chosen at confirm time decides
                        // the route.
                        if (pay_code == 1) {
                            weiXinPayHttp(RechargeActivity.this, pay_runnable);
                        } else {
                            aliPayHttp(RechargeActivity.this, pay_runnable);
                        }
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(RechargeActivity.this, obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.show(RechargeActivity.this, "充值订单生成失败");
                }
            }
        });
    }

    /**
     * Requests WeChat payment parameters for rechargeId and the amount. This request also sends
     * userId and code "1", which the Alipay request does not. Every failure, bad flag or parse
     * error reports false to callback when one is given.
     */
    private void weiXinPayHttp(final Activity activity, final PayCallBack callback) {
        dialog.show();
        // A fresh local client shadows the field of the same name; this request does not use the
        // field.
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", rechargeId);
        params.put("origin", recharge_money);
        params.put("userId", App.user.getUserId());
        params.put("payParams", 0);
        params.put("code", "1");
        client.httpRequest(this, "http://203.0.113.10:8606/orderController.do?weixinRechargePay", params, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialog.dismiss();
                if (callback != null) {
                    callback.handler(false);
                }
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject obj = new JSONObject(t.toString());
                    // A missing success flag counts as false.
                    if (obj.optBoolean("success", false)) {
                        dialog.dismiss();
                        ToastUtil.show(activity, "正在发起微信付款，请稍候！");
                        // The flag and callback are put in WXPayEntryActivity's static fields
                        // before the hand-off, and the same callback is also passed to WeiXinPay.
                        WXPayEntryActivity.pay = true;
                        WXPayEntryActivity.runnable = callback;
                        SubmitOrderActivity2.WeiXinPay(activity, obj.getJSONObject("obj"), callback);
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
     * Requests Alipay order data for rechargeId and the amount with an empty callBackUrl. It then
     * starts AlipayUtil with the returned obj string and callback.
     */
    private void aliPayHttp(final Activity activity, final PayCallBack callback) {
        dialog.show();
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", rechargeId);
        params.put("origin", recharge_money);
        params.put("payParams", 0);
        params.put("callBackUrl", "");
        client.httpRequest(activity, "http://203.0.113.10:8606/orderController.do?aliRechargePay", params, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialog.dismiss();
                if (callback != null) {
                    callback.handler(false);
                }
            }

            @Override
            public void onSuccess(Object t) {
                // Dismissed before parsing, so every outcome of this response closes the dialog.
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(t.toString());
                    if (obj.optBoolean("success", false)) {
                        AlipayUtil util = new AlipayUtil(activity);
                        util.payDoneCallBack = callback;
                        util.payMsgType = 0;
                        // optString gives "" when obj is absent, and that value is still passed to
                        // start.
                        util.start(obj.optString("obj"));
                    } else {
                        // Unlike the WeChat path, a false success flag shows the server's msg
                        // before reporting failure.
                        ToastUtil.show(activity, obj.getString("msg"));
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

    /**
     * Shared result handler for both payment routes. error comes from PayCallBack and is logged
     * whenever it is set. Only success closes the screen, so after a failure the user stays here
     * and can confirm again.
     */
    private PayCallBack pay_runnable = new PayCallBack() {
        @Override
        public void handler(boolean success) {
            if (error != null) {
                Log.e("pay", "充值失败：" + error);
            }
            if (success) {
                ToastUtil.showToast(RechargeActivity.this, "充值成功");
                RechargeActivity.this.finish();
            }
        }
    };
}

/*
 * Repayment screen. The user enters an amount and pays it through a payment mini program. initView
 * registers a pay-result receiver, wires the clicks and calls getReturnedMoney, whose response
 * goes to refreshData and may prefill the amount. Confirm stores the trimmed amount in
 * recharge_money and calls getPayId, which creates an order, keeps its rechargeId and passes both
 * values to weixinApplets. Outcomes arrive as com.biz.payResult broadcasts handled by payReceiver.
 * Every message goes through showTipDialog, which closes the screen once it is acknowledged.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.StoreIndexObj;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.MoneyUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONObject;

/**
 * 回款
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {



    /**
     * The five view fields are package-private so the generated binder can assign them directly.
     */
    LinearLayout ll_pay_wechat_recharge;

    ImageView iv_select_wechat_recharge;

    TextView tv_ok_pay_recharge;

    EditText et_money_recharge1;

    TextView tv_returned_money;

    private BaseClient client;
    /**
     * dialog is the loading spinner: it is shown before the order request, and every exit of
     * getPayId dismisses it. tipDialog is kept in a field so that its own button listener can
     * dismiss it.
     */
    private Dialog dialog, tipDialog;

    /**
     * Holds the trimmed amount text read on confirm. The same string is sent as money and placed
     * in the mini program path.
     */
    private String recharge_money = "0";
    //1.微信
    private int pay_code = 1;
    /**
     * Filled from a successful order response and later sent as orderId or payId.
     */
    private String rechargeId = "";

    private int code = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        // Setup runs in order inside one try block with an empty catch, so an exception at one
        // step skips all later steps without any message.
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("回款");
            // The filter action matches the one payReceiver checks. RECEIVER_NOT_EXPORTED keeps
            // other apps from delivering it, and onDestroy unregisters it.
            ContextCompat.registerReceiver(this, payReceiver, new IntentFilter("com.biz.payResult"), ContextCompat.RECEIVER_NOT_EXPORTED);
            SpannableString ss = new SpannableString("请输入金额");//定义hint的值
            // The size is applied as a span on the hint text only, so the hint shows at 15sp
            // whatever the field's own text size is.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            et_money_recharge1.setHint(new SpannedString(ss));

            ll_pay_wechat_recharge.setOnClickListener(this);
            tv_ok_pay_recharge.setOnClickListener(this);

            MoneyUtil.setPricePoint(et_money_recharge1);

            //未还款获取
            getReturnedMoney();

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pay_wechat_recharge1: // 微信
                // Resets the icon first, then marks it selected, and pay_code 1 is the only value
                // that getPayId acts on.
                initPayMethonBack();
                iv_select_wechat_recharge.setImageResource(R.mipmap.icon_selected);
                pay_code = 1;
                break;
            case R.id.tv_ok_pay_recharge1:  //确定

                // Trimming makes whitespace-only input count as empty. For example, " 12.5 "
                // becomes "12.5".
                recharge_money = et_money_recharge1.getText().toString().trim();
                KeyboardUtil.hideSoftkeyboard(RechargeActivity.this);
                if ("".equals(recharge_money) || recharge_money.length() <= 0) {
                    ToastUtil.show(RechargeActivity.this, "请输入回款金额");
                } else {
                    // The spinner is shown before the request, so each callback path below must
                    // dismiss it.
                    dialog.show();
                    getPayId();
                }
                break;
        }
    }

    /**
     * 生成订单
     */
    private void getPayId() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("money", recharge_money);
            params.put("activityType", 1);
            // Posts userId, the amount and activityType 1. A response with code 0 carries the new
            // rechargeId. Any other code, a parse error or a request failure ends in an error
            // message.
            client.postHttpRequest("http://203.0.113.1:8604/rechargeController.do?merchantRecharge", params, new Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    dialog.dismiss();
                    ToastUtil.show(RechargeActivity.this, "回款订单生成失败");

                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        dialog.dismiss();
                        if (obj.getInt("code") == 0) {
                            rechargeId = obj.getString("rechargeId");
                            // Only WeChat is handled. With any other pay_code, a successful order
                            // leads to no further action.
                            if (pay_code == 1) { //微信支付
                                weixinApplets();
                            }
                        } else {
                            String msg = obj.getString("msg");
                            if (StringUtil.isEmpty(msg)) msg = "回款订单生成失败";
                            // Falls back to a generic text when msg is empty. Because the tip
                            // dialog finishes the activity, a rejected order closes the screen.
                            showTipDialog(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        showTipDialog("回款订单生成失败");

                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(RechargeActivity.this, "回款订单生成失败");
        }
    }

    /**
     * 打开微信小程序支付
     */
    private void weixinApplets() {
        try {
            // The SDK reports whether the WeChat app is installed. When it is not, the user is
            // told and no request is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
            if (!api.isWXAppInstalled()) {
                showTipDialog("该设备未安装微信");
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            //小程序原始ID
            req.userName = "WECHAT_MINI_PROGRAM_ID";
            // The values are concatenated as they are. For example, rechargeId R1 and amount 12.5
            // give pages/pay/pay?orderId=R1&money=12.5&orderType=2.
            req.path = "pages/pay/pay?orderId=" + rechargeId + "&money=" + recharge_money + "&orderType=2";
            req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
            // No result is read here. payReceiver is the path in this class that reacts to payment
            // outcomes.
            api.sendReq(req);
        } catch (Exception e) {
            showTipDialog("支付失败");
        }
    }

    /**
     * 微信app请求支付
     */
    private void weiXinPayHttp() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("payId", rechargeId);
            params.put("origin", recharge_money);

            params.put("userId", UserUtil.getUserId(this));
            params.put("payParams", 0);
            params.put("code", 1);

            client.httpRequest1(this, "http://203.0.113.1:8606/orderController.do?weixinRechargePay", params, new Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    dialog.dismiss();
                    showTipDialog("回款失败");
                }

                @Override
                public void onSuccess(Object response) {
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        if (obj.getBoolean("success")) {
                            WeiXinPay(obj.getJSONObject("obj"));
                        } else {
                            String msg = obj.getString("msg");
                            if (StringUtil.isEmpty(msg)) msg = "回款失败";
                            showTipDialog(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTipDialog("回款失败");

                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            showTipDialog("回款失败");
        }
    }

    /**
     * 微信支付
     *
     * @param obj
     */
    private void WeiXinPay(JSONObject obj) {
        // The seven signed fields from the server response are copied into a PayReq unchanged. If
        // any key is missing, getString throws, and the catch shows the failure tip.
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
            // The app is registered with the SDK before the installed check and the send.
            api.registerApp("WECHAT_APP_ID"); // 将该app注册到微信
            if (!api.isWXAppInstalled()) {
                showTipDialog("该设备未安装微信");
                return;
            }
            PayReq req = new PayReq();
            String appId = obj.getString("appid");
            String partnerId = obj.getString("partnerid");
            String prepayId = obj.getString("prepayid");
            String noncestr = obj.getString("noncestr");
            String timestamp = obj.getString("timestamp");
            String packageValue = obj.getString("package");
            String sign = obj.getString("sign");
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.packageValue = packageValue;
            req.sign = sign;
            api.sendReq(req);
        } catch (Exception e) {
            showTipDialog("回款失败");
        }
    }


    /**
     * Every outcome, success or failure, uses this dialog. Pressing its button dismisses it and
     * finishes the activity. tipDialog is reassigned on each call, so the listener dismisses the
     * latest dialog.
     */
    private void showTipDialog(String msg) {
        try {
            tipDialog = DialogUtil.showConfirmDialog(this, msg, "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    finish();
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * 支付方式
     */
    private void initPayMethonBack() {
        //微信
        iv_select_wechat_recharge.setImageResource(R.mipmap.icon_unselected);
    }


    /**
     * Fetches the merchant record by the stored merchantId and userId. The obj field is parsed
     * into StoreIndexObj: a null result shows a toast, and otherwise it goes to refreshData. The
     * response is cast to String, and any cast or parse exception is caught and shown as a request
     * error toast.
     */
    public void getReturnedMoney() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", UserUtil.getData(this, "merchantId"));
        params.put("userId", UserUtil.getUserId(this));
        client.httpRequest(this, "http://203.0.113.1:8604/merchantController.do?getMerchant", params, new Response() {

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject obj = new JSONObject((String) response);

                    StoreIndexObj storeIndexObj = JsonUtil.getObj(obj, "obj", new TypeToken<StoreIndexObj>() {
                    });
                    if (storeIndexObj == null) {
                        ToastUtil.show(RechargeActivity.this, "数据获取失败");
                        return;
                    }
                    refreshData(storeIndexObj);


                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(RechargeActivity.this, "请求异常");
                }

            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Shows the server's message when there is one, and a generic request error
                // otherwise.
                if (strMsg == null || strMsg.isEmpty()) ToastUtil.show(RechargeActivity.this, "请求异常");
                else
                    ToastUtil.show(RechargeActivity.this, strMsg);
            }
        });
    }


    /*
     *渲染Ui
     * */
    private void refreshData(StoreIndexObj data) {


        // When iou is null, nothing on screen changes.
        StoreIndexObj.IouBean iouBean = data.getIou();
        if (iouBean != null) {

            // State 1 is the only case that reads an amount. For any other state, the user is told
            // the credit line is not opened and 0.00 is shown.
            if (iouBean.getState() == 1) {
                List<StoreIndexObj.baitiaoBean> baitiao = iouBean.getBaitiao();
                if (baitiao != null && !baitiao.isEmpty()) {
                    // Only the first entry is used. %s formats the double as Double.toString does,
                    // so a paied of "120" displays as 120.0, not 120.00.
                    double paied = StringUtil.parseDouble(baitiao.get(0).getPaied());
                    if (paied > 0) {
                        // A positive amount is shown and also prefilled as the amount to pay.
                        tv_returned_money.setText(String.format("%s", paied));
                        et_money_recharge1.setText(String.format("%s", paied));
                    } else {
                        tv_returned_money.setText("0.00");
                    }
                } else {
                    tv_returned_money.setText("0.00");
                }
            } else {
                ToastUtil.show(this, "未开通白条,请联系管理人员开通");
                tv_returned_money.setText("0.00");
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The receiver is nulled after unregistering, so it is unregistered at most once.
        super.onDestroy();
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    //支付结果
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.biz.payResult".equals(action) && intent != null) {
                // A missing type extra defaults to -1 and takes the failure branch.
                int type = intent.getIntExtra("type", -1);
                if (type == 1) {
                    int code = intent.getIntExtra("code", -1);
                    if (code == 0) { //成功
                        showTipDialog("回款成功");
                    } else if (code == -2) {  //取消支付
                        showTipDialog("用户已取消回款");
                    } else {
                        showTipDialog("回款失败");
                    }
                } else if (type == 2) {
                    String code = intent.getStringExtra("code");
                    if ("1".equals(code)) {
                        showTipDialog("回款成功");
                    } else {
                        showTipDialog("回款失败");
                    }
                } else {
                    showTipDialog("回款失败");
                }
            } else {
                showTipDialog("回款失败");

            }
        }
    };
}

/*
 * Handles paying back a balance. On start it fetches the merchant record and shows the amount to
 * repay, pre-filling the amount field when that amount is above zero. Confirm reads the amount,
 * asks the server for a recharge order id, then starts WeChat or Alipay payment for that id,
 * depending on pay_code. recharge_money, rechargeId and pay_code carry state between these steps,
 * so getPayId must succeed before either payment request is built. One loading dialog spans the
 * steps, and pay_runnable closes the screen once a payment reports success.
 */
package com.rennotia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.StoreIndexObj;
import com.talletia.business.supply.SubmitOrderActivity2;
import com.talletia.business.util.AlipayUtil;
import com.talletia.business.util.PayCallBack;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.wxapi.WXPayEntryActivity;
import com.bh.biz.utils.MoneyUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Recharge1Activity extends BaseActivity implements View.OnClickListener {

    LinearLayout ll_pay_wechat_recharge;
    ImageView iv_select_wechat_recharge;
    TextView tv_ok_pay_recharge;
    EditText et_money_recharge1;

    TextView tv_returned_money;

    private Dialog dialog;

    /**
     * Holds the trimmed text as typed, and is sent unchanged as both money and origin.
     */
    private String recharge_money = "0";        //充值金额
    private int pay_code = 1;                      //1:微信，其他:支付宝
    BaseClient client = new BaseClient();

    /**
     * Set from getPayId's response and read by both payment requests as payId; it stays empty
     * until an order is created.
     */
    private String rechargeId = "";        //支付订单号
    /**
     * Sent as activityType when creating the order; nothing in this class changes it from 1.
     */
    private int code=1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge1;
    }

    @Override
    public void initView() {
        // Created once and shared by confirm, getPayId and both payment requests.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        setTraditionalTitleBar();
        setCenterTxt("回款");
        setLeftBack();
        SpannableString ss = new SpannableString("请输入金额");
        // The true flag makes 15 a dip size, so the hint keeps that size whatever the field's text
        // size is.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spStr = new SpannedString(ss);
        et_money_recharge1.setHint(spStr);

        ll_pay_wechat_recharge.setOnClickListener(this);
        tv_ok_pay_recharge.setOnClickListener(this);
        MoneyUtil.setPricePoint(et_money_recharge1);
        // Runs asynchronously; when the reply arrives it may overwrite the amount field.
        getReturnedMoney();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pay_wechat_recharge1:
                // Clears the selection mark before marking WeChat and setting pay_code to 1.
                initPayMethonBack();
                iv_select_wechat_recharge.setImageResource(R.mipmap.icon_selected);
                pay_code = 1;
                break;
            case R.id.tv_ok_pay_recharge1:
                recharge_money = et_money_recharge1.getText().toString().trim();
                // Only emptiness is checked here; the text is sent as typed, so "12.5" becomes the
                // money parameter.
                if("".equals(recharge_money)||recharge_money.length()<=0){
                    ToastUtil.show(Recharge1Activity.this, "请输入回款金额");
                    return;
                }
                // Hides the keyboard from the root view's window before the loading dialog covers
                // the screen.
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                dialog.show();
                getPayId();
                break;
        }
    }

    private void initPayMethonBack() {
        iv_select_wechat_recharge.setImageResource(R.mipmap.icon_unselected);
    }

    /**
     * 获取商家信息，显示白条回款金额
     */
    public void getReturnedMoney(){
        // Looks the merchant up by the logged-in App.user's merchantId and userId, so App.user
        // must be set before this screen opens.
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        netRequestParams.put("merchantId", App.user.getMerchantId());
        netRequestParams.put("userId", App.user.getUserId());
        client.httpRequest(this, "http://203.0.113.10:8604/merchantController.do?getMerchant", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject((String) t);
                    // The merchant record sits under obj. A null result only shows a debug toast
                    // and leaves both amount fields untouched.
                    StoreIndexObj ob = JsonUtil.getObj(json, "obj", new TypeToken<StoreIndexObj>() {});
                    if (ob == null) {
                        ToastUtil.showDebug(Recharge1Activity.this, "数据获取失败");
                        return;
                    }
                    refreshData(ob);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(Recharge1Activity.this, "请求异常", false);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // Prefers the server's message; a null or empty message falls back to the generic
                // error text.
                if (msg != null && !msg.isEmpty()) {
                    ToastUtil.show(Recharge1Activity.this, msg, false);
                    return;
                }
                ToastUtil.show(Recharge1Activity.this, "请求异常", false);
            }
        });
    }

    /**
     * 刷新数据 iou.state为1表示已开通白条
     */
    private void refreshData(StoreIndexObj ob) {

        // A missing iou section changes nothing on screen. With state 1, a first baitiao entry
        // whose paied is 120.5 puts "120.5" in both the label and the amount field. A value of 0
        // or less shows the zero text and leaves the field as it is.
        StoreIndexObj.IouBean iouBean = ob.getIou();
        if (iouBean != null) {
            if (iouBean.getState()==1) {
                List<StoreIndexObj.baitiaoBean> list = iouBean.getBaitiao();
                if(list!=null&&!list.isEmpty()){
                    // Only the first entry of the list is read.
                    double paied=list.get(0).getPaied();
                    if(paied>0){
                        tv_returned_money.setText(String.format("%s", paied));
                        et_money_recharge1.setText(String.format("%s", paied));
                    }else {
                        tv_returned_money.setText(getString(R.string.zere_text));
                    }
                }else{
                    tv_returned_money.setText(getString(R.string.zere_text));
                }
            }else{
                // Any state other than 1 shows a warning toast and puts the zero text in the
                // label.
                ToastUtil.show(this, "未开通白条,请联系管理人员开通");
                tv_returned_money.setText(getString(R.string.zere_text));
            }
        }
    }





    /**
     * 生成充值订单号
     */
    private void getPayId() {
        // Creates the order from the user, amount and activity type; the rechargeId it returns is
        // the payId that both payment requests need.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("money", recharge_money);
        params.put("activityType", code);

        client.otherHttpRequest("http://203.0.113.10:8604/rechargeController.do?merchantRecharge", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                dialog.dismiss();
                ToastUtil.show(Recharge1Activity.this, "订单生成失败");
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    // Here success is code 0, while the payment calls test a success flag. getInt
                    // throws when code is absent, which lands in the catch below.
                    if (json.getInt("code") == 0) {
                        rechargeId = json.getString("rechargeId");
                        // The dialog stays open into the payment request, which shows it again and
                        // dismisses it on every path.
                        if (pay_code == 1) {        //微信支付
                            weiXinPayHttp(Recharge1Activity.this, pay_runnable);            //支付
                        }else{          //支付宝
                            aliPayHttp(Recharge1Activity.this,pay_runnable);
                        }
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(Recharge1Activity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.show(Recharge1Activity.this, "订单生成失败");
                }
            }
        });
    }

    /**
     * Shared completion callback for both payment paths. It logs error when that is set; on
     * success it toasts and closes the screen, and on failure it leaves the screen open for
     * another try.
     */
    private PayCallBack pay_runnable = new PayCallBack() {
        @Override
        public void handler(boolean success) {
            if (error != null) {
                Log.e("pay", "支付失败：" + error);
            }
            if (success) {
                ToastUtil.showToast(Recharge1Activity.this, "支付成功");
                finish();
            }
        }
    };

    /**
     * 微信支付
     */
    private void weiXinPayHttp(final Activity activity, final PayCallBack callback) {
        dialog.show();
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // payId is the order id from getPayId and origin is the typed amount; payParams and code
        // are fixed values.
        params.put("payId", rechargeId);
        params.put("origin", recharge_money);
        params.put("userId", App.user.getUserId());
        params.put("payParams", 0);
        params.put("code", "1");
        client.httpRequest(this, "http://203.0.113.10:8606/orderController.do?weixinRechargePay", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                dialog.dismiss();
                if (callback != null) {
                    callback.handler(false);
                }
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    // optBoolean defaults to false, so a reply without success is treated as a
                    // failure.
                    if (json.optBoolean("success", false)) {
                        dialog.dismiss();
                        ToastUtil.show(activity, "正在发起微信付款，请稍候！");
                        // Static fields on WXPayEntryActivity hold the pending flag and the
                        // callback, so that activity can report the WeChat result through the same
                        // callback; the obj section is passed to SubmitOrderActivity2.WeiXinPay.
                        WXPayEntryActivity.pay = true;
                        WXPayEntryActivity.runnable = callback;
                        SubmitOrderActivity2.WeiXinPay(activity, json.getJSONObject("obj"), callback);
                    } else {
                        dialog.dismiss();
                        if (callback != null)
                            callback.handler(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    if (callback != null)
                        callback.handler(false);
                }
            }
        });
    }

    private void aliPayHttp(final Activity activity, final PayCallBack callback) {
        dialog.show();
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", rechargeId);
        params.put("origin", recharge_money);
        params.put("payParams", 0);
        // callBackUrl is sent empty and payParams is fixed at 0; unlike the WeChat request, no
        // userId is sent.
        params.put("callBackUrl", "");
        client.httpRequest(activity, "http://203.0.113.10:8606/orderController.do?aliRechargePay", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                dialog.dismiss();
                if (callback != null)
                    callback.handler(false);
            }

            @Override
            public void onSuccess(Object t) {
                // Dismissed before parsing, so every path below, success or error, leaves the
                // dialog closed.
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(t.toString());
                    if (json.optBoolean("success", false)) {
                        AlipayUtil alipayUtil = new AlipayUtil(activity);
                        alipayUtil.payDoneCallBack = callback;
                        // payMsgType and the callback are set before start so that AlipayUtil's
                        // result reaches pay_runnable; the obj string is passed to start.
                        alipayUtil.payMsgType = 0;
                        alipayUtil.start(json.optString("obj"));
                    } else {
                        // Unlike the WeChat failures, an Alipay rejection also shows the server's
                        // msg before reporting failure.
                        ToastUtil.show(activity, json.getString("msg"));
                        if (callback != null)
                            callback.handler(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.handler(false);
                }
            }

        });
    }
}

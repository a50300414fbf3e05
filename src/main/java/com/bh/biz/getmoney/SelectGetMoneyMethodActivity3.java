/*
 * Takes a receiving amount and remark from the launching Intent, shows a list of payment methods,
 * and hands the chosen one to SelectGetMoneyMethodCodeActivity together with the amount, remark
 * and a numeric pay type. For scan payments that screen returns an authorization or QR code under
 * "cleanCode"; onActivityResult stores it in authCode and calls postPayDate, which posts the order
 * through BaseClient. The JSON reply goes through resultPaySuccessData into showPayResult, which
 * opens GetMoneyResultActivity. payMethod and authCode are fields shared across these steps, so
 * the pay type chosen in onClick must still be set when the result returns.
 */
package com.bh.biz.getmoney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.ui.EntryView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DateUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for picking how to receive money; because setOnClickListener(this) compiles, this class
 * acts as the View.OnClickListener for every method entry.
 */
public class SelectGetMoneyMethodActivity3 extends BaseActivity {

    /**
     * Kept so the anonymous Response callback in postPayDate can show a toast against this
     * activity.
     */
    private Context mContext;

    /*收款金额*/
    private double money;

    /*顶部显示金额wv*/
    private TextView will_pay_value_tv;

    /**
     * Looked up in initView but not otherwise read in this class.
     */
    private LinearLayout parent_l;//父容器

    /*收款方式*/
    private EntryView get_money_weixin_clean_method_ev;//微信收款（一扫秒清）
    private EntryView get_money_weixin_two_method_ev;//微信扫码收款（二扫）
    private EntryView get_money_pay_baby_clean_method_ev;//支付宝收款（一扫秒清）
    private EntryView get_money_quick_method_ev;//快捷收款（刷卡）
    private EntryView get_money_jingdong_method_ev;//京东扫一扫
    private EntryView get_money_qq_method_ev;//qq扫一扫
    private EntryView get_money_baidu_method_ev;//百度扫一扫

    /*提交收款请求*/
    private BaseClient postPayDateBc;

    /**
     * Loading dialog shown just before postPayDate and dismissed in both network callbacks; it is
     * made non-cancelable so the user cannot close it while a request is in flight.
     */
    private Dialog dialog;

    /*0，微信一扫；1，支付宝；2，快捷支付；3，微信二扫
    */
    private int payMethod = 0;

    /**
     * Filled only from the "cleanCode" result extra and sent as the "authCode" request parameter,
     * so it must be set before postPayDate runs.
     */
    private String authCode = "";//一扫秒清授权码或二维码内容

    private String remark = "";//备注

    /**
     * Request code shared by both WeChat entries and the Alipay entry, so onActivityResult tells
     * them apart by payMethod, not by this code.
     */
    public static final int WEI_XIN_CLEAN_REQUETCODE = 1;

    public static final int PAY_BABY_CLEAN_REQUETCODE = 2;

    public static final int SHOW_PAY_RESULT_REQUEST_CODE = 3;

    public static final int GO_GET_MONEY = 1;

    /**
     * Request code for the card payment flow; a RESULT_OK return under this code closes this
     * screen.
     */
    private final int GO_GET_MONEY_QUICK = 2;//快捷收款

    /**
     * Upper limit checked with a strict comparison: 10000 passes, while 10000.01 shows the limit
     * toast and launches nothing. The card entry is not checked against it.
     */
    private final int UP_PAY_NUMBER = 10000;//微信、支付宝最大收款金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the intent data must be read before initView, which writes money into the
        // header, and the views must exist before setListener attaches to them.
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏
        setTranslucentStatus();
        setContentView(R.layout.activity_select_get_money_method_layou_new);
        mContext = this;
        dialog = DialogUtil.createLoadingDialog(this, "正在收款，请稍等...");
        dialog.setCancelable(false);
        getIntentData();
        initView();
        setListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Defaults to 0 when no "money" extra is present.
        money = intent.getDoubleExtra("money", 0);
        // getStringExtra returns null when the extra is absent, replacing the "" initializer, and
        // that null is then forwarded as the remark.
        remark = intent.getStringExtra("remark");
    }

    private void setListener() {
        get_money_weixin_clean_method_ev.setOnClickListener(this);
        get_money_weixin_two_method_ev.setOnClickListener(this);
        get_money_pay_baby_clean_method_ev.setOnClickListener(this);
        get_money_quick_method_ev.setOnClickListener(this);
        get_money_jingdong_method_ev.setOnClickListener(this);
        get_money_qq_method_ev.setOnClickListener(this);
        get_money_baidu_method_ev.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each entry sets payMethod before launching, because the later network step reads it to
        // choose the endpoint once the code screen returns.
        if (v == get_money_weixin_clean_method_ev) {
            if(money> UP_PAY_NUMBER){
                ToastUtil.show(this, "亲,微信收款金额不能超过1万！", true);
                return;
            }
            payMethod = 0;
            /**
             * 微信一扫秒清
             */
            startActivityForResult(new Intent(this, SelectGetMoneyMethodCodeActivity.class).
                            putExtra("remark", remark).
                            putExtra("money", money).
                            putExtra("paytype", payMethod),
                    WEI_XIN_CLEAN_REQUETCODE);
        } else if (v == get_money_weixin_two_method_ev) {
            if(money> UP_PAY_NUMBER){
                ToastUtil.show(this, "亲,微信收款金额不能超过1万！", true);
                return;
            }
            payMethod =  3;
            /**
             * 微信二维码
             */
            startActivityForResult(new Intent(this, SelectGetMoneyMethodCodeActivity.class).
                            putExtra("remark", remark).
                            putExtra("money", money).
                            putExtra("paytype", payMethod),
                    WEI_XIN_CLEAN_REQUETCODE);
        } else if (v == get_money_pay_baby_clean_method_ev) {
            if(money> UP_PAY_NUMBER){
                ToastUtil.show(this, "亲,支付宝收款金额不能超过1万！", true);
                return;
            }
            payMethod = 1;
            /**
             * 支付宝一扫秒清
             */
            startActivityForResult(new Intent(this, SelectGetMoneyMethodCodeActivity.class).
                            putExtra("remark", remark).
                            putExtra("money", money).
                            putExtra("paytype", payMethod),
                    WEI_XIN_CLEAN_REQUETCODE);
        } else if (v == get_money_quick_method_ev) {
            // No amount limit is applied here, unlike the three scan entries above.
            payMethod = 2;
            /**
             * 快捷支付,刷卡
             */
            startActivityForResult(new Intent(this, SelectGetMoneyMethodCodeActivity.class).
                            putExtra("remark", remark).
                            putExtra("money", money).
                            putExtra("paytype", payMethod),
                    GO_GET_MONEY_QUICK);
        } else if (v == get_money_jingdong_method_ev) {
            /**
             * 京东
             */
            ToastUtil.show(this, "即将上线，敬请期待！", true);
        } else if (v == get_money_qq_method_ev) {
            /**
             * QQ扫一扫
             */
            ToastUtil.show(this, "即将上线，敬请期待！", true);
        } else if (v == get_money_baidu_method_ev) {
            /**
             * 百度扫一扫
             */
            ToastUtil.show(this, "即将上线，敬请期待！", true);
        }
    }

    /**
     * Builds the POST for a scanned payment: payMethod 0 selects the WeChat endpoint and 1 the
     * Alipay endpoint. The amount, the merchant id from App, authCode and remark go in as
     * parameters.
     */
    private void postPayDate() {
        postPayDateBc = new BaseClient();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String paypath = "";
        if (payMethod == 0) {
            paypath = "/ci/merchantScanOrderController.do?merchantOnWeixinPay";
        } else if (payMethod == 1) {
            paypath = "/ci/merchantScanOrderController.do?merchantOnAliPay";
        }

        netRequestParams.put("origin", money);
        netRequestParams.put("merchantId", App.getMerchantId());
        netRequestParams.put("authCode", authCode);
        netRequestParams.put("remark", remark);

        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        String path = "http://203.0.113.1:8600" + paypath;
        postPayDateBc.httpRequest(this, httpMethod, path, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object s) {
                // The dialog is dismissed first in both callbacks so that it never stays up behind
                // the result screen.
                dialog.dismiss();
                // The response is cast to String only for logging; resultPaySuccessData converts
                // it with toString.
                Log.e("cqjf", "收款结果：" + ((String) s));
                resultPaySuccessData(s);
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                dialog.dismiss();
                ToastUtil.show(mContext, errorMsg, true);
                // Passing null is fine here because showPayResult's failure branch never touches
                // the JSON object.
                showPayResult(null, false);
            }
        });
    }

    /**
     * 处理得到的收款结果
     */
    protected void resultPaySuccessData(Object s) {
        try {
            JSONObject jsonObject = new JSONObject(s.toString());
            // A missing "success" key counts as failure. Example: {"success":true,"obj":{...}}
            // goes to the success page, while {"msg":"x"} goes to the failure page.
            boolean resultState = jsonObject.optBoolean("success", false);
            if (resultState) {
                showPayResult(jsonObject, true);
            } else {
                showPayResult(jsonObject, false);
            }
        } catch (JSONException e) {
            // If the body is not valid JSON, only the stack trace is printed; no result page opens
            // and the user stays on this screen.
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("扫码收款");

        parent_l = (LinearLayout) findViewById(R.id.parent_l);
        will_pay_value_tv = (TextView) findViewById(R.id.will_pay_value_tv);
        // String concatenation of a double, so an amount of 100 displays as "100.0".
        will_pay_value_tv.setText(money + "");

        get_money_weixin_clean_method_ev = (EntryView) findViewById(R.id.get_money_weixin_clean_method_ev);
        get_money_weixin_two_method_ev = (EntryView) findViewById(R.id.get_money_weixin_two_method_ev);
        get_money_pay_baby_clean_method_ev = (EntryView) findViewById(R.id.get_money_pay_baby_clean_method_ev);
        get_money_quick_method_ev = (EntryView) findViewById(R.id.get_money_quick_method_ev);
        get_money_jingdong_method_ev = (EntryView) findViewById(R.id.get_money_jingdong_method_ev);
        get_money_qq_method_ev = (EntryView) findViewById(R.id.get_money_qq_method_ev);
        get_money_baidu_method_ev = (EntryView) findViewById(R.id.get_money_baidu_method_ev);

        get_money_weixin_clean_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_weixin));
        get_money_weixin_two_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_weixin));
        get_money_pay_baby_clean_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_zhifubao));

        get_money_quick_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_quick_image));
        get_money_jingdong_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_jingdong_image));
        get_money_qq_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_qq_image));
        get_money_baidu_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_baidu_image));

        // Display text for each entry: setInfo sets the title, and setHint and setInfoMsgLeft set
        // the short labels shown beside it.
        get_money_weixin_clean_method_ev.setInfo("微信一扫码收款");
        get_money_weixin_clean_method_ev.setHint("T1");
        get_money_weixin_two_method_ev.setInfo("微信二扫码收款");
        get_money_weixin_two_method_ev.setInfoMsgLeft("0.38");
        get_money_weixin_two_method_ev.setHint("D0");
        get_money_pay_baby_clean_method_ev.setInfo("支付宝扫码收款");
        get_money_pay_baby_clean_method_ev.setInfoMsgLeft("0.38");
        get_money_pay_baby_clean_method_ev.setHint("D0");
        get_money_jingdong_method_ev.setInfo("京东钱包扫码收款");
        get_money_qq_method_ev.setInfo("QQ钱包扫码收款");
        get_money_baidu_method_ev.setInfo("百度钱包扫码收款");

        get_money_quick_method_ev.setInfo("快捷支付");
        get_money_quick_method_ev.setInfoMsgLeft("0.48+2");
        get_money_quick_method_ev.setInfoMsg("(限额2万/笔)到账时间早11:00-晚22:00");
        get_money_quick_method_ev.setHint("D0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful card payment needs no server call from this screen, so it closes
        // immediately.
        if (requestCode == GO_GET_MONEY_QUICK && resultCode == RESULT_OK) {
            finish();
            return;
        }
        // Any other returned result, including a cancelled one, triggers a payment only if it
        // carries a "cleanCode" extra; without it nothing happens.
        if (data != null && data.getStringExtra("cleanCode") != null) {
            authCode = data.getStringExtra("cleanCode");
            dialog.show();
            postPayDate();
        }
    }

    /**
     * 收款结果页面
     *
     * @param payState   true：收款成功 false:收款失败
     */
    private void showPayResult(JSONObject jsonObject, boolean payState) {
        try {
            if (payState) {
                // getJSONObject throws if "obj" is missing, and the catch below then only logs it,
                // so no result page opens.
                JSONObject data = jsonObject.getJSONObject("obj");
                // Falls back to the current time from DateUtil when the server sends no completion
                // time, and to an empty order id when "payId" is missing.
                String time = data.optString("completeTime", DateUtil.getNowData());
                String orderId = data.optString("payId", "");
                Intent intent = new Intent(this, GetMoneyResultActivity.class);
                startActivity(intent.putExtra("payState", payState).
                        putExtra("money", money).
                        putExtra("time", time).
                        putExtra("orderId", orderId));
                Intent backIntent = new Intent();
                backIntent.putExtra("payState", true);
                // Returns result code 2 with payState true to whichever screen started this one,
                // then closes, so a successful payment leaves only the result page on top.
                setResult(2, backIntent);
                finish();
            } else {
                // On failure this screen stays open under the result page, so the user can return
                // and pick a method again.
                Intent intent = new Intent(this, GetMoneyResultActivity.class);
                startActivity(intent.putExtra("payState", payState).
                        putExtra("money", money).
                        putExtra("time", "").
                        putExtra("orderId", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

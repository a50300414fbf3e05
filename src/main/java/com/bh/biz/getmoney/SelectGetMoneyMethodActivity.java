/*
 * Takes payment by scanning a customer's code. The user picks WeChat, Alipay or member payment;
 * the choice is stored in payMethod and the scanner screen is opened. When the scanner returns an
 * intent, its code is posted with the amount, merchant id and remark to an endpoint picked from
 * payMethod, behind a loading dialog that can't be cancelled. The JSON reply decides the outcome:
 * success opens the result screen, reports back to the caller and closes this screen, while
 * failure opens the result screen but keeps this one open so another method can be tried.
 */
package com.bh.biz.getmoney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.activity.MipcaActivityCapture;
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

public class SelectGetMoneyMethodActivity extends BaseActivity {
    /**
     * These request codes go to startActivityForResult, but onActivityResult never reads them; the
     * endpoint is chosen from payMethod alone.
     */
    public final static int WEI_XIN_CLEAN_REQUETCODE = 1;
    public final static int PAY_BABY_CLEAN_REQUETCODE = 2;
    public final static int SHOW_PAY_RESULT_REQUEST_CODE = 3;

    private Context mContext;
    private TextView will_pay_value_tv;
    private EntryView get_money_weixin_clean_method_ev;
    private EntryView get_money_pay_baby_clean_method_ev;
    private EntryView get_money_pay_no1_clean_method_ev;
    /**
     * 0, 1 and 2 stand for the WeChat, Alipay and member buttons; it is set on each click before
     * the scanner opens and read later by postPayDate.
     */
    private int payMethod = 0;


    private double money;
    private String authCode = "";
    private String remark = "";
    private BaseClient postPayDateBc;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_select_get_money_method_layou);
        mContext = this;
        dialog = DialogUtil.createLoadingDialog(this, "正在收款，请稍等...");
        // Not cancellable, so the dialog stays up until the request callback dismisses it.
        dialog.setCancelable(false);
        getIntentData();
        initView();
        setListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        money = intent.getDoubleExtra("money", 0);
        // remark is null if the caller sent no such extra.
        remark = intent.getStringExtra("remark");
    }

    private void setListener() {
        get_money_weixin_clean_method_ev.setOnClickListener(this);
        get_money_pay_baby_clean_method_ev.setOnClickListener(this);
        get_money_pay_no1_clean_method_ev.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == get_money_weixin_clean_method_ev) {
            payMethod = 0;
            this.startActivityForResult(new Intent(this, MipcaActivityCapture.class).putExtra("intoFlag", 3), WEI_XIN_CLEAN_REQUETCODE);
        } else if (view == get_money_pay_baby_clean_method_ev) {
            payMethod = 1;
            this.startActivityForResult(new Intent(this, MipcaActivityCapture.class).putExtra("intoFlag", 3), PAY_BABY_CLEAN_REQUETCODE);
        } else if (view == get_money_pay_no1_clean_method_ev) {
            payMethod = 2;
            // Member payment reuses the Alipay request code; only payMethod 2 tells it apart.
            this.startActivityForResult(new Intent(this, MipcaActivityCapture.class).putExtra("intoFlag", 3), PAY_BABY_CLEAN_REQUETCODE);
        }
    }

    private void postPayDate() {
        postPayDateBc = new BaseClient();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String subUrl = "";
        // Each payMethod value maps to one controller action, for example payMethod 1 posts to
        // merchantOnAliPay.
        if (payMethod == 0) {
            subUrl = "/ci/merchantScanOrderController.do?merchantOnWeixinPay";
        } else if (payMethod == 1) {
            subUrl = "/ci/merchantScanOrderController.do?merchantOnAliPay";
        } else if (payMethod == 2) {
            subUrl = "/ci/merchantScanOrderController.do?merchantOnPlatformPay";
        }
        // The amount is sent under the key origin, alongside the scanned authCode.
        netRequestParams.put("origin", money);
        netRequestParams.put("merchantId", App.getMerchantId());
        netRequestParams.put("authCode", authCode);
        netRequestParams.put("remark",remark);
        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + subUrl, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                Log.e("cqjf", "收款结果：" + (String) result);
                resultPaySuccessData(result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ToastUtil.show(mContext, s, true);
                // A network failure goes straight to the failure result without touching the JSON
                // path.
                showPayResult(null, false);
            }
        });
    }

    protected void resultPaySuccessData(Object data) {
        try {
            // Only a reply whose success field is true counts as paid; a missing or false field is
            // treated as failure. Text that isn't valid JSON only prints a stack trace, so no
            // result screen appears.
            JSONObject jo = new JSONObject(data.toString());
            if (jo.optBoolean("success", false)) {
                showPayResult(jo, true);
            } else {
                showPayResult(jo, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("扫码收款");
        will_pay_value_tv = (TextView) findViewById(R.id.will_pay_value_tv);
        will_pay_value_tv.setText("¥" + money);
        get_money_weixin_clean_method_ev = (EntryView) findViewById(R.id.get_money_weixin_clean_method_ev);
        get_money_pay_baby_clean_method_ev = (EntryView) findViewById(R.id.get_money_pay_baby_clean_method_ev);
        get_money_pay_no1_clean_method_ev = (EntryView) findViewById(R.id.get_money_pay_no1_clean_method_ev);
        get_money_weixin_clean_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_wei_xin_image));
        get_money_pay_baby_clean_method_ev.setIcon(getResources().getDrawable(R.drawable.pay_zhi_fu_bao_image));
        get_money_pay_no1_clean_method_ev.setIcon(getResources().getDrawable(R.mipmap.app_icon));
        get_money_weixin_clean_method_ev.setInfo("微信扫码收款");
        get_money_pay_baby_clean_method_ev.setInfo("支付宝扫码收款");
        get_money_pay_no1_clean_method_ev.setInfo("会员收款");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent starts a payment whatever the request and result codes are, while a
        // null intent does nothing; the scanned code is read from the cleanCode extra before the
        // request is sent.
        if (data != null) {
            authCode = data.getStringExtra("cleanCode");
            dialog.show();
            postPayDate();
        }
    }


    private void showPayResult(JSONObject jo, boolean isSuccess) {
        try {
            if (isSuccess) {
                // getJSONObject throws if obj is missing; the catch below swallows it, so a
                // success reply without obj shows no result screen.
                JSONObject jox = jo.getJSONObject("obj");
                // completeTime falls back to the current date from DateUtil, and payId falls back
                // to an empty string.
                String time = jox.optString("completeTime", DateUtil.getNowData());
                String orderid = jox.optString("payId", "");
                startActivity(new Intent(this, GetMoneyResultActivity.class)
                        .putExtra("payState", isSuccess)
                        .putExtra("money", money)
                        .putExtra("time", time)
                        .putExtra("orderId", orderid));

                Intent intent = new Intent();
                intent.putExtra("payState", true);
                // Reports back to the caller with result code 2 and payState true, then closes so
                // the user lands on the result screen.
                this.setResult(PAY_BABY_CLEAN_REQUETCODE,intent);
                this.finish();
            } else {
                // On failure this screen stays open underneath the result screen, so the user can
                // pick a method and scan again.
                startActivity(new Intent(this, GetMoneyResultActivity.class)
                        .putExtra("payState", isSuccess)
                        .putExtra("money", money)
                        .putExtra("time", "")
                        .putExtra("orderId", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Hands each launching intent, from onCreate or onNewIntent, to the WeChat SDK's handleIntent with
 * this activity as the handler. For a pay response it sends a broadcast restricted to this app's
 * package carrying the error code, and records success in the static pay_ok flag. When pay is set
 * and a callback exists, it clears pay and reports success to that callback once. Every response,
 * pay or not, finishes the activity.
 */
package com.bh.biz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：微信支付完成后由微信启动，把结果以广播 com.biz.payResult（type=1，code=errCode：
 * 0 成功，-1 失败，-2 用户取消）发给等待结果的界面，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 老版本的下单/充值页：pay 为 true 时支付结果交给 runnable（成功为 true） */
    public static boolean pay;
    public static boolean pay_ok;
    public static com.talletia.business.util.PayCallBack runnable;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.biz.payResult");
            intent.setPackage(getPackageName());
            intent.putExtra("type", 1);
            intent.putExtra("code", resp.errCode);
            sendBroadcast(intent);
            pay_ok = resp.errCode == 0;
            if (pay && runnable != null) {
                // pay is cleared before the callback runs, so a later response cannot report to
                // the same caller again.
                pay = false;
                runnable.handler(resp.errCode == 0);
            }
        }
        finish();
    }
}

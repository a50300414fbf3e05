/*
 * Displays the amount and a QR code for an already-created collection order, then polls its
 * payment state until it is paid. initView reads money, orderId and qrcode from the Intent and
 * schedules the first run after two seconds. Each run sends one request, and only its response
 * schedules the next, so polls never overlap. A paid reply opens the result screen, sets RESULT_OK
 * and finishes, while finish and onDestroy stop the loop through isFinish and removeCallbacks.
 */
package com.bh.biz.getmoney;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.EncodingHandler;
import com.bh.biz.R;
import com.bh.biz.domain.ItemBankBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DateUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 动态收款码：收款方式页已下好收款单（qrcode.do?dynamic），这里显示金额和二维码给顾客扫，
 * 每 2 秒查一次收款单状态（afford.do?dpayState），付款后打开收款结果并返回 RESULT_OK
 */
public class SelectGetMoneyMethodCodeActivity2 extends BaseActivity implements Runnable {

    TextView will_pay_value_tv;
    ImageView code_img;
    ImageView code_img2;
    TextView ti_info;

    BaseClient baseClient = new BaseClient();
    Handler handler = new Handler();
    /**
     * finish and onDestroy set this flag, and both response callbacks check it, because a request
     * already in flight still answers after removeCallbacks has cleared the queued run.
     */
    boolean isFinish = false;
    double money;
    String orderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_get_money_3;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        will_pay_value_tv = (TextView) findViewById(R.id.will_pay_value_tv);
        code_img = (ImageView) findViewById(R.id.code_img);
        code_img2 = (ImageView) findViewById(R.id.code_img2);
        ti_info = (TextView) findViewById(R.id.ti_info);
        findViewById(R.id.web_layout).setVisibility(View.GONE);

        Intent intent = getIntent();
        ItemBankBean item = (ItemBankBean) intent.getSerializableExtra("obj");
        money = intent.getDoubleExtra("money", 0);
        orderId = intent.getStringExtra("orderId");
        // Falls back to the fixed title when the item extra or its channel name is missing.
        setCenterTxt(item != null && item.getChannelName() != null ? item.getChannelName() : "扫码收款");
        // Concatenates the double directly: 12.5 shows as ¥12.5, 10 as ¥10.0, and a missing extra
        // as ¥0.0.
        will_pay_value_tv.setText("¥" + money);
        ti_info.setText("请顾客扫码付款");
        try {
            // The code is two thirds of the screen width, so a 1080 px wide screen gives a 720 px
            // code. If encoding throws, the image stays empty, but polling still starts below.
            int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
            code_img.setImageBitmap(EncodingHandler.createQRCode(intent.getStringExtra("qrcode"), size));
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(this, 2000L);
    }

    @Override
    public void run() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/afford.do?dpayState", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                if (isFinish)
                    return;
                try {
                    JSONObject json = new JSONObject((String) result);
                    // The order counts as paid only when success is true and obj is exactly "pay".
                    // Any other reply, or a body whose cast or JSON parsing throws, falls through
                    // to the next poll.
                    if (json.optBoolean("success") && "pay".equals(json.optString("obj"))) {
                        code_img.setVisibility(View.GONE);
                        code_img2.setVisibility(View.VISIBLE);
                        ti_info.setText("收款成功");
                        startActivity(new Intent(SelectGetMoneyMethodCodeActivity2.this, GetMoneyResultActivity.class)
                                .putExtra("payState", true).putExtra("money", money)
                                .putExtra("time", DateUtil.getNowData()).putExtra("orderId", orderId));
                        // The result is set before finish so the caller receives RESULT_OK, and
                        // the return skips rescheduling.
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.postDelayed(SelectGetMoneyMethodCodeActivity2.this, 2000L);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Network failures retry every two seconds with no limit until the screen closes.
                if (!isFinish)
                    handler.postDelayed(SelectGetMoneyMethodCodeActivity2.this, 2000L);
            }
        });
    }

    @Override
    public void finish() {
        isFinish = true;
        handler.removeCallbacks(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        isFinish = true;
        handler.removeCallbacks(this);
        super.onDestroy();
    }
}

/*
 * Lets the merchant set the minimum order price for delivery. initView shows the current price
 * from the "deliveryBegin" extra, and the confirm button passes the trimmed text to setPrice.
 * setPrice checks the text, then posts the merchant id and price to the same merchant save
 * endpoint that the phone screen uses. On success it returns the price to the caller as the
 * "deliveryBegin" extra with RESULT_OK and closes.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 起送价
 */
public class DeliveryPriceActivity extends BaseActivity implements View.OnClickListener {

    private EditText beginSendMoney;
    private TextView pay_price_confirm;
    /**
     * Holds the price passed in by the caller; it is only used to pre-fill the input box.
     */
    private String deliveryBegin;
    private BaseClient client;

    @Override
    public int getContentViewId() {
        return R.layout.payprice_layout;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        client = new BaseClient();
        setLeftBack();
        setLeftTxt("更多");
        setCenterTxt("起送价");

        // 接受原来的价格
        deliveryBegin = getIntent().getStringExtra("deliveryBegin");
        beginSendMoney = (EditText) findViewById(R.id.beginSendMoney);
        beginSendMoney.setText(deliveryBegin);

        pay_price_confirm = (TextView) findViewById(R.id.pay_price_confirm);
        pay_price_confirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_price_confirm:
                setPrice(beginSendMoney.getText().toString().trim());
                break;
        }

    }

    // 设置起送价
    public void setPrice(final String price) {
        // Input is accepted if either StringUtil.isNumeric or StringUtil.isNumber returns true; it
        // is rejected only when both return false.
        if (!StringUtil.isNumeric(price) && !StringUtil.isNumber(price)) {
            ToastManager.showLongText(this, "输入有误");
            return;
        }
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // Uses the key "id" rather than "merchantId" for the merchant, matching the phone screen's
        // call to the same save endpoint.
        params.put("id", App.user.getMerchantId());
        params.put("deliveryBegin", price);
        client.httpRequest(this, "http://203.0.113.1:8600/ci/merchantController.do?save", params, new Response() {
            @Override
            public void onSuccess(Object json) {
                try {
                    JSONObject obj = new JSONObject(json.toString());
                    Toast.makeText(DeliveryPriceActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (obj.optBoolean("success")) {
                        // 成功!!!
                        Intent intent = new Intent();
                        // Returns the text as entered, so the caller sees exactly what was saved
                        // without another request.
                        intent.putExtra("deliveryBegin", price);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure shows a fixed "save failed" toast and leaves the screen
                // open.
                Toast.makeText(DeliveryPriceActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
}

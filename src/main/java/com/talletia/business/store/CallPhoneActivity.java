/*
 * Lets the merchant change the store's delivery phone number. initView fills the edit box with the
 * "mobile" extra from the caller, and the confirm button passes the trimmed text to setStorePhone.
 * That method checks the input, then posts the merchant id and number to the merchant save
 * endpoint. On a successful save it returns the new number to the caller as the "mobile" extra
 * with RESULT_OK and closes.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖电话
 */
public class CallPhoneActivity extends BaseActivity implements View.OnClickListener {

    private BaseClient client;

    private EditText storePhone;

    private TextView phone_confirm;

    private Animation ani;

    @Override
    public int getContentViewId() {
        return R.layout.storecallphone_layout;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        client = new BaseClient();
        setLeftBack(); // 设置返回按钮
        setLeftTxt("更多"); // 设置返回按钮下的文字
        setCenterTxt("外卖电话");

        storePhone = (EditText) findViewById(R.id.storePhone);
        phone_confirm = (TextView) findViewById(R.id.phone_confirm);
        phone_confirm.setOnClickListener(this);

        // 填入电话
        String mobile = getIntent().getStringExtra("mobile");
        // Pre-fills the current number so the merchant edits rather than retypes it; a missing
        // extra leaves the box empty.
        storePhone.setText(mobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_confirm:
                String trim = storePhone.getText().toString().trim();
                //判断输入的是否为电话
                setStorePhone(trim);
                break;
        }
    }

    // 请求数据,设置外卖电话
    public void setStorePhone(final String storePhone) {
        // Checks are ordered: the value must first pass StringUtil.isNumeric, then be at most 11
        // characters, so a 12-digit number like "138001380001" is rejected at the length check.
        if (!StringUtil.isNumeric(storePhone)) {
            Toast.makeText(this, "输入有误", Toast.LENGTH_SHORT).show();
            return;
        }

        if (storePhone.length() > 11) {
            ToastUtil.show(CallPhoneActivity.this, "输入有误", false);
            return;
        }

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The merchant id picks the record to update, and only the mobile field is sent with it.
        params.put("id", App.user.getMerchantId());
        params.put("mobile", storePhone);
        client.httpRequest(this, "http://203.0.113.1:8600/ci/merchantController.do?save", params, new Response() {
            @Override
            public void onSuccess(Object json) {
                try {
                    JSONObject obj = new JSONObject(json.toString());
                    // The server's message is shown whether or not the save succeeded, so the
                    // merchant sees the reason for a refusal.
                    Toast.makeText(CallPhoneActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (obj.optBoolean("success")) {
                        // 修改成功,返回数据
                        Intent intent = new Intent();
                        intent.putExtra("mobile", storePhone);
                        // The caller gets back the trimmed text the merchant typed, not a value
                        // read back from the server.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure shows a fixed "save failed" message and keeps the screen
                // open so the merchant can retry.
                Toast.makeText(CallPhoneActivity.this, "保存失败", Toast.LENGTH_SHORT).show();

            }
        });
    }
}

/*
 * Form for adding a credit card. It checks the card number length and the two required names, then
 * posts the fields with the user id. A response with success true reopens SelectXCardActivity with
 * this screen's own extras; otherwise the server message or a fallback is toasted.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 添加信用卡：填卡号、持卡人、发卡行、预留手机号，保存后回到选择信用卡页（带回原来的支付方式和金额）
 */
public class AddCardActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {

    EditText et_card_no, et_card_name, et_bank_name, et_card_phone;
    BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_card;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("添加信用卡");
        et_card_no = (EditText) findViewById(R.id.et_card_no);
        et_card_name = (EditText) findViewById(R.id.et_card_name);
        et_bank_name = (EditText) findViewById(R.id.et_bank_name);
        et_card_phone = (EditText) findViewById(R.id.et_card_phone);
        findViewById(R.id.btn_add_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String cardNo = et_card_no.getText().toString().trim();
        // Only a minimum of 12 characters is checked here; the characters themselves and the
        // maximum length are left to the server.
        if (cardNo.length() < 12) {
            ToastUtil.show(this, "请输入正确的信用卡号");
            return;
        }
        if (TextUtils.isEmpty(et_card_name.getText().toString().trim()) || TextUtils.isEmpty(et_bank_name.getText().toString().trim())) {
            ToastUtil.show(this, "请填写持卡人和发卡行");
            return;
        }
        BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
        // Requires App.user to be set; with a null user this line throws before any request is
        // sent.
        p.put("userId", App.user.getUserId());
        p.put("bankCard", cardNo);
        p.put("userName", et_card_name.getText().toString().trim());
        p.put("bankName", et_bank_name.getText().toString().trim());
        // Phone is optional on this form; an empty field is sent as an empty value.
        p.put("phone", et_card_phone.getText().toString().trim());
        client.otherHttpRequest("http://pay.example:6064/paygateway/withdraw/addCrediCardInfo.action", p, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // The cast expects the body as a String; any other type, or malformed JSON,
                    // ends in the catch and the "添加失败" toast.
                    JSONObject json = new JSONObject((String) object);
                    // A missing success field reads as false and counts as a failure.
                    if (!json.optBoolean("success")) {
                        ToastUtil.show(AddCardActivity.this, json.optString("msg", "添加失败"));
                        return;
                    }
                    ToastUtil.show(AddCardActivity.this, "添加成功");
                    // 回到（并重新加载）选择信用卡页
                    Intent intent = new Intent(AddCardActivity.this, SelectXCardActivity.class);
                    // Copies every extra this screen was started with, so the payment method and
                    // amount travel back to the card list.
                    intent.putExtras(getIntent());
                    // Removes the activities stacked above an existing SelectXCardActivity, so
                    // pressing back from the list does not return to this form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(AddCardActivity.this, "添加失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A null or empty failure message falls back to "添加失败".
                ToastUtil.show(AddCardActivity.this, msg == null || msg.length() <= 0 ? "添加失败" : msg);
            }
        });
    }
}

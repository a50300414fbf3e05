/*
 * Second registration step. It checks the shop name and password length, then packs the invite
 * code, name, hashed password and the phone extra into one JSON "datas" param and POSTs it. On
 * success it sets RESULT_OK and finishes, which lets the calling screen close as well.
 */
package com.bh.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户入驻第二步：手机号已验证，填店铺名称、登录密码（和邀请码）后注册；
 * 注册成功返回 RESULT_OK，入驻页随之关闭
 */
public class MerchantInfoActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {

    EditText et_shop_name, et_login_pass, et_invite_code;
    String phone;

    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_info;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("商户信息");
        phone = getIntent().getStringExtra("phone");
        et_shop_name = (EditText) findViewById(R.id.et_shop_name);
        et_login_pass = (EditText) findViewById(R.id.et_login_pass);
        et_invite_code = (EditText) findViewById(R.id.et_invite_code);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = et_shop_name.getText().toString().trim();
        String password = et_login_pass.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入店铺名称");
            return;
        }
        // The length is measured after trim, so "12345 " counts as 5 characters and is rejected.
        if (password.length() < 6) {
            ToastUtil.show(this, "密码至少6位");
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        JSONObject datas = new JSONObject();
        try {
            datas.put("inviteCode", et_invite_code.getText().toString().trim());
            datas.put("merchantName", name);
            // The password is sent only as the MD5 of the typed text with a fixed suffix appended,
            // not in plain form.
            datas.put("password", MD5.GetMD5Code(password + "<PASSWORD_SALT>"));
            datas.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole form travels as a single string parameter instead of separate fields.
        params.put("datas", datas.toString());
        new BaseClient().httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600/merchantOpenStoreController.do?confirmRegister", params, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        // The body is not read; reaching onSuccess is taken as a completed
                        // registration.
                        ToastUtil.show(MerchantInfoActivity.this, "注册成功，请登录");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A null message falls back to "注册失败".
                        ToastUtil.show(MerchantInfoActivity.this, msg == null ? "注册失败" : msg);
                    }
                });
    }
}

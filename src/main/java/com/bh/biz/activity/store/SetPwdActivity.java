/*
 * Collects a verification code, the login password and a new password typed twice, checks them on
 * the device, and posts them to the server when the save button in the title bar is tapped.
 * onCreate wires that button to RestSetPwd and binds the four input fields. RestSetPwd validates
 * the input, builds the request parameters and hands them to BaseClient, which reports back
 * through a Response callback. A network failure shows a toast, while a successful reply is only
 * parsed.
 */
package com.bh.biz.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

public class SetPwdActivity extends BaseActivity {
    private EditText edit_check_code;
    private EditText edit_loginpwd;
    private EditText edit_pwd;
    private EditText edit_pwds;
    private BaseClient client;
    private Button btn_check_code;
    private Context context;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpwd);
        client = new BaseClient();
        setLeftBtn("");
        setCenterBtn("设置密码");
        // The listener reads the context field when the button is tapped, not when it is created.
        // Assigning context a few lines later in onCreate therefore still works, because any tap
        // comes after onCreate returns.
        setRightBtn("保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.alpha_action));
                RestSetPwd();
            }

        });
        context = this;
        btn_check_code = (Button) findViewById(R.id.btn_check_code);
        edit_check_code = (EditText) findViewById(R.id.edit_check_code);
        edit_loginpwd = (EditText) findViewById(R.id.edit_loginpwd);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        edit_pwds = (EditText) findViewById(R.id.edit_pwds);
    }

    /**
     * Every check runs even after an earlier one fails, so one tap can queue several toasts. The
     * request is sent only if ispass is still true after all of them.
     */
    private void RestSetPwd() {
        Boolean ispass = true;
        // Emptiness is tested on trimmed text, so a field holding only spaces counts as empty.
        if (edit_check_code.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            ispass = false;
        }
        if (edit_loginpwd.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请输入登录密码", Toast.LENGTH_SHORT).show();
            ispass = false;
        }
        if (edit_pwds.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请输入再次输入新密码", Toast.LENGTH_SHORT).show();
            ispass = false;
        }
        if (edit_pwd.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请输入次输入新密码", Toast.LENGTH_SHORT).show();
            ispass = false;
        }
        // This check runs only when all four fields are filled. It compares untrimmed text, so
        // "abc " and "abc" count as different even though both passed the trimmed empty checks.
        if (ispass && !edit_pwd.getText().toString()
                .equals(edit_pwds.getText().toString())) {
            Toast.makeText(context, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
            ispass = false;
        }
        if (ispass) {
            BaseClient.NetRequestParams netRequestParams =  BaseClient.NetRequestParams.getNetRequestParams();
            netRequestParams.put("id", App.user.getMerchantId());
            netRequestParams.put("id", edit_check_code.getText().toString());
            netRequestParams.put("id",edit_loginpwd.getText().toString());
            netRequestParams.put("id", edit_pwds.getText().toString());
            // The Response callbacks run once the request ends. onFailure shows a toast asking the
            // user to check the network.
            client.httpRequest(context,
                    "http://203.0.113.10:8600/ci/merchantOrderController.do?getCrowdsourcingTypeList",netRequestParams, new Response() {

                        @Override
                        public void onSuccess(Object obj) {
                            // A reply that is not valid JSON is caught here. Only its stack trace
                            // is printed, and the user sees nothing.
                            try {
                                JSONObject jsonObject = new JSONObject(obj
                                        .toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception,
                                              String string) {
                            Toast.makeText(context, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void initView() {

    }
}

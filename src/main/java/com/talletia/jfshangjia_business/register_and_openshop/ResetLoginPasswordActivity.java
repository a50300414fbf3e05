/*
 * Resets a login password with an SMS code. The user enters an 11-character phone number and
 * requests a code; the server's reply supplies the code, and a 60-second countdown on the request
 * button blocks repeat requests. A shared TextWatcher keeps phoneNum, checkNum and password in
 * step with the inputs, and it enables the confirm button only for an 11-character phone, a
 * 4-character code and a 6-to-20-character password. Confirming compares the typed code with the
 * returned one before sending the phone, the hashed password and the code; a successful reply
 * stops the countdown and closes the screen.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：登录密码重置界面
 */

public class ResetLoginPasswordActivity extends BaseActivity implements View.OnClickListener {

    EditText reset_login_password_phone_et;
    Button reset_login_password_get_check_bu;
    EditText reset_login_password_check_num_et;
    EditText reset_login_password_new_password_et;
    Button reset_login_password_sure;
    private Context mContetxt;
    private String phoneNum = "";
    private String checkNum = "";
    private String password = "";
    private checkEditTextsValue checkValue;
    /**
     * The same value is both the code length requested from the SMS service and the length the
     * watcher requires in the code field.
     */
    private int checkNumLenth = 4;
    /**
     * Holds the seconds left in the countdown; it runs from 60 down past 0 and is reset to 60 when
     * the countdown ends.
     */
    private int checkTime = 60;
    private BaseClient baseClient = new BaseClient();
    /**
     * Stays empty until a code request succeeds, and becomes "-1" if a successful reply has no
     * obj.
     */
    private String returnCheckNum = "";

    @Override
    public void initView() {
        mContetxt = this;
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("重置密码");
        setListener();

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_reset_login_password_layout;
    }

    private void setListener() {
        checkValue = new checkEditTextsValue();
        reset_login_password_phone_et.addTextChangedListener(checkValue);
        reset_login_password_check_num_et.addTextChangedListener(checkValue);
        reset_login_password_new_password_et.addTextChangedListener(checkValue);
        reset_login_password_get_check_bu.setOnClickListener(this);
        reset_login_password_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == reset_login_password_get_check_bu) {
            sendCheckNum();
        } else if (v == reset_login_password_sure) {
            // The typed code must equal the server-returned one, ignoring case; otherwise a toast
            // is shown and no reset request is sent.
            if (reset_login_password_check_num_et.getText().toString().trim().equalsIgnoreCase(returnCheckNum)) {
                reSetLoginPassword();
            } else {
                ToastManager.showShortText(this, "您输入的验证码有误，请重新输入！");
            }

        }
    }

    /**
     * Rejects an empty phone number or one that is not exactly 11 characters before any request is
     * made.
     */
    private void sendCheckNum() {
        phoneNum = reset_login_password_phone_et.getText().toString().trim();
        if ("".equalsIgnoreCase(phoneNum)) {
            ToastManager.showShortText(this, "手机号不能为空");
            return;
        } else if (phoneNum.length() != 11) {
            ToastManager.showShortText(this, "请确认你输入的手机号码是否是11位");
            return;
        }
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("phone", phoneNum);
        netRequestParams.put("length", checkNumLenth);
        baseClient.httpRequest(this, "http://203.0.113.10:8600/ci/smsController.do?sendSmsValidateCode", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                // The reply can arrive after onDestroy has nulled checkHanlder, so it is ignored
                // once the activity is destroyed.
                if (isDestroyed()) return;
                try {
                    JSONObject resultJo = new JSONObject(result.toString());
                    if (resultJo.optBoolean("success", false)) {
                        returnCheckNum = resultJo.optString("obj", "-1");
                        // Disables the button and posts checkRun once to start the countdown; each
                        // tick after that reschedules itself.
                        reset_login_password_get_check_bu.setEnabled(false);
                        checkHanlder.post(checkRun);
                    } else {
                        ToastManager.showShortText(mContetxt,resultJo.optString("msg","手机号码有误"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastManager.showShortText(mContetxt, "验证码发送失败");
            }
        });
    }

    private void reSetLoginPassword() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", phoneNum);
        // The password is sent only as the MD5 of the password followed by a fixed suffix.
        params.put("password", MD5.GetMD5Code(password + "@4!@#@W$%@"));
        // Sends the server-returned code, which onClick has already matched against the typed one
        // ignoring case.
        params.put("code", "" + returnCheckNum);
        baseClient.httpRequest(this, "http://203.0.113.10:8600/merchantOpenStoreController.do?retrievePassword", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject resultJo = new JSONObject(result.toString());
                    if (resultJo.optBoolean("success", false)) {
                        ToastManager.showShortText(mContetxt, "登录密码重置成功！");
                        // Stops the pending countdown tick before the activity finishes.
                        if (checkHanlder != null) {
                            checkHanlder.removeCallbacks(checkRun);
                        }
                        finish();
                    } else {
                        ToastManager.showShortText(mContetxt, "登录密码重置失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastManager.showShortText(mContetxt, "登录密码重置失败！");
            }
        });
    }

    /**
     * Only afterTextChanged does work; it re-reads all three inputs on any edit, so the cached
     * fields always match the screen.
     */
    class checkEditTextsValue implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phoneNum = reset_login_password_phone_et.getText().toString().trim();
            checkNum = reset_login_password_check_num_et.getText().toString().trim();
            password = reset_login_password_new_password_et.getText().toString().trim();
            // Example: phone "13800000000" with code "1234" and password "abcdef" (6 characters)
            // enables the button; a 5-character or a 21-character password disables it.
            if (phoneNum.length() == 11 && checkNum.length() == checkNumLenth && (password.length() > 5 && password.length() < 21)) {
                reset_login_password_sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_back_with_corlor_border));
                reset_login_password_sure.setEnabled(true);
            } else {
                reset_login_password_sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_back_with_corlor_border));
                reset_login_password_sure.setEnabled(false);
            }
        }
    }

    //验证码的handler
    private Handler checkHanlder = new Handler() {
        // Each what 1 message is one tick. While checkTime is 0 or more, the tick shows the count,
        // decrements it and schedules checkRun again after 1000 ms, so labels from 60 down to 0
        // appear. When checkTime reaches -1, the next tick resets it to 60 and re-enables the
        // button with its original text.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (checkTime >= 0) {
                    reset_login_password_get_check_bu.setText(checkTime + "秒后重试");
                    checkTime -= 1;
                    checkHanlder.postDelayed(checkRun, 1000);
                } else {
                    checkTime = 60;
                    reset_login_password_get_check_bu.setEnabled(true);
                    reset_login_password_get_check_bu.setText("获取验证码");
                }
            }
        }
    };


    /**
     * checkRun is only posted to checkHanlder, so its run executes on the main thread and never
     * starts a thread; each run sends the what 1 message that drives the next tick.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            Message.obtain();
            checkHanlder.sendEmptyMessage(1);
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending tick may be either a posted checkRun or a what 1 message it has already sent,
        // so both are removed before the handler reference is dropped.
        checkHanlder.removeCallbacks(checkRun);
        checkHanlder.removeMessages(1);
        checkHanlder = null;
    }
}

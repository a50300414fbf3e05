/*
 * Resets the payment password. The screen shows the stored mobile number, asks the server to send
 * an SMS code, checks the inputs locally and then posts the code with three MD5-hashed password
 * entries. A loading dialog is shown before each request and dismissed in every callback. A
 * Handler and a Runnable share checkTime and isCount to count down on the code button once per
 * second after a code is sent. onPause halts that chain and onResume restarts it if a countdown
 * was under way.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 重置支付密码
 */
public class FoundPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private BaseClient client;

    /**
     * One loading dialog serves both requests. onClick shows it and the response callbacks dismiss
     * it.
     */
    private Dialog dialog;
    /**
     * checkRun reads this flag. While it is false no tick is sent, so the countdown pauses.
     */
    private boolean isCount = true;//验证码计时
    /**
     * Seconds left on the countdown. The value 60 means no countdown is running, and onResume
     * tests for that.
     */
    private int checkTime = 60;

    /**
     * Assigned by FoundPayPasswordActivity$$ViewBinder.bind and set back to null by unbind.
     */
    TextView phone;
    TextView getCode;
    EditText code;
    EditText et_password;
    EditText pwd;
    EditText t_two;

    @Override
    public int getContentViewId() {
        return R.layout.activity_found_pay_password;
    }

    @Override
    public void initView() {
        // Any exception here is caught and ignored, so the setup steps after the one that throws
        // do not run.
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("重置密码");
            setRight("保存", this);

            // getCode later sends this displayed text, trimmed, as the phone number.
            phone.setText(UserUtil.getData(this, "mobile"));
            getCode.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                dialog.show();
                getCode();
                break;
            case R.id.tv_right_menu_bar:
                // isEmpty returns true on the first failed check, so the request is sent only when
                // every input passes.
                if (!isEmpty()) {
                    KeyboardUtil.hideSoftkeyboard(this);
                    dialog.show();
                    codeComfirm();
                }
                break;
        }
    }

    /**
     * 重置支付密码
     */
    private void codeComfirm() {
        // merchantId and phone come from UserUtil, not from the views. Each password entry has the
        // same suffix appended and is hashed with StringUtil.md5. confirmPassword therefore hashes
        // the same text as payPassword, which isEmpty has already matched.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("merchantId", UserUtil.getData(this, "merchantId"));
            params.put("phone", UserUtil.getData(this, "mobile"));
            params.put("validateCode", code.getText().toString());
            params.put("password", StringUtil.md5(et_password.getText().toString() + "YOUR_PASSWORD_SALT"));
            params.put("payPassword", StringUtil.md5(pwd.getText().toString() + "YOUR_PASSWORD_SALT"));
            params.put("confirmPassword", StringUtil.md5(t_two.getText().toString() + "YOUR_PASSWORD_SALT"));
            params.put("reset", "1");
            client.httpRequest1(this, "http://203.0.113.10:8600/ci/wUserController.do?merchantSetPaypassword", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    ToastUtil.show(FoundPayPasswordActivity.this, "密码重置失败");
                }

                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        // When success is true the screen closes. Otherwise the server's msg is
                        // shown and the inputs stay for another try. A parse error is only
                        // printed, and the dialog is already dismissed.
                        if (object.getBoolean("success")) {
                            ToastUtil.show(FoundPayPasswordActivity.this, "密码重置成功");
                            finish();
                        } else {
                            ToastUtil.show(FoundPayPasswordActivity.this, object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers building the params and starting the request. It dismisses the
            // dialog that onClick showed.
            dialog.dismiss();
            ToastUtil.show(this, "密码重置失败");
        }
    }

    /**
     * Returns true after a toast for the first failed check, and false only if all checks pass.
     * The order is: code of at least 6 characters, a non-empty login password, a payment password
     * of at least 6, a repeat of at least 6, and equal payment entries. Only minimum lengths are
     * checked. For example, code "12345" returns true with the code toast, and nothing after it is
     * checked.
     */
    private boolean isEmpty() {
        String codeStr = code.getText().toString();
        if (StringUtil.isEmpty(codeStr) || codeStr.length() < 6) {
            ToastUtil.show(this, "请输入6位数验证码");
            return true;
        }

        String et_password_str = et_password.getText().toString();
        if (StringUtil.isEmpty(et_password_str)) {
            KeyboardUtil.hideSoftkeyboard(this);
            ToastUtil.show(this, "请输入登录密码");
            return true;
        }

        String pwdStr = pwd.getText().toString();
        if (StringUtil.isEmpty(pwdStr) || pwdStr.length() < 6) {
            KeyboardUtil.hideSoftkeyboard(this);
            ToastUtil.show(this, "请输入6位数付款密码");
            return true;
        }
        String tow = t_two.getText().toString();
        if (StringUtil.isEmpty(tow) || tow.length() < 6) {
            KeyboardUtil.hideSoftkeyboard(this);
            ToastUtil.show(this, "请再次输入6位数付款密码");
            return true;
        }
        if (!pwdStr.equals(tow)) {
            KeyboardUtil.hideSoftkeyboard(this);
            ToastUtil.show(this, "两次输入的付款密码不一致");
            return true;
        }
        return false;
    }

    private void getCode() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", phone.getText().toString().trim());
        // content, second and length are sent as empty strings.
        params.put("content", "");
        params.put("second", "");
        params.put("length", "");
        client.postHttpRequest("http://203.0.113.10:8600/ci/smsController.do?sendSmsValidateCode", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(o.toString());
                    if (object.optBoolean("success", false)) {
                        ToastUtil.show(FoundPayPasswordActivity.this, "验证码已发送");
                        // The countdown starts only after the server reports success. On any
                        // failure the button is reset to enabled, default text and app colour, so
                        // the user can request again.
                        checkHanlder.post(checkRun);
                    } else {
                        ToastUtil.show(FoundPayPasswordActivity.this, object.getString("msg"));
                        getCode.setEnabled(true);
                        getCode.setText("获取验证码");
                        getCode.setTextColor(getResources().getColor(R.color.app_color));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getCode.setEnabled(true);
                    getCode.setText("获取验证码");
                    getCode.setTextColor(getResources().getColor(R.color.app_color));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ToastUtil.show(FoundPayPasswordActivity.this, "验证码发送失败");
                getCode.setEnabled(true);
                getCode.setText("获取验证码");
                getCode.setTextColor(getResources().getColor(R.color.app_color));
            }
        });
    }

    /**
     * Each message 1 with checkTime of 1 or more shows the seconds, disables the button,
     * decrements, and posts checkRun again 1000 ms later. At 0 it resets checkTime to 60 and
     * restores the button. Starting from 60, it shows 60S down to 1S, and the 61st tick restores
     * the button.
     */
    private Handler checkHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (checkTime >= 1) {
                    getCode.setText(checkTime + "S");
                    getCode.setEnabled(false);
                    checkTime--;
                    getCode.setTextColor(0xff999999);
                    checkHanlder.postDelayed(checkRun, 1000);
                } else {
                    checkTime = 60;
                    getCode.setEnabled(true);
                    getCode.setTextColor(getResources().getColor(R.color.app_color));
                    getCode.setText("获取验证码");
                }
            }

        }
    };

    /**
     * Used only through post and postDelayed. When isCount is false it sends nothing, which ends
     * the chain until onResume.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            if (isCount) {
                checkHanlder.sendEmptyMessage(1);
            }
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        isCount = true;
        // A value below 60 means a countdown was paused. Pending callbacks and messages are
        // removed before posting so that only one chain runs and the seconds do not tick twice as
        // fast.
        if (checkTime < 60) {
            checkHanlder.removeCallbacks(checkRun);
            checkHanlder.removeMessages(1);
            checkHanlder.post(checkRun);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown stops at its next tick. checkTime keeps its value so onResume can continue
        // from it.
        isCount = false;
    }

}

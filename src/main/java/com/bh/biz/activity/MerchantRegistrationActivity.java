/*
 * Drives the first step of merchant sign-up: the user enters a mobile number, requests an SMS
 * code, and moves on to the merchant info screen only when the typed code matches the one the
 * server returned. Every click goes through one onClick switch. getCode stores the returned code
 * in a field and starts a handler-driven countdown that keeps the resend button disabled. The
 * phone and code fields carry state from the code request to the next-step check, so a request has
 * to succeed before the user can advance. When the info screen finishes with RESULT_OK, this
 * screen closes as well.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastManager;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户注册页面
 */
public class MerchantRegistrationActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {
    private RelativeLayout iv_back_amr;  //返回
    private EditText et_merchant_phone;  //输入的手机号码
    private EditText et_verification_code_reg; //输入的验证码
    private TextView tv_get_code_reg; //获取验证码按钮
    private ImageView iv_clear_phone_reg;  //清除商户输入手机号的叉叉
    private TextView tv_immigration_agreement; //商户入驻协议
    private Button btn_next_reg; //下一步
    private LinearLayout activity_merchant_registration;

    private ImmersionBar immersionBar;


    /**
     * Set only when a code is requested, and reused later by the next-step check and passed on to
     * the info screen.
     */
    private String phone = "";
    /**
     * Seconds left on the resend countdown; put back to 60 once it drops below zero.
     */
    private int checkTime = 60;
    private BaseClient baseClient = new BaseClient();
    /**
     * Code returned by the server, which stays empty until a request succeeds; since blank input
     * is rejected before the compare, the next step cannot pass before then.
     */
    private String code = "";
    private InputMethodManager imm;  //软键盘


    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_registration;
    }

    @Override
    public void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar().fitsSystemWindows(false).statusBarDarkFont(false).init();  //透明状态栏
        iv_back_amr = (RelativeLayout) findViewById(R.id.iv_back_amr);
        activity_merchant_registration = (LinearLayout) findViewById(R.id.activity_merchant_registration);
        iv_clear_phone_reg = (ImageView) findViewById(R.id.iv_clear_phone_reg);
        et_merchant_phone = (EditText) findViewById(R.id.et_merchant_phone);
        et_verification_code_reg = (EditText) findViewById(R.id.et_verification_code_reg);
        tv_get_code_reg = (TextView) findViewById(R.id.tv_get_code_reg);
        tv_immigration_agreement = (TextView) findViewById(R.id.tv_immigration_agreement);
        btn_next_reg = (Button) findViewById(R.id.btn_next_reg);


        et_merchant_phone.addTextChangedListener(new TextWatcher() {  //手机号监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input made only of spaces also hides the clear icon.
                if (s.toString().trim().length() == 0) { //若输入框为空
                    iv_clear_phone_reg.setVisibility(View.GONE);  //隐藏 清除的X
                } else { //若非空
                    iv_clear_phone_reg.setVisibility(View.VISIBLE);  //显示  清除的X
                }
            }
        });

        iv_back_amr.setOnClickListener(this); //返回
        iv_clear_phone_reg.setOnClickListener(this); //清除叉叉
        tv_get_code_reg.setOnClickListener(this); //获得验证码
        btn_next_reg.setOnClickListener(this); //下一步
        tv_immigration_agreement.setOnClickListener(this); //商户入驻协议
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler does not touch views after the screen is
        // gone.
        checkHanlder.removeCallbacksAndMessages(null);
        if (immersionBar != null)
            immersionBar.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_amr:  //返回
                finish();
                break;
            case R.id.iv_clear_phone_reg:  //清除手机号
                et_merchant_phone.setText("");
                break;
            case R.id.tv_get_code_reg: //获取验证码


                phone = et_merchant_phone.getText().toString().trim();
                //判断用户输入的手机号是否合法
                if (!StringUtil.isMobile(phone)) {
                    ToastUtil.show(this, "手机号码格式错误");
                    return;
                }

                // Disabled before the request so repeated taps cannot fire several requests;
                // success keeps it disabled for the countdown, while failure or an unparsable
                // reply enables it again.
                tv_get_code_reg.setEnabled(false);
                // Shown as soon as the request starts, before any reply arrives.
                ToastManager.showShortText(this, "验证码已发送，请注意查收！");
                getCode();
                break;
            case R.id.btn_next_reg:  //下一步
                //判断用户输入的手机号是否合法
                if (!StringUtil.isMobile(phone)) {
                    ToastUtil.show(this, "手机号码格式错误");
                    return;
                }
                //判断用户是否输入验证码
                if (TextUtils.isEmpty(et_verification_code_reg.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入验证码");
                    return;
                }
                //获取从接口中返回的验证码与用户输入的做比较
                if (code.equals(et_verification_code_reg.getText().toString().trim())) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(activity_merchant_registration.getWindowToken(), 0);
                    //跳转页面
                    Intent intent = new Intent(this, MerchantInfoActivity.class);
                    // The number passed on is the one the code was sent to.
                    intent.putExtra("phone", phone);
                    // Request code 23 is matched in onActivityResult to close this screen when the
                    // info step reports success.
                    startActivityForResult(intent, 23);
                } else {
                    ToastManager.showShortText(this, "您输入的验证码有误，请重新输入！");
                }


                break;
            case R.id.tv_immigration_agreement:  //商户入驻协议页面
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "商户入驻协议");
                intent.putExtra("url", "http://203.0.113.1:8604/agreementController/getAgreement.do");
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", phone);
        baseClient.httpRequest(this, "http://203.0.113.1:8600/ci/smsController.do?sendSmsValidateCode", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject object = new JSONObject(t.toString());
                    if (object.optBoolean("success", false)) { //若获取的json成功
                        // If the reply has no "obj", the stored code becomes "-1".
                        code = object.optString("obj", "-1");   //获取返回的验证码
                        tv_get_code_reg.setEnabled(false);
                        checkHanlder.post(checkRun); //通过handler打开倒计时
                    } else {  //若获取验证码失败
                        tv_get_code_reg.setEnabled(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_get_code_reg.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String obj) {
                ToastManager.showShortText(MerchantRegistrationActivity.this, "验证码发送失败");
                tv_get_code_reg.setEnabled(true);
            }
        });
    }

    /**
     * Each message with what 1 shows the remaining seconds and posts the next tick one second
     * later. Starting from 60 it shows 60S down to 0S, 61 ticks in all. On the next tick the value
     * is -1, so it resets to 60, enables the button and shows the retry text.
     */
    private Handler checkHanlder = new Handler() {//这里定义了重新获取的时间间隔
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (checkTime >= 0) {
                    tv_get_code_reg.setText(checkTime + "S");
                    checkTime--;
                    checkHanlder.postDelayed(checkRun, 1000);
                } else {
                    checkTime = 60;
                    tv_get_code_reg.setEnabled(true);
                    tv_get_code_reg.setText("重新获取");
                }
            }
        }
    };


    /**
     * Only its run() is used: posting it to the handler runs it on the main thread and sends
     * message 1, so each tick goes through handleMessage.
     */
    private Runnable checkRun = new Thread(new Runnable() {//一分钟的倒计时
        public void run() {
            Message.obtain();
            checkHanlder.sendEmptyMessage(1);
        }
    });


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 23 closes this screen; any other result leaves it open with
        // the entered data kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                finish();
            }
        }
    }
}

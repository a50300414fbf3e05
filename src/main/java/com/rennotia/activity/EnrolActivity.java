/*
 * Runs the first step of sign-up: the user enters a phone number, requests an SMS code, types the
 * code and moves on to the merchant info screen. A text watcher on the phone field shows the clear
 * icon and enables the get-code button. A tap on get-code sends the request through BaseClient. On
 * success it keeps the returned code and starts a once-per-second countdown on the button, driven
 * by checkHanlder and checkRun. The next step compares the typed code with the kept one and opens
 * MerchantInfoActivity. When that screen returns RESULT_OK, this activity closes as well.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.activity.MerchantInfoActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:注册界面
 */
public class EnrolActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back_enrol)
    ImageView iv_back_enrol;  //返回
    @Bind(R.id.iv_clear_all_enrol)
    ImageView iv_clear_all_enrol;//清除用户名
    @Bind(R.id.et_phone_enrol)
    EditText et_phone_enrol;//手机号码
    @Bind(R.id.et_code_enrol)
    EditText et_code_enrol;//验证码
    @Bind(R.id.tv_next_step_enrol)
    TextView tv_next_step_enrol; //下一步
    @Bind(R.id.tv_get_code_enrol)
    TextView tv_get_code_enrol; //获取短信验证码

    /**
     * Seconds left on the resend countdown. It stays at 60 while no countdown runs, and the text
     * watcher and onResume both treat 60 as "idle".
     */
    private int checkTime = 60;
    private Dialog dialog;
    private BaseClient baseClient = new BaseClient();
    /**
     * Holds the "obj" value from the last successful send response. The next-step check compares
     * the typed code against it.
     */
    private String code = "";
    /**
     * Phone number captured when get-code was tapped. This is the value handed to the next screen,
     * not the field's current text.
     */
    private String phone = "";
    /**
     * Set to true while the activity is resumed; checkRun does nothing while it is false, which
     * halts the countdown during onPause.
     */
    private boolean isCount = false;

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        setColorTitleBar(R.color.white, true, 48);
        et_phone_enrol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown whenever the trimmed text is not empty.
                if (s.toString().trim().length() > 0) {
                    iv_clear_all_enrol.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_all_enrol.setVisibility(View.GONE);
                }
                // The get-code button is enabled only for an 11-character trimmed number and only
                // while no countdown runs. For example, typing during a countdown at checkTime 42
                // keeps it grey and disabled.
                if (s.toString().trim().length() == 11 && checkTime == 60) {
                    tv_get_code_enrol.setTextColor(getResources().getColor(R.color.blue3));
                    tv_get_code_enrol.setEnabled(true);
                } else {
                    tv_get_code_enrol.setTextColor(getResources().getColor(R.color.font_color_99));
                    tv_get_code_enrol.setEnabled(false);
                }
            }
        });

        iv_back_enrol.setOnClickListener(this);
        tv_next_step_enrol.setOnClickListener(this);
        tv_get_code_enrol.setOnClickListener(this);
        iv_clear_all_enrol.setOnClickListener(this);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_enrol;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_enrol:
                finish();
                break;
            case R.id.iv_clear_all_enrol:
                et_phone_enrol.setText("");
                break;
            // Checks run in order and stop at the first failure: non-empty number, valid mobile
            // format, then a code of exactly 4 characters, before any comparison with the kept
            // code.
            case R.id.tv_next_step_enrol: //下一步
                String phoneNum = et_phone_enrol.getText().toString().trim();
                if ("".equals(phoneNum)) {
                    ToastUtil.show(this, "请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(phoneNum)) {
                    ToastUtil.show(this, "手机号输入不正确，请重新输入");
                    return;
                }
                String smsCode = et_code_enrol.getText().toString().trim();
                if ("".equals(smsCode) || smsCode.length() != 4) {
                    ToastUtil.show(this, "请输入4位数字验证码");
                    return;
                }
                // On a match, the keyboard is hidden and MerchantInfoActivity is started with
                // request code 23, which onActivityResult matches later.
                if (this.code.equals(et_code_enrol.getText().toString().trim())) {//判断两个验证码是否一致
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

                    Intent intent = new Intent(this, MerchantInfoActivity.class);
                    intent.putExtra("phone", phone);
                    startActivityForResult(intent, 23);
                    return;
                } else {
                    ToastUtil.show(this, "您输入的验证码有误，请重新输入！");
                }
                break;
            case R.id.tv_get_code_enrol: //获取验证码
                phone = et_phone_enrol.getText().toString().trim();
                // Only a number that passes StringUtil.isMobile starts a request; the loading
                // dialog stays up until one of the two callbacks dismisses it.
                if (!StringUtil.isMobile(phone)) {
                    ToastUtil.show(this, "手机号输入不正确，请重新输入");
                } else {
                    dialog.show();
                    getCode();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Posts the phone number to the SMS endpoint. The callbacks run the rest of the flow: success
     * starts the countdown, while failure or an unreadable reply re-enables the button.
     */
    private void getCode() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", phone);
        baseClient.httpRequest(EnrolActivity.this, "http://203.0.113.1:8600/ci/smsController.do?sendSmsValidateCode", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                Log.e("111", result.toString() + " ");
                // If the response arrives after the activity is destroyed, the callback returns
                // before touching the dialog or views.
                if (isDestroyed()) return;
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(result.toString());
                    if (obj.optBoolean("success", false)) {
                        ToastUtil.show(EnrolActivity.this, "验证码已发送，请注意查收！");
                        // The code to compare against is read from "obj", falling back to "-1" if
                        // the field is absent.
                        code = obj.optString("obj", "-1");
                        tv_get_code_enrol.setEnabled(false);
                        tv_get_code_enrol.setTextColor(getResources().getColor(R.color.font_color_99));
                        // Posting checkRun once starts the countdown chain; each tick reschedules
                        // the next one.
                        checkHanlder.post(checkRun);
                    } else {
                        // A reply whose "success" is false or missing re-enables the button so the
                        // user can try again.
                        tv_get_code_enrol.setEnabled(true);
                        tv_get_code_enrol.setTextColor(getResources().getColor(R.color.blue3));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_get_code_enrol.setEnabled(true);
                    tv_get_code_enrol.setTextColor(getResources().getColor(R.color.blue3));
                }
            }

            // A network failure dismisses the dialog, shows a toast and makes the button usable
            // again.
            @Override
            public void onFailure(HttpException e, String msg) {
                if (isDestroyed()) return;
                dialog.dismiss();
                ToastUtil.show(EnrolActivity.this, "验证码发送失败");
                tv_get_code_enrol.setEnabled(true);
                tv_get_code_enrol.setTextColor(getResources().getColor(R.color.blue3));
            }
        });
    }

    /**
     * Handles message 1 as one countdown tick on the thread that created this Handler.
     */
    private Handler checkHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // From 60 down to 1, each tick shows the seconds, decrements the count and
                // schedules checkRun again after 1000 ms. That gives 60 visible ticks: "(60s)"
                // through "(1s)".
                if (checkTime >= 1) {
                    tv_get_code_enrol.setText("(" + checkTime + "s)" + "后重新获取");
                    Log.e("count", checkTime + " ");
                    tv_get_code_enrol.setEnabled(false);
                    checkTime--;
                    tv_get_code_enrol.setTextColor(getResources().getColor(R.color.font_color_99));
                    checkHanlder.postDelayed(checkRun, 1000);
                } else {
                    // When the count reaches 0, it is reset to 60, which re-enables the button
                    // with the "重新获取" label and lets the text watcher enable the button again.
                    checkTime = 60;
                    tv_get_code_enrol.setEnabled(true);
                    tv_get_code_enrol.setTextColor(getResources().getColor(R.color.blue3));
                    tv_get_code_enrol.setText("重新获取");
                }
            }
        }
    };
    /**
     * Posted to checkHanlder, so run executes on that handler's thread; it is never started as a
     * thread. It sends message 1 only while isCount is true.
     */
    private Runnable checkRun = new Thread(new Runnable() {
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
        // A countdown stopped by onPause leaves checkTime below 60. Pending ticks are removed
        // before one fresh tick is posted, so only one chain resumes instead of two running at
        // once.
        if (checkTime < 60) {
            checkHanlder.removeCallbacks(checkRun);
            checkHanlder.removeMessages(1);
            checkHanlder.post(checkRun);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isCount = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 23 comes from the next-step launch; when that screen reports RESULT_OK,
        // this screen closes too.
        if (resultCode == RESULT_OK && requestCode == 23) {
            this.finish();
        }
    }
}

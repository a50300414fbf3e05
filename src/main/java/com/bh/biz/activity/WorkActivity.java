/*
 * Runs a two-step SMS login: the first panel takes an 11-digit phone number and privacy-policy
 * consent, and the second takes the verification code. Pressing login validates the input,
 * switches panels and calls getCode. A successful send starts a 60-second resend countdown driven
 * by checkHandler and checkRun; its state lives in checkTime, isFinishCountDown and isCount, and
 * onPause and onResume pause and resume it. When the code view reports completion, loginByMsg
 * posts the phone and code, and on success stores the user, registers push and chat, and returns
 * RESULT_OK to the caller.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.User;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.ChatUtil;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.PushUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.jyn.vcview.VerificationCodeView;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

public class WorkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These widget fields are assigned by WorkActivity$$ViewBinder and stay null until that
     * binding has run.
     */
    ImageView iv_back_work;
    ImageView iv_clear_all_work;
    ImageView iv_back1_work;
    ImageView iv_agree_work;
    EditText et_phone_work;
    TextView tv_test_login;
    TextView tv_login_work;
    TextView tv_protocol_work;
    TextView tv_countdown_work;
    TextView tv_tip_code_work;
    TextView tv_agree_work;
    TextView tv_user_agreement_work;
    VerificationCodeView vcv_code_work;
    LinearLayout ll_login_one_work;
    LinearLayout ll_login_two_work;

    private BaseClient client;       // 网络实例
    private Dialog dialog;           // 进度框
    private boolean isLoginByCode = true;           // 是否验证码登录
    /**
     * True means no countdown is running, so the login button sends a fresh code. A successful
     * send sets it to false, and it returns to true when checkTime runs out.
     */
    private boolean isFinishCountDown = true;       // 是否结束倒计时
    /**
     * Seconds left in the resend countdown; each tick decrements it, and it is reset to 60 once it
     * drops below 1.
     */
    private int checkTime = 60;                     // 倒计时秒数
    /**
     * checkRun reads this flag on every tick, so clearing it in onPause ends the tick chain, and
     * onResume restarts it from the current checkTime.
     */
    private boolean isCount = false;                // 在onResume active时才执行倒计时动作
    /**
     * The counter goes back to 0 after reaching 7, so every seventh tap triggers a login.
     */
    private int textCount = 0;                      // 点击7次调用登录的测试Api
    private boolean isAgree = false;                // 是否勾选同意隐私政策

    @Override
    public void initView() {
        // All setup runs in one try block with an empty catch, so if an exception is thrown, every
        // listener after the failing line is left unattached and no message appears.
        try {
            // 设置沉浸式状态栏
            setColorStatusBar(R.color.white, true, Gravity.TOP);
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);

            // Shows the clear button only while the trimmed text is non-empty; a field holding
            // only spaces keeps it hidden.
            et_phone_work.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 当输入框内容改变时调用
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 输入框内容已经改变完毕
                    if (s.toString().trim().length() > 0) {
                        iv_clear_all_work.setVisibility(View.VISIBLE);
                    } else {
                        iv_clear_all_work.setVisibility(View.GONE);
                    }
                }
            });

            // When the code view reports completion, login starts at once with the trimmed phone
            // text and the entered code.
            vcv_code_work.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
                @Override
                public void onComplete(View view, String content) {
                    loginByMsg(et_phone_work.getText().toString().trim(), content);
                }

                @Override
                public void onTextChange(View view, String content) {

                }
            });

            // All clickable views share this activity as their listener, and onClick dispatches on
            // the view ID.
            iv_back_work.setOnClickListener(this);
            tv_test_login.setOnClickListener(this);
            tv_login_work.setOnClickListener(this);
            tv_protocol_work.setOnClickListener(this);
            iv_back1_work.setOnClickListener(this);
            tv_countdown_work.setOnClickListener(this);
            iv_clear_all_work.setOnClickListener(this);
            iv_agree_work.setOnClickListener(this);
            tv_agree_work.setOnClickListener(this);
            tv_user_agreement_work.setOnClickListener(this);
        } catch (Exception e) {

        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_work;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agree_work:
            case R.id.tv_agree_work:
                // The icon and the text beside it both flip the same flag, and the image is
                // swapped to match; tv_login_work will not proceed while the flag is false.
                isAgree = !isAgree;
                iv_agree_work.setImageResource(isAgree ? R.mipmap.icon_select_selected : R.mipmap.engine_option);
                break;
            // Returns from the code panel to the phone panel without touching the countdown, so a
            // running countdown keeps going and still blocks an immediate resend.
            case R.id.iv_back1_work:
                ll_login_one_work.setVisibility(View.VISIBLE);
                ll_login_two_work.setVisibility(View.GONE);
                break;
            case R.id.iv_back_work:
                finish();
                break;
            case R.id.iv_clear_all_work:
                et_phone_work.setText("");
                break;
            // tv_countdown_work is disabled while the countdown runs, so this branch only fires
            // after the countdown has reset; it clears any digits already typed before asking for
            // a new code.
            case R.id.tv_countdown_work:
                dialog.show();
                vcv_code_work.setEmpty();
                getCode();
                break;
            // Checks run in order: non-empty, exactly 11 characters, then the privacy box, and
            // each failure shows a toast and returns. Only the length is checked, not whether the
            // characters are digits, so a 10-digit entry stops at the length check.
            case R.id.tv_login_work:
                String phone = et_phone_work.getText().toString().trim();
                if ("".equals(phone)) {
                    ToastUtil.show(this, "请输入手机号");
                    return;
                } else if (phone.length() != 11) {
                    ToastUtil.show(this, "请重新输入正确的11位手机号");
                    return;
                }
                if (!isAgree){
                    ToastUtil.show(this, "请阅读并勾选隐私政策");
                    return;
                }
                // With no countdown running, the digits are cleared and a new code is requested.
                // Otherwise only the panels are switched, keeping the entered digits and the
                // earlier sent-to text, so no second code is sent while a countdown is running.
                if (isFinishCountDown) {
                    vcv_code_work.setEmpty();
                    ll_login_one_work.setVisibility(View.GONE);
                    ll_login_two_work.setVisibility(View.VISIBLE);
                    tv_tip_code_work.setText("验证码已发送至+86 " + et_phone_work.getText().toString().trim());
                    getCode();
                } else {
                    ll_login_one_work.setVisibility(View.GONE);
                    ll_login_two_work.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_test_login:
                // Taps add up over the activity's lifetime; on the seventh, loginByMsg is called
                // with the untrimmed phone text and a fixed code, and the counter resets.
                textCount ++;
                if (textCount == 7) {
                    loginByMsg(et_phone_work.getText().toString(),"1997");
                    textCount = 0;
                }
                break;
            case R.id.tv_protocol_work:
                Tool.toWebActivity(this,"隐私政策","https://api.app-host.example/merchant_agreement.html");
                break;
            case R.id.tv_user_agreement_work:
                Tool.toWebActivity(this,"用户协议","https://api.app-host.example/user_agreement.html");
                break;
            default:
                break;
        }
    }

    /**
    * 获取验证码
    * */
    private void getCode() {
        // Sends the trimmed phone text as mobile and reads the response as JSON. A success of true
        // starts the countdown; any other reply, an unparsable body or a network failure dismisses
        // the dialog and re-enables the resend button with its retry text and app colour.
        try {
            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            params.put("mobile", et_phone_work.getText().toString().trim());
            client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?getMerchantLoginValidCode",
                    params, new Response() {
                @Override
                public void onSuccess(Object arg0) {
                    try {
                        dialog.dismiss();
                        JSONObject json = new JSONObject(arg0.toString());
                        if (json.optBoolean("success", false)) {
                            // checkRun is posted at once, so the first tick shows the full 60
                            // seconds.
                            checkHandler.post(checkRun);
                            isFinishCountDown = false;
                        } else {
                            ToastUtil.show(WorkActivity.this, json.getString("msg"));
                            tv_countdown_work.setEnabled(true);
                            tv_countdown_work.setText("重新获取验证码");
                            tv_countdown_work.setTextColor(getResources().getColor(R.color.app_color));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_countdown_work.setEnabled(true);
                        tv_countdown_work.setText("重新获取验证码");
                        tv_countdown_work.setTextColor(getResources().getColor(R.color.app_color));
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    dialog.dismiss();
                    ToastUtil.show(WorkActivity.this, "验证码发送失败");
                    tv_countdown_work.setEnabled(true);
                    tv_countdown_work.setText("重新获取验证码");
                    tv_countdown_work.setTextColor(getResources().getColor(R.color.app_color));
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     *  验证码登录
     * */
    private void loginByMsg(String phone,String msg) {
        // 登录接口
        dialog.show();
        // Sends the phone, the entered code, a fixed companyType of 1, and the values from
        // DensityUtil.getAndroidId and getBrandAndModel.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("mobile", phone);
        params.put("validCode", msg);
        params.put("companyType", 1);
        params.put("equipment", DensityUtil.getAndroidId(this));
        params.put("model", DensityUtil.getBrandAndModel());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?merchantLoginByValidCode",
                params, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialog.dismiss();
                // Shows the message passed by the client when it is non-empty, and otherwise a
                // generic login-failed toast.
                if (arg1 != null && !"".equals(arg1)) {
                    ToastUtil.show(WorkActivity.this, arg1);
                } else {
                    ToastUtil.show(WorkActivity.this, "登录失败");
                }
            }

            @Override
            public void onSuccess(Object arg0) {
                try {
                    dialog.dismiss();
                    JSONObject json = new JSONObject(arg0.toString());
                    // getBoolean throws when success is missing or not a boolean; that lands in
                    // the catch and shows the generic failure toast.
                    if (json.getBoolean("success")) {
                        // The same raw response is cast to String and parsed again into a User; a
                        // null result stops here before anything is saved.
                        User data = JsonUtil.getRootObj((String) arg0, new TypeToken<User>() {
                        });
                        if (data == null) {
                            ToastUtil.show(WorkActivity.this, "登录失败");
                            return;
                        }
                        // With a valid user, the steps run in this order: register push with the
                        // user ID, copy the password into the MD5 password field, save the user,
                        // start chat account creation in the background, then return RESULT_OK
                        // with extra login=true and close.
                        PushUtil.pushRegister(WorkActivity.this, data.getUserId() + "");
                        data.setMd5Passwrod(data.getPassword());
                        UserUtil.saveUserData(WorkActivity.this, data);
                        loginHX(data.getUserId() + "", data.getMerchantName());
                        Intent intent = new Intent();
                        intent.putExtra("login", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(WorkActivity.this, json.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(WorkActivity.this, "登录失败");
                }
            }
        });
    }

    /**
     * Runs ChatUtil.createAccount on a new thread so it does not block the UI thread; the activity
     * finishes without waiting for it, and nothing reads its result.
     */
    private void loginHX(final String userId, final String merchantName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatUtil.createAccount(userId, merchantName);
            }
        }).start();
    }

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it is bound
     * to the main thread's looper, and its messages update the views there.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Each what=1 message is one tick. Starting at 60, the first tick shows "60
                // 秒后重新获取验证码" and leaves 59, and the sixtieth shows 1 and leaves 0. The next tick,
                // about 60 seconds after the first, takes the else branch, resets checkTime to 60
                // and re-enables resend.
                if (msg.what == 1) {
                    Log.e("count",checkTime+" ");
                    if (tv_countdown_work != null) {
                        if (checkTime >= 1) {
                            tv_countdown_work.setText(checkTime + " 秒后重新获取验证码");
                            tv_countdown_work.setEnabled(false);
                            isFinishCountDown = false;
                            checkTime--;
                            tv_countdown_work.setTextColor(0xff666666);
                            // Schedules the next tick one second later through checkRun, which
                            // only sends the message while isCount is true.
                            checkHandler.postDelayed(checkRun, 1000);
                        } else {
                            checkTime = 60;
                            tv_countdown_work.setEnabled(true);
                            isFinishCountDown = true;
                            tv_countdown_work.setTextColor(getResources().getColor(R.color.app_color));
                            tv_countdown_work.setText("重新获取验证码");
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * A Thread object used only as a Runnable: it is posted to checkHandler and never started, so
     * Thread.run hands off to the inner Runnable on the main looper. When isCount is false the
     * tick is dropped, and the chain stops until onResume posts it again.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            if (isCount) {
                checkHandler.sendEmptyMessage(1);
            }
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        isCount = true;
        // Removing pending callbacks and messages before posting again keeps a single tick chain
        // alive, so the countdown does not speed up after resuming. Time spent paused is not
        // subtracted, and counting resumes from the stored checkTime.
        if (!isFinishCountDown) {
            checkHandler.removeCallbacks(checkRun);
            checkHandler.removeMessages(1);
            checkHandler.post(checkRun);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown stops at its next tick, because checkRun checks this flag.
        isCount = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the code panel returns to the phone panel, and on the phone panel it closes the
        // activity; false is returned for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ll_login_two_work.getVisibility() == View.VISIBLE && ll_login_one_work.getVisibility() == View.GONE) {
                ll_login_two_work.setVisibility(View.GONE);
                ll_login_one_work.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
        return false;
    }
}

/*
 * Runs the first registration step: the user enters an 11-digit phone number, requests an SMS
 * code, types a 4-digit code, ticks the service agreement and moves on. Tapping the code button
 * first checks the number with the server. Only a success reply disables the button, starts a
 * countdown that ticks once a second through checkHanlder and checkRun, and calls sendCheckNum,
 * which stores the code the server returns along with the number it went to. A shared TextWatcher
 * keeps phoneNum and checkNum current and enables Next, and Next opens
 * BussinessRegisterNextActivity only when the typed code and the current number match what was
 * stored.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.webview.PublicWebViewActivity;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class BussinessRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned by the matching ViewBinder when the layout is bound, so these stay package-visible
     * and are null before binding.
     */
    EditText bussiness_register_phone_et;
    ImageView delete_phone_image;
    Button bussiness_register_get_check_bu;
    EditText bussiness_register_check_num_et;
    Button bussiness_register_next_bu;
    CheckBox bussiness_register_agree_cb;
    TextView register_agreement_bu;

    private Context mContetxt;  //  上下文
    /**
     * Rewritten by the TextWatcher on every edit and again when a code is requested; it starts
     * empty, so the length tests fail until the user types.
     */
    private String phoneNum="";   //  手机号码
    private String checkNum="";  //  验证码
    private checkEditTextsValue checkValue;
    private int checkNumLenth=4;
    /**
     * Seconds left in the resend countdown; it counts down from 60 and is set back to 60 when the
     * countdown ends.
     */
    private int checkTime=60;
    private BaseClient baseClient = new BaseClient();
    /**
     * Code returned by the last successful send, or -1 if the reply had no obj; it stays empty
     * until a send succeeds.
     */
    private String returnCheckNum="";
    /**
     * Number the stored code was sent to; Next refuses the code when the current number differs
     * from it.
     */
    private String sentPhoneNum="";
    @Override
    public int getContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_bussiness_register_layout;
    }

    @Override
    public void initView() {
        this.mContetxt=this ;
        setLeftBack();
        setCenterTxt("注册");
        setListener();
    }
    private void setListener() {
        checkValue =new checkEditTextsValue();
        bussiness_register_phone_et.addTextChangedListener(checkValue);
        bussiness_register_check_num_et.addTextChangedListener(checkValue);
        bussiness_register_get_check_bu.setOnClickListener(this);
        bussiness_register_next_bu.setOnClickListener(this);
        delete_phone_image.setOnClickListener(this);
        register_agreement_bu.setOnClickListener(this);
        bussiness_register_agree_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking the checkbox changes no text, so the watcher does not run; this repeats
                // its test so Next is enabled only with an 11-character number, a 4-character code
                // and the box ticked.
                if (phoneNum.length()==11&&checkNum.length()==4&&bussiness_register_agree_cb.isChecked()){
                    bussiness_register_next_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_back_with_corlor_border));
                    bussiness_register_next_bu.setEnabled(true);
                }else {
                    bussiness_register_next_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_back_with_corlor_border));
                    bussiness_register_next_bu.setEnabled(false);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        if(v==bussiness_register_get_check_bu){
            checkPhoneIsAlreadRegister();
        }else if(v==bussiness_register_next_bu){
            // The typed code is trimmed and compared ignoring case. Example: a code sent to
            // 13800000000 fails here after the number is edited to 13900000000, even if the code
            // is right, because phoneNum no longer equals sentPhoneNum.
            if(bussiness_register_check_num_et.getText().toString().trim().equalsIgnoreCase(returnCheckNum)&&phoneNum.equals(sentPhoneNum)){
                // Started with request code 1; the next screen's setLocalUserInfo returns result
                // code 2.
                startActivityForResult(new Intent(this, BussinessRegisterNextActivity.class).putExtra("phone",phoneNum),1);
            }else{
                Toast.makeText(this,"您输入的验证码有误，请重新输入！",Toast.LENGTH_SHORT).show();
            }
        }else if (v==delete_phone_image){
            // Clearing the text also fires the watcher, which hides this image and disables Next.
            bussiness_register_phone_et.setText("");
            delete_phone_image.setVisibility(View.INVISIBLE);
        }else if(v==register_agreement_bu){   // 点击服务协议
            startActivity(new Intent(this, PublicWebViewActivity.class).putExtra("title", "用户服务协议").putExtra("url","http://203.0.113.10:8604/agreementController/getAgreement.do"));
        }
    }
    //  判断手机号是否已经注册
    private void checkPhoneIsAlreadRegister() {
        // Stores the trimmed number in phoneNum, which sendCheckNum sends once this check passes.
        phoneNum = bussiness_register_phone_et.getText().toString().trim();
        if ("".equalsIgnoreCase(phoneNum)) {
            Toast.makeText(BussinessRegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the length is tested here; any 11 characters go on to the server.
        if (phoneNum.length() != 11) {
            Toast.makeText(BussinessRegisterActivity.this, "请确认你输入的手机号码是否是11位", Toast.LENGTH_SHORT).show();
            return;
        }

        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("phone", phoneNum);
        baseClient.otherHttpRequest(
                "http://203.0.113.10:8600/merchantOpenStoreController.do?ifExistPhone",
                requestParams, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        // The reply can arrive after the activity is destroyed; returning then
                        // keeps the callback from touching released views.
                        if (isDestroyed()) return;
                        try {
                            JSONObject rootObj = new JSONObject(t.toString());
                            if (rootObj.optBoolean("success", false)) {
                                // The button is disabled and the countdown started before the code
                                // is sent. Repeated taps therefore cannot send again until the
                                // countdown re-enables the button, even if the send then fails.
                                bussiness_register_get_check_bu.setEnabled(false);
                                checkHanlder.post(checkRun);
                                sendCheckNum();
                            }else {
                                // The server's msg explains the refusal in a dialog, and no code
                                // is sent.
                                PublicDialogUitl.showDialog(BussinessRegisterActivity.this,null,rootObj.optString("msg"),null,"确定",null,false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContetxt,"验证码发送失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("cqjf", "onFailure");
                        Toast.makeText(mContetxt,"验证码发送失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //  发送验证码
    private void sendCheckNum() {
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("phone",phoneNum);
        // Captured now because the watcher can change phoneNum before the reply arrives; the
        // stored number must be the one the code was actually sent to.
        final String sentPhone = phoneNum;
        baseClient.httpRequest(this,
                "http://203.0.113.10:8600/ci/smsController.do?sendSmsValidateCode", requestParams, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            JSONObject rootObj = new JSONObject(t.toString());
                            if (rootObj.optBoolean("success", false)) {
                                returnCheckNum = rootObj.optString("obj","-1");
                                sentPhoneNum = sentPhone;
                            }else{
                                Toast.makeText(mContetxt,rootObj.optString("msg","手机号码有误"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(mContetxt,"验证码发送失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Created on the thread that builds the activity, so each tick updates the button on that
     * thread. Trace: the first tick shows 60 and leaves 59, and the tick that shows 0 leaves -1.
     * The next tick resets the count to 60 and restores the button, so about 61 seconds pass.
     */
    private Handler checkHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){                          //  验证码倒计时
                case 1:
                    if (checkTime>=0){
                        bussiness_register_get_check_bu.setText(checkTime+"秒后重试");
                        checkTime--;
                        checkHanlder.postDelayed(checkRun,1000);
                    }else {
                        checkTime=60;
                        bussiness_register_get_check_bu.setEnabled(true);
                        bussiness_register_get_check_bu.setText("获取验证码");
                    }
                    break;
            }
        }
    };
    
    /**
     * Used only as a Runnable: post and postDelayed call its run on checkHanlder's thread, and
     * each run sends one message 1, which makes one tick.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        @Override
        public void run() {
            Message.obtain();
            checkHanlder.sendEmptyMessage(1);
        }
    });



    /**
     * Whichever input changed, both are reread, so phoneNum and checkNum match the two fields
     * after each edit.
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
            phoneNum = bussiness_register_phone_et.getText().toString().trim();                      //  获取手机号码
            checkNum= bussiness_register_check_num_et.getText().toString().trim();             //  获取验证码
            // The clear icon shows only while the trimmed number is non-empty.
            if (!TextUtils.isEmpty(phoneNum)){
                delete_phone_image.setVisibility(View.VISIBLE);
            }else {
                delete_phone_image.setVisibility(View.INVISIBLE);
            }
            // Same rule as the checkbox listener; the two must be changed together.
            if (phoneNum.length()==11&&checkNum.length()==4&&bussiness_register_agree_cb.isChecked()){
                bussiness_register_next_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_back_with_corlor_border));
                bussiness_register_next_bu.setEnabled(true);
            }else {
                bussiness_register_next_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_back_with_corlor_border));
                bussiness_register_next_bu.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks and messages stops the countdown, so no message reaches the
        // handler after destroy.
        checkHanlder.removeCallbacks(checkRun);
        checkHanlder.removeCallbacksAndMessages(null);
    }
}

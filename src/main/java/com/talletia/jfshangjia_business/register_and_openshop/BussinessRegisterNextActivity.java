/*
 * Runs the second registration step and then logs the new merchant in. The phone number comes from
 * the previous screen's phone extra. A shared TextWatcher copies the trimmed shop name and
 * password into fields and enables the confirm button only for a name of 1 to 20 characters and a
 * password of 6 to 20. Confirming sends these with the invite code to the register endpoint. A
 * success reply calls login, which sends the same phone and password hash, stores the returned
 * User in App.user and AppDataUtil, records headMerchantId, and opens the supplier or merchant
 * main screen depending on storeType.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talletia.business.base.ActivityManager;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.activity.SuplierMainActivity;
import com.bh.biz.domain.User;
import com.bh.biz.utils.AppDataUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JpushAliasUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BussinessRegisterNextActivity extends BaseActivity implements View.OnClickListener{
    EditText bussiness_register_shop_name_et;
    EditText bussiness_register_login_pass_et;
    EditText bussiness_register_interview_num;
    Button bussiness_register_sure_register_bu;
   /**
    * Attached to both the shop name and password inputs.
    */
   private checkEditTextsValue chekcValueListener;

    private String inviteCode="";                 //    邀请码
    private String phone="";                     //     手机号
    private String merchantName ="";        //     店铺名称
    private String password="";             //     登录密码
    private Context mContetxt;
    /**
     * Created in login and used by its success callback to set the push alias.
     */
    private JpushAliasUtil util;
    @Override
    public int getContentViewId() {
       setTranslucentStatus();
        return R.layout.activity_bussiness_register_next_layout;
    }

    @Override
    public void initView() {
        this.mContetxt=this;
        setLeftBack();
        setCenterTxt("快捷注册");
        getIntentDate();
        setListener();
    }
    private void getIntentDate() {
        getIntent();
        // Phone passed on by BussinessRegisterActivity after its code check; null if the extra is
        // missing.
        phone=getIntent().getStringExtra("phone");
    }
    private void setListener() {
        chekcValueListener =new checkEditTextsValue();
        bussiness_register_sure_register_bu.setOnClickListener(this);
        bussiness_register_shop_name_et.addTextChangedListener(chekcValueListener);
        bussiness_register_login_pass_et.addTextChangedListener(chekcValueListener);
    }
    @Override
    public void onClick(View v) {
        if(v==bussiness_register_sure_register_bu){
            postRegisterInfo();
        }
    }

    private void postRegisterInfo() {
        BaseClient baseClient=new BaseClient();
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        JSONObject jsonObject=new JSONObject();
        try {
            // The invite code is read from its input at submit time, while the name and password
            // come from the fields the watcher keeps updated.
            jsonObject.put("inviteCode",bussiness_register_interview_num.getText().toString().trim());
            jsonObject.put("merchantName",merchantName);
            // The password is hashed with MD5 after a fixed suffix is appended; login builds the
            // hash the same way, so both must change together.
            jsonObject.put("password",MD5.GetMD5Code(password+"<PASSWORD_SALT>"));
            jsonObject.put("phone",phone);
            // The whole object is sent as one JSON string under datas.
            requestParams.put("datas",jsonObject.toString());
        } catch (JSONException e) {
            // If any put fails, datas is never added, but the request below is still sent.
            e.printStackTrace();
        }

        baseClient.httpRequest(
                this,
                HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600/merchantOpenStoreController.do?confirmRegister",
                requestParams,
                new Response(){
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            JSONObject rootObj=new JSONObject(t.toString());
                            // A successful registration logs in right away with the same phone and
                            // password.
                            if(rootObj.optBoolean("success",false)){
                                login();
                            }else{
                                Toast.makeText(mContetxt,rootObj.optString("msg","注册失败"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContetxt,"注册失败",Toast.LENGTH_SHORT).show();
                        }

                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Shows the transport error text passed to the callback.
                        Toast.makeText(mContetxt,msg,Toast.LENGTH_SHORT).show();
                    }

                });
    }


    /**
     * Builds a User from a JSON string and opens the main screen. A parse failure leaves the empty
     * object, so every field falls back to its default, e.g. userId 0 and storeType 2. A
     * non-integer userId, merchantId or storeType makes parseInt throw.
     */
    protected void setLocalUserInfo(String t) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject=new JSONObject(t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        User user = new User();
        user.setUserId(Integer.parseInt(jsonObject.optString("userId", "0")));
        user.setMerchantId(Integer.parseInt(jsonObject.optString("merchantId", "0")));
        user.setMobile(jsonObject.optString("mobile", ""));
        user.setMoney(jsonObject.optString("money", "0"));
        user.setNickname(jsonObject.optString("nickname", ""));
        user.setStoreType(Integer.parseInt(jsonObject.optString("storeType", "2")));
        user.setUsername(jsonObject.optString("username", ""));
        user.setMerchantSource(jsonObject.optString("merchantSource", "0"));
        App.user = user;
        // headMerchantId is set to 0 here whatever the user data holds.
        App.saveData("headMerchantId", "0");
        try {
            // The user is kept in memory as App.user and persisted under user_a; a save failure is
            // only logged.
            AppDataUtil.saveData("user_a", user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(mContetxt, MainActivity.class));
        // Result code 2 goes back to the activity that started this one with request code 1.
        setResult(2, new Intent());
        finish();
    }
    /**
     * Logs in with the registered phone as username and the same suffixed hash used at
     * registration; type is sent as 1.
     */
    public void login() {
        util = new JpushAliasUtil(this);
        BaseClient baseClient=new BaseClient();
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("username", phone);
        requestParams.put("password", MD5.GetMD5Code(password + "<PASSWORD_SALT>"));
        requestParams.put("type", 1);
        baseClient.httpRequest(
                this,
                "http://203.0.113.10:8600/ci/wUserController.do?userLogin",
                requestParams,
                new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            User user = JsonUtil
                                    .getRootObj((String) t, new TypeToken<User>() {
                                    });
                            // A null User from the parser is treated as wrong credentials, and
                            // nothing is stored.
                            if (user == null) {
                                Toast.makeText(mContetxt, "帐号或密码不正确..",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            //当登陆成功时，获取用户的userID，并且把userId设置为极光推送的别名
                            util.setAlias("" + user.getUserId());
                            App.user = user;
                            Log.e("cqjf", "App.user.getStoreType()=" + App.user.getStoreType());
                            try {
                                AppDataUtil.saveData("user_a", user);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // headMerchantId holds the user's own merchantId for a max store,
                            // otherwise 0.
                            if (user.isMaxStore()) {
                                App.saveData("headMerchantId", user.getMerchantId() + "");
                            } else {
                                App.saveData("headMerchantId", "0");
                            }
                            // storeType 3 opens the supplier screen and finishes only this
                            // activity. Other types open the main screen and close both
                            // registration screens through ActivityManager.
                            if (App.user.getStoreType() == 3) {
                                //跳转至供应商主界面
                                startActivity(new Intent(mContetxt, SuplierMainActivity.class));
                                finish();
                            } else {
                                //跳转至主界面
                                startActivity(new Intent(mContetxt, MainActivity.class));
                                ActivityManager.finishActivity(BussinessRegisterActivity.class);
                                ActivityManager.finishActivity(BussinessRegisterNextActivity.class);
                            }
                        } catch (JSONException e) {
                            // A parse error from getRootObj gets its own message, distinct from
                            // the network failure below.
                            e.printStackTrace();
                            Toast.makeText(mContetxt, "登录失败1",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(mContetxt, "登录失败",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Rereads both inputs on every edit, keeping merchantName and password current for
     * postRegisterInfo and login.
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
            merchantName = bussiness_register_shop_name_et.getText().toString().trim();                         //  获取店铺名称
            password= bussiness_register_login_pass_et.getText().toString().trim();                             // 获取登录密码
            // Lengths are counted after trimming, and the trimmed password is also what gets
            // hashed. Example: the name 店 with the password abc12 (5 characters) keeps the button
            // grey, abc123 (6) enables it, and a 21-character name disables it again.
            if (merchantName.length()<1||merchantName.length()>20||password.length()<6||password.length()>20){
                bussiness_register_sure_register_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_back_with_corlor_border));
                bussiness_register_sure_register_bu.setEnabled(false);
            }else {
                bussiness_register_sure_register_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_back_with_corlor_border));
                bussiness_register_sure_register_bu.setEnabled(true);
            }
        }
    }
}

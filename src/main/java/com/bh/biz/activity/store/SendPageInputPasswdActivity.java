/*
 * Asks for a payment password of at least six characters and checks it with the server before
 * handing it back to the caller. Pressing confirm runs two requests in order: the first asks
 * whether a payment password exists, and only a count of 0 leads to the second, which checks a
 * salted MD5 of the entry. On a match the screen returns result code 101 with correct=true and the
 * entered password. The back key instead offers an exit dialog that returns the same code with
 * exit=true, so the caller must tell the two apart by their extras. Other outcomes clear the input
 * and offer FoundPayPassWordActivity.
 */
package com.bh.biz.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.bh.biz.widget.alertDialog.NiftyDialogBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;

import gridpasswordview.GridPasswordView;

import org.json.JSONObject;

public class SendPageInputPasswdActivity extends Activity implements View.OnClickListener {


    private GridPasswordView gpvNormal; //密码输入框
    private TextView tv_money; // 价格
    private Button bt_cancel; // 取消按钮
    private Button bt_ok; // 确认按钮
    /**
     * Kept in step with the grid view by onChanged; this value is what gets length-checked,
     * verified and returned.
     */
    private String passwdString = ""; // 密码
    private int passwdLength = 0; // 密码长度
    private NiftyDialogBuilder tipsDialog;
    private String msg;
    /**
     * Amount shown on screen, taken from the launching intent.
     */
    private String money = ""; // 接收的钱数
    private BaseClient client;
    //接收数据
    private String longitude = "";
    private String latitude = "";
    private String crowdId = "";
    private String realname = "";
    private String mobile = "";
    private String address = "";
    private String remark = "";

    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputpasswd);
        // initView must run first, because initListener attaches to the buttons and grid it looks
        // up and initData writes into tv_money.
        initView();
        initListener();
        initData();
    }

    /**
     * Copies the launch extras into fields; getStringExtra yields null for a missing key, so these
     * fields can end up null rather than keeping their empty defaults.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            money = intent.getStringExtra("money");
            longitude = intent.getStringExtra("longitude");
            latitude = intent.getStringExtra("latitude");
            crowdId = intent.getStringExtra("crowdId");
            realname = intent.getStringExtra("realname");
            mobile = intent.getStringExtra("mobile");
            address = intent.getStringExtra("address");
            remark = intent.getStringExtra("remark");
            tv_money.setText(money);
        }
    }

    private void initView() {
        client = new BaseClient();
        tv_money = (TextView) findViewById(R.id.tv_money);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
    }

    private void initListener() {
        bt_ok.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            //输入内容变化
            @Override
            public void onChanged(String psw) {
                LogUtils.i("editText--->>>" + (psw == null ? 0 : psw.length()));
                passwdString = psw;
            }

            //输入达到最大长度
            @Override
            public void onMaxLength(String psw) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_ok:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                passwdLength = passwdString.length();
                // Entries shorter than six characters stop here with a toast; for example, five
                // digits give length 5 and no request is sent.
                if (passwdLength < 6) {
                    ToastManager.makeToast(this, "请正确输入六位密码");
                } else {
                    checkUserIsHavePayPasswd();
                }
                break;
        }
    }

    /**
     * 检测用户是否设置过支付密码
     */
    private void checkUserIsHavePayPasswd() {
        // Asks the server, by user id, for a count under the VerifyExistPayPassWord query; the
        // count is read from the first object in the obj array.
        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "VerifyExistPayPassWord");
        params.put("userId", App.user.getUserId());
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    final int flag = new JSONObject(t.toString()).optJSONArray("obj").optJSONObject(0).getInt("count");
                    // A count of 0 moves on to the password check; any other count clears the grid
                    // and offers to open FoundPayPassWordActivity in SETTING mode.
                    if (flag == 0) {
                        checkPayPasswdIsCorrect(passwdString);
                    } else {
                        gpvNormal.clearPassword();
                        msg = "还没设置付款密码噢\n是否马上设置付款密码？";
                        tipsDialog = CustomDialog.tipsDialog(SendPageInputPasswdActivity.this, msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipsDialog.dismiss();
                                Intent intent = new Intent(SendPageInputPasswdActivity.this, FoundPayPassWordActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("FROM", "SETTING");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A missing obj array or count key ends here and is only logged, so the screen
                    // stays as it is with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastManager.makeToast(SendPageInputPasswdActivity.this, "网络异常，请稍后重试");
            }
        });

    }

    /**
     * get 支付密码是否正确
     *
     * @param passwdString 输入的支付密码
     */
    public void checkPayPasswdIsCorrect(final String passwdString) {
        // Sends the MD5 of the entered password with a fixed suffix appended, not the plain
        // digits; in the reply a count of exactly 1 counts as a match.
        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "existPayPass");
        params.put("userid", App.user.getUserId());
        params.put("pay_password", MD5.GetMD5Code(passwdString + "PAY_PASSWORD_SALT"));
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    int flag = new JSONObject(t.toString()).optJSONArray("obj").optJSONObject(0).getInt("count");
                    if (flag == 1) {//密码正确
                        Intent intent = new Intent();
                        intent.putExtra("correct", true);
                        // The plain password goes back to the caller, along with correct=true,
                        // under result code 101.
                        intent.putExtra("pay_password", passwdString);
                        setResult(101, intent);
                        finish();
                    } else {
                        // 密码错误
                        gpvNormal.clearPassword();
                        gpvNormal.clearPassword();
                        msg = "密码输入错误噢\n是否马上找回付款密码？";
                        tipsDialog = CustomDialog.tipsDialog(SendPageInputPasswdActivity.this, msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipsDialog.dismiss();
                                Intent intent = new Intent(SendPageInputPasswdActivity.this, FoundPayPassWordActivity.class);
                                // Unlike the SETTING path, FROM is put directly on the intent
                                // rather than through a Bundle; both end up as the same string
                                // extra.
                                intent.putExtra("FROM", "FINDING");
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastManager.makeToast(SendPageInputPasswdActivity.this, "网络异常，请稍后重试");
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Confirming this dialog returns result code 101 with exit=true, the same code used for a
     * correct password.
     */
    private void showExitCashDialog() {
        msg = "是否退出付款？";
        tipsDialog = CustomDialog.tipsDialog(SendPageInputPasswdActivity.this, "是否退出付款？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("exit", true);
                setResult(101, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first key-down of the back key opens the exit dialog, and held-key repeats are
        // skipped; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitCashDialog();
        }
        return false;
    }
}

/*
 * Lets a merchant change the payment password after confirming an SMS code sent to the account's
 * mobile number. The save button in the title bar checks the three password fields, shows a
 * loading dialog and calls existPayPass, which sends MD5 hashes of the old and new passwords
 * together with the code. The getCode button requests the SMS and starts a countdown.
 * TimeCountRunnable and the handler drive that countdown in turn, sharing the time counter, and
 * the button stays unclickable until the counter runs out. Both requests store their handle in
 * httpHandler, and dismissing the dialog cancels whichever request was started last.
 */
package com.bh.biz.activity.store;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.CustomDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改付款密码
 */
public class ChangePayPassWordActivity extends BaseActivity
{
    private EditText prePwd, nowPwd, nowPwdAgain, tv_code;
    private BaseClient client = new BaseClient();
    private Dialog dialog;
    private EditText phone;
    private Button getCode;
    /**
     * Message codes used by the countdown handler: one for a tick, one for the end of the
     * countdown.
     */
    private static final int CIRCLE_TIME = 11;
    private static final int FINISH_TIME = 12;
    /**
     * Holds the latest request from sendCode or existPayPass so that the dialog's dismiss listener
     * can cancel it.
     */
    private HttpHandler<String> httpHandler;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setColorTitleBar(R.color.blue_color, false);
        setContentView(R.layout.activity_change_paypassword);
        setLeftBtn("密码修改");
        setRightBtn("保存", this);
        initView();
        // The dialog is created once and reused for every save attempt.
        dialog = CustomDialog.setLoading(this, "修改中...");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override public void onDismiss(DialogInterface dialog)
            {
                // Runs on every dismissal of the dialog, including the ones in the response
                // callbacks.
                if (httpHandler != null) httpHandler.cancel();
            }
        });
    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_select_tv:
                //修改
                String preCode = prePwd.getText().toString().trim();
                String nowCode = nowPwd.getText().toString().trim();
                String againCode = nowPwdAgain.getText().toString().trim();
                String tv_sms = tv_code.getText().toString().trim();
                // Checks run in order: an empty password field, then a new password that is not
                // exactly 6 characters, then a mismatch. For example, a new password "12345" stops
                // at the length check, and "123456" with "123465" stops at the mismatch. The SMS
                // code field is not checked here and is sent as typed.
                if (preCode.length() == 0 || nowCode.length() == 0 || againCode.length() == 0)
                {
                    Toast.makeText(this, "输入密码不能为空", Toast.LENGTH_SHORT).show();
                }
                else if (nowCode.length() != 6)
                {
                    Toast.makeText(this, "密码长度不正确，付款密码长度为6位", Toast.LENGTH_SHORT).show();
                }
                else if (!nowCode.equals(againCode))
                {
                    Toast.makeText(this, "两次密码不正确", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    dialog.show();
                    // Reached only once every check passes, so nowCode equals againCode and
                    // existPayPass needs the new password only once.
                    existPayPass(preCode, nowCode, tv_sms);
                }
                break;
            case R.id.getCode:
                // The button is made unclickable before the request, and only FINISH_TIME makes it
                // clickable again.
                getCode.setClickable(false);
                sendCode();
                // The first tick runs one second later, and each tick then schedules the next one
                // through the handler.
                handler.postDelayed(new TimeCountRunnable(), 1000L);
                break;
        }
    }

    private void sendCode(){
        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The SMS goes to the stored mobile number rather than to the read-only phone field, which
        // initView fills with that same number.
        params.put("phone", App.user.getMobile());
        params.put("content", "");
        params.put("second", "");
        params.put("length", "");
        httpHandler = client.httpRequest(this,
            "http://203.0.113.10:8600/ci/smsController.do?sendSmsValidateCode", params, new Response()
            {
                @Override public void onSuccess(Object o)
                {
                    LogUtils.i("object12---->>>"+o.toString());
                    try
                    {
                        // Only the stateCode value is read and logged; the reply does not change
                        // the screen, and the countdown keeps running whatever the reply is.
                        String object = JsonUtil.getRootValueByAction(o.toString(), "stateCode").toString();
                        LogUtils.i("stateCode12---->>>"+object);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override public void onFailure(HttpException exception, String strMsg)
                {
                    LogUtils.i("exception12---->>>"+exception);
                    LogUtils.i("strMsg12---->>>"+strMsg);
                    dialog.dismiss();
                    Toast.makeText(ChangePayPassWordActivity.this,strMsg,Toast.LENGTH_SHORT).show();
                }
            });
    }

    public void existPayPass(String pass, String payPass, String validateCode)
    {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        params.put("phone", App.user.getMobile());
        params.put("validateCode", validateCode);
        // Each password is hashed with MD5 after the same fixed suffix is appended. payPassword
        // and confirmPassword get the same hash because the two entries already matched.
        params.put("password", MD5.GetMD5Code(pass + "@4!@#@W$%@"));
        params.put("payPassword", MD5.GetMD5Code(payPass + "@4!@#@W$%@"));
        params.put("confirmPassword", MD5.GetMD5Code(payPass + "@4!@#@W$%@"));
        params.put("reset", "");
        httpHandler = client.httpRequest(this,
            "http://203.0.113.10:8600/ci/wUserController.do?merchantSetPaypassword", params, new Response()
            {
                @Override public void onSuccess(Object o)
                {
                    try
                    {
                        JSONObject object = new JSONObject(o.toString());
                        // The success flag decides the outcome: true shows a toast and closes the
                        // screen, while false keeps the screen open for another try. A missing
                        // flag counts as false.
                        if (object.optBoolean("success"))
                        {
                            Toast.makeText(ChangePayPassWordActivity.this, "密码设置成功",
                                Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else
                        {
                            Toast.makeText(ChangePayPassWordActivity.this, "密码设置失败",
                                Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed in both branches, which also fires the dismiss
                        // listener.
                        dialog.dismiss();
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override public void onFailure(HttpException error, String msg)
                {
                    Log.i("setPass", msg);
                    dialog.dismiss();
                    Toast.makeText(ChangePayPassWordActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            });
    }

    @Override public void initView()
    {
        prePwd = (EditText) findViewById(R.id.prePwd);
        nowPwd = (EditText) findViewById(R.id.nowPwd);
        nowPwdAgain = (EditText) findViewById(R.id.nowPwdAgain);
        getCode = (Button) findViewById(R.id.getCode);
        getCode.setOnClickListener(this);
        tv_code = (EditText) findViewById(R.id.tv_code);
        phone = (EditText) findViewById(R.id.phone);
        // The phone field only displays the account's number; it is disabled and made unfocusable
        // so that it cannot be edited.
        phone.setText(App.user.getMobile());
        phone.setEnabled(false);
        phone.setFocusable(false);

    }

    /**
     * Seconds left in the countdown, shared by the runnable and the handler; FINISH_TIME resets it
     * to 60 for the next send.
     */
    private int time = 60;

    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * can update the button.
     */
    private Handler handler = new Handler()
    {
        @Override public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case CIRCLE_TIME:
                    // Shows the value the runnable has already decremented, then schedules the
                    // next tick. Starting from 60, the first tick shows 59 and the sixtieth tick
                    // shows 0.
                    getCode.setText("(" + time + ")重新发送");
                    handler.postDelayed(new TimeCountRunnable(), 1000);
                    break;
                case FINISH_TIME:
                    time = 60;
                    // Clears any pending ticks before the button is made clickable again.
                    handler.removeCallbacksAndMessages(null);
                    getCode.setText("重新发送");
                    getCode.setClickable(true);
                    break;
            }
        }
    };

    class TimeCountRunnable implements Runnable
    {
        @Override public void run()
        {
            // Counts down while time is positive; once it reaches 0, the next tick sends
            // FINISH_TIME instead, so a full cycle takes about 61 seconds.
            if (time > 0)
            {
                time--;
                Message message = handler.obtainMessage();
                message.what = CIRCLE_TIME;
                handler.sendMessage(message);
            }
            else
            {
                Message message = handler.obtainMessage();
                message.what = FINISH_TIME;
                handler.sendMessage(message);
            }
        }
    }
}

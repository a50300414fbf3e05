/*
 * Lets a merchant write a text message with a title and body and submit it to the server for
 * sending. The send button calls sendSMS, which checks that both fields are filled, shows a
 * loading dialog and posts the merchant id with the text. serverState marks a request in flight:
 * it is set before the request and cleared in both callbacks, and send taps are ignored while it
 * is true. Success closes the screen; failure keeps the typed text so it can be sent again.
 */
package com.bh.biz.activity.store;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

/**
 * 商家发送短信<br/>
 */
public class SendSMSActivity extends BaseActivity {

    private EditText et_sMSTitle, et_sMSContent;
    private TextView sms_text_litmit;
    private BaseClient client;
    /**
     * True from the start of a send request until either callback runs; this prevents a second
     * submission while the first is pending.
     */
    private boolean serverState;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendsms);
        initView();
    }

    @Override
    public void initView() {
        serverState = false;
        client = new BaseClient();
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍等...");
        et_sMSTitle = (EditText) findViewById(R.id.sms_title);
        et_sMSContent = (EditText) findViewById(R.id.sms_content);
        sms_text_litmit = (TextView) findViewById(R.id.sms_text_litmit);
        et_sMSContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the body's current character count after each change.
                sms_text_litmit.setText("" + charSequence.length());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        setLeftBtn("取消");
        // The send button is wired to this activity's onClick.
        setRightBtn("发送", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_select_tv:
                // A tap while a request is pending does nothing.
                if (serverState) {
                    return;
                }
                sendSMS();
                break;


        }
    }

    private void sendSMS() {
        String title = et_sMSTitle.getText().toString();
        String content = et_sMSContent.getText().toString();

        // The title is checked first, so when both fields are empty only the title prompt appears.
        if (title == null || title.equals("")) {
            Toast.makeText(this, "请输入短信标题...", Toast.LENGTH_SHORT).show();
        } else {
            if (content == null || content.equals("")) {
                Toast.makeText(this, "请输入短信内容...", Toast.LENGTH_SHORT).show();
            } else {
                // send SMS
                loadingDialog.show();
                serverState = true;
                final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
                params.put("merchantId", App.user.getMerchantId());
                params.put("title", title);
                params.put("content", content);
                client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?merchanTmassTexting", params, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        // Any response that reaches onSuccess counts as sent; the body is not
                        // read.
                        loadingDialog.dismiss();
                        serverState = false;
                        Toast.makeText(SendSMSActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        finish();

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadingDialog.dismiss();
                        serverState = false;
                        Toast.makeText(SendSMSActivity.this, "发送异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}

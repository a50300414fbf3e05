/*
 * Lets the merchant edit the store notice and save it to the server. initView fills the editor
 * with the "notice" extra and shows how many of 100 characters remain, and afterTextChanged keeps
 * that count current. Tapping the confirm view sends the text together with the merchant id. On a
 * successful reply the activity hands the new notice back to its caller with RESULT_OK and
 * finishes.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements View.OnClickListener,TextWatcher{

    private EditText notice_edit;
    private BaseClient clinet;
    private String notice;
    private TextView tv_tip;
    private TextView announcement_confirm;

    @Override
    public int getContentViewId() {
        return R.layout.announcement_layout;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        clinet = new BaseClient();
        setLeftBack();
        setLeftTxt("店铺");
        setCenterTxt("设置公告");
        // The caller must supply this extra, because its length is read below to seed the counter.
        notice = getIntent().getStringExtra("notice");

        notice_edit = (EditText) findViewById(R.id.notice_edit);
        tv_tip  = (TextView) findViewById(R.id.tv_tip);
        announcement_confirm = (TextView) findViewById(R.id.announcement_confirm);
        announcement_confirm.setOnClickListener(this);

        notice_edit.setText(notice);
        notice_edit.addTextChangedListener(this);
        // The remaining count is 100 minus the length, floored at 0; a 120-character notice shows
        // 0 and a 30-character one shows 70.
        int tip = 100-notice.length() < 0 ? 0 :100-notice.length();
        tv_tip.setText(tip+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.announcement_confirm:// 确认提交公告
                announcement_confirm(notice_edit.getText().toString());
                break;
            default:
                break;
        }
    }

    public void announcement_confirm(final String str_announce) {
        // Only texts of at most 100 characters are sent; a longer text gets the length toast and
        // no request is made.
        if (str_announce.length()<=100||str_announce.length()<=0) {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("id",App.user.getMerchantId());
            params.put("notice",str_announce);
            clinet.httpRequest(this,"http://203.0.113.10:8600/ci/merchantController.do?save",params,new Response() {
                @Override
                public void onSuccess(Object msg) {
                    try {
                        // The reply is parsed as JSON. Its "msg" text is shown whatever the
                        // outcome, and only a "success" value of true closes the screen.
                        JSONObject jsonObj = new JSONObject(msg.toString());
                        Toast.makeText(NoticeActivity.this,jsonObj.optString("msg"),Toast.LENGTH_SHORT).show();
                        if (jsonObj.optBoolean("success")) {
                            Intent intent = new Intent();
                            // The saved text goes back to the caller so it can show the notice
                            // without reloading it.
                            intent.putExtra("notice", str_announce);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        // If the reply cannot be parsed, nothing is shown and the screen stays
                        // open for another try.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(NoticeActivity.this, "公告保存失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(NoticeActivity.this, "Tip:公告长度在0-100之间!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable edit) {
        // Uses the same formula as initView and runs after every edit, so the counter follows
        // typing and pasting.
        int tip = 100-edit.length() < 0 ? 0 :100-edit.length();
        tv_tip.setText(tip+"");
    }

}

/*
 * Sends a new password for the user id from UserUtil. A shared TextWatcher on both fields enables
 * the confirm button only while each field holds at least six characters. A click compares the two
 * entries and, when they match, shows a loading dialog and posts the user id with a salted MD5 of
 * the password. A reply with success true logs the user out and returns to WorkActivity. Every
 * path after the request starts dismisses the dialog, and each ends with a toast message.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.base.App;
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

public class UpdatePassActivity extends BaseActivity implements View.OnClickListener {

    EditText new_pwd;
    EditText again_new_pwa;
    TextView confirm_pwd;

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_pass;
    }

    private Dialog dialog;
    private BaseClient client;

    @Override
    public void initView() {
        try {
            // client and dialog are created here, before any click can reach onClick, which relies
            // on both.
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("重置密码");
            confirm_pwd.setOnClickListener(this);
            new_pwd.addTextChangedListener(watcher);
            again_new_pwa.addTextChangedListener(watcher);
        }catch (Exception ex){}
    }

    /**
     * Created together with the activity object, so it already exists when initView attaches it to
     * both fields.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String pswLogin = new_pwd.getText().toString();
            String pswConfirm = again_new_pwa.getText().toString();
            // Both lengths are checked on every edit of either field. For example, "abc12" and
            // "abc123" leave the button gray and disabled, while "abc123" and "abc124" enable it;
            // that mismatch is only caught on click.
            if(pswLogin!=null&&pswLogin.length()>=6&&pswConfirm!=null&&pswConfirm.length()>=6){
                confirm_pwd.setBackground(getResources().getDrawable(R.drawable.btn_commit));
                confirm_pwd.setEnabled(true);
            }else{
                confirm_pwd.setBackground(getResources().getDrawable(R.drawable.btn_commit_gray));
                confirm_pwd.setEnabled(false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.confirm_pwd){
            String pswLogin = new_pwd.getText().toString();
            String pswConfirm = again_new_pwa.getText().toString();
            KeyboardUtil.hideSoftkeyboard(this);
            // The entries are compared exactly, so case and spaces count. A mismatch shows a toast
            // and sends nothing.
            if (pswLogin.equals(pswConfirm)) {
                dialog.show();
                updatePwd(pswConfirm);
            } else {
                ToastUtil.show(this, "两次密码输入不一致");

            }
        }
    }

    private void updatePwd(String pswConfirm) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            // The server gets only an MD5 of the password with a fixed suffix appended, not the
            // entered text itself.
            params.put("newPassword", StringUtil.md5(pswConfirm + "PASSWORD_SALT_PLACEHOLDER"));
            client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?updatePassword", params, new Response() {
                @Override
                public void onFailure(HttpException exception, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(UpdatePassActivity.this, "密码修改失败");
                }

                @Override
                public void onSuccess(Object result) {
                    // The dialog closes before parsing, so it also closes when the reply is
                    // malformed. A missing or non-boolean "success" key lands in the catch below
                    // and shows the failure toast.
                    dialog.dismiss();
                    try {
                        JSONObject json=new JSONObject(result.toString());
                        if (json.getBoolean("success")) {
                            ToastUtil.show(UpdatePassActivity.this, "密码修改成功");
                            // After logout, CLEAR_TOP brings WorkActivity forward and removes any
                            // activities above it if it is already in the task. finish then
                            // removes this screen.
                            App.logout();
                            Intent intent =new Intent(UpdatePassActivity.this, WorkActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }else{
                            ToastUtil.show(UpdatePassActivity.this, json.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(UpdatePassActivity.this, "密码修改失败");
                    }

                }
            });
        }catch (Exception e){
            // Reached when building the request throws, so the dialog shown in onClick is still
            // closed.
            dialog.dismiss();
            ToastUtil.show(UpdatePassActivity.this, "密码修改失败");
        }
    }
}

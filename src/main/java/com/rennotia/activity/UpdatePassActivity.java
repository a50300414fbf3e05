/*
 * Resets the logged-in user's password. Clicking the confirm button runs checkUserLogin, which
 * trims both fields, requires each to pass StringUtil.isPassWord and requires them to match before
 * it calls updateMyPwd. That method shows a progress dialog and sends the user id with an MD5
 * digest of the salted password. On a successful reply it logs the user out and returns to
 * WorkActivity; every other outcome dismisses the dialog and shows a toast.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.WorkActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * 重置密码
 */
public class UpdatePassActivity extends BaseActivity implements View.OnClickListener {
    private EditText new_pwd, again_new_pwa; //新密码,重复新密码
    private Button confirm_pwd;//修改密码
    private Dialog dialog;
    private BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_pass_old;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("重置密码");
        dialog = DialogUtil.toastDialog(this, "正在提交,请稍后...");
        confirm_pwd = (Button) findViewById(R.id.confirm_pwd);
        new_pwd = (EditText) findViewById(R.id.new_pwd);
        again_new_pwa = (EditText) findViewById(R.id.again_new_pwa);
        confirm_pwd.setOnClickListener(this);
    }

    /**
     * 检测 新密码和确认密码是否一致
     */
    private void checkUserLogin() {
        String etNewPwd = new_pwd.getText().toString().trim();
        String etAgainNewPwd = again_new_pwa.getText().toString().trim();
        // If either field fails isPassWord, the same minimum-length toast is shown, and the match
        // check is not reached.
        if (StringUtil.isPassWord(etNewPwd) && StringUtil.isPassWord(etAgainNewPwd)) {
            if (!etAgainNewPwd.equals(etNewPwd)) {
                ToastUtil.show(this, "两次密码输入不一致");
            } else {
                updateMyPwd(etNewPwd);
            }
        } else {
            ToastUtil.show(this, "密码不得少于6位");
        }
    }

    /**
     * 修改密码
     *
     * @param newPwd 新密码
     */
    public void updateMyPwd(String newPwd) {
        dialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        // A fixed suffix is appended before hashing, so the request carries only the digest and
        // never the typed password.
        params.put("newPassword", MD5.GetMD5Code(newPwd + "@4!@#@W$%@"));
        client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?updatePassword", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(UpdatePassActivity.this, msg);
            }

            @Override
            public void onSuccess(Object object) {
                try {

                    Log.e("修改密码",object.toString());
                    if (JsonUtil.isSuccess(object.toString())) {
                        ToastUtil.show(UpdatePassActivity.this, "密码修改成功");
                        dialog.dismiss();
                        // Logout happens before WorkActivity is launched; FLAG_ACTIVITY_CLEAR_TOP
                        // together with finish() removes this screen and any activity above an
                        // existing WorkActivity.
                        App.logout();
                        Intent intent = new Intent(UpdatePassActivity.this, WorkActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(UpdatePassActivity.this, "密码修改失败");
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    ToastUtil.show(UpdatePassActivity.this, "密码修改失败");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The confirm button is the only view that has this listener registered.
            case R.id.confirm_pwd://修改密码
                checkUserLogin();
                break;
        }
    }
}

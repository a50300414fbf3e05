/*
 * Shows the settings screen. Every row is wired to one onClick, which opens the about, disclaimer
 * or web pages, starts a version check, or asks the user to sign out. Sign-out and account
 * cancellation share logout, which shows a prompt. On confirmation it clears session, cart, push
 * and chat state and then returns to MainActivity.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.base.App;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.ChatUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.PushUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UpdateUtil;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout about;
    LinearLayout clear_cache;
    LinearLayout ver_update;
    LinearLayout ev_disclaimer_setting;
    LinearLayout ll_cancellation_setting;
    LinearLayout ll_privacy_policy_setting;
    LinearLayout ll_user_agreement_setting;
    TextView tv_version_name;
    TextView tv_logout_setting;

    /**
     * Kept in a field because the confirm listener inside logout dismisses it after the dialog has
     * been created.
     */
    private Dialog tipDialog;
    private Dialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        try {
            setColorStatusBar(R.color.app_color, false);
            setBack();
            setTitle("设置");
            dialog = DialogUtil.createLoadingDialog(this);
            // Displays the installed app's version name, read through the update library.
            tv_version_name.setText(UpdateUtils.getVersionName(this));

            about.setOnClickListener(this);
            clear_cache.setOnClickListener(this);
            ver_update.setOnClickListener(this);
            ev_disclaimer_setting.setOnClickListener(this);
            tv_logout_setting.setOnClickListener(this);
            ll_privacy_policy_setting.setOnClickListener(this);
            ll_cancellation_setting.setOnClickListener(this);
            ll_user_agreement_setting.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the clicked view's id; ids not listed fall through to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.about:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.clear_cache:
                // Shows a confirmation toast 300 ms after the tap, posted through a Handler bound
                // to the current thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(SettingActivity.this, "清理成功");
                    }
                }, 300);
                break;
            case R.id.ver_update:
                UpdateUtil.getUpdateVersion(this,true);
                break;
            case R.id.ev_disclaimer_setting:
                intent = new Intent(this, DisclaimerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_logout_setting:
                logout("您确定要退出登录吗？");
                break;
            case R.id.ll_privacy_policy_setting:
                Tool.toWebActivity(SettingActivity.this,"隐私政策","https://api.shopapp.example/merchant_agreement.html");
                break;
            // Cancellation runs the same logout flow as sign-out; only the prompt text differs.
            case R.id.ll_cancellation_setting:
                logout("账号注销后，该账号将无法使用，确定要注销该账号吗？");
                break;
            case R.id.ll_user_agreement_setting:
                Tool.toWebActivity(SettingActivity.this,"用户协议","https://api.shopapp.example/user_agreement.html");
                break;
            default:
                break;
        }
    }

    /**
     * The message becomes the prompt body. The listener runs only when the user confirms. Any
     * exception in either step is swallowed, and the user is left on this screen.
     */
    private void logout(String message) {
        try {
            tipDialog = DialogUtil.showPromptDialog(SettingActivity.this, message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tipDialog.dismiss();
                        App.logout();
                        CartUtil.clearCart();
                        PushUtil.unRegister();
                        ChatUtil.logout();
                        // The isLogOut flag is written with an immediate commit before
                        // MainActivity starts.
                        PreferencesUtil.getInstance().setBooleanValueAndCommit("isLogOut", true);
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the settings screen, so going back from MainActivity
                        // does not return here after sign-out.
                        finish();
                    } catch (Exception e) {
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }
}

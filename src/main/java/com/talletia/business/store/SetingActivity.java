/*
 * Settings page that labels and wires five EntryView rows and an exit button, then handles every
 * click in onClick by view id. The rows open other activities, start an XUpdate check against a
 * remote update log, or empty the image loader's caches, and most actions also record an analytics
 * event. Logging out asks for confirmation first, then ends the session in the app, the messaging
 * SDK and push before returning to MainActivity. setAuto toggles the shared auto-print flag and
 * sends the saved print code to the server.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AboutUsActivity;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.ui.EntryView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JpushAliasUtil;
import com.bh.biz.utils.JpushUtils;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.Response;
import com.rennotia.activity.DisclaimerActivity;
import com.rennotia.activity.UpdatePassActivity;
import com.lidroid.xutils.exception.HttpException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;

/**
 * 设置
 */

public class SetingActivity extends BaseActivity implements View.OnClickListener {
    EntryView about;
    EntryView ver_update;
    EntryView clear_cache;
    View set_exit;
    EntryView ver_update_pass;
    EntryView ev_disclaimer_setting;
    Dialog dialog = null;
    /**
     * Stays null until setAuto creates it on first use.
     */
    BaseClient client = null;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setLeftTxt("我的");
        setCenterTxt("设置");
        ver_update_pass.setInfo("修改密码");
        ver_update.setInfo("版本更新");
        // The hint on the update row shows the installed version name.
        ver_update.setHint(AboutUsActivity.getLocalVersionName(this));
        about.setInfo("关于我们");
        clear_cache.setInfo("清理缓存");
        ev_disclaimer_setting.setInfo("免责条款");
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        set_exit.setOnClickListener(this);
        about.setOnClickListener(this);
        ver_update.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        ver_update_pass.setOnClickListener(this);
        ev_disclaimer_setting.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_seting;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.about) {
            MobclickAgent.onEvent(SetingActivity.this, "my_sets", "关于我们");
            startActivity(new Intent(this, AboutUsActivity.class));

        } else if (id == R.id.ver_update) {
            // The update check is handed to XUpdate, with a header image for its prompt. Unlike
            // most rows, this branch records no analytics event.
            XUpdate.newBuild(this)
                    .updateUrl("https://downloads.example/apk/biz_update_log.json")
                    .promptTopResId(R.mipmap.top_8)
                    .update();

        } else if (id == R.id.clear_cache) {
            MobclickAgent.onEvent(SetingActivity.this, "my_sets", "清理缓存");
            // Both the memory cache and the disk cache of the shared ImageLoader instance are
            // cleared before the toast appears.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            ToastUtil.showDebug(this, "清理成功");

        } else if (id == R.id.set_exit) {
            MobclickAgent.onEvent(SetingActivity.this, "my_sets", "退出帐号");
            // isLogOut is written false before the dialog appears and true only after a confirmed
            // logout, so cancelling the dialog leaves it false.
            PreferencesUtil.getInstance().setBooleanValueAndCommit("isLogOut", false);
            PublicDialogUitl.showDialog(this, "温馨提示", "您确定要退出吗？", "取消",
                    "确定", new PublicDialogUitl.PublicDialogListener() {
                        @Override
                        public void DialogOption(boolean OK) {
                            // Cancelling does nothing more. Confirming clears App.user and the app
                            // session first, then unregisters push, logs out of the messaging SDK
                            // and empties the shopping cart.
                            if (OK) {
                                App.user = null;
                                App.logout();
                                JpushUtils.jpushUnRegister();
                                //登出第三方平台
                                NIMClient.getService(AuthService.class).logout();
                                ShopCart.removeAll();

                                // Resets the push alias through JpushAliasUtil before the logout
                                // flag below is committed.
                                new JpushAliasUtil(SetingActivity.this).setAlias("");
                                PreferencesUtil.getInstance().setBooleanValueAndCommit("isLogOut", true);
                                Intent intent = new Intent(SetingActivity.this, MainActivity.class);
                                // Opens MainActivity with index 0 and finishes this screen, so
                                // pressing Back does not return to settings.
                                intent.putExtra("index", 0);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
        } else if (id == R.id.ver_update_pass) {
            MobclickAgent.onEvent(SetingActivity.this, "my_sets", "重置密码");
            startActivity(new Intent(this, UpdatePassActivity.class));

        } else if (id == R.id.ev_disclaimer_setting) {
            //免责条款
            startActivity(new Intent(this, DisclaimerActivity.class));

        }
    }

    void setPrintset(boolean auto) {

    }

    /**
     * Flips the shared auto-print flag, then posts the saved device code with the updatePrintCode
     * action. An affectedRows of 1 shows the success toast; any other count shows the failure
     * toast.
     */
    void setAuto() {
        if (client == null) {
            client = new BaseClient();
        }

        PrintDeviceManager.mger.setAuto(!PrintDeviceManager.mger.isAuto());
        setPrintset(PrintDeviceManager.mger.isAuto());

        String ddd = PrintDeviceManager.mger.getSavePrintDeviceCode();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams
                .getNetRequestParams();
        netRequestParams.put("ids", "updatePrintCode");
        netRequestParams.put("merchantId", App.getMerchantId());
        netRequestParams.put("printCode", ddd);
        client.httpRequest(this, "http://203.0.113.1:8600/controller.do?execute", netRequestParams,
                new Response() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // A missing or non-Integer affectedRows throws on the cast or
                            // unboxing, and the catch only prints the trace.
                            Object rootValueByAction = JsonUtil.getRootValueByAction((String) o, "affectedRows");
                            if ((Integer) rootValueByAction == 1) {
                                ToastUtil.show(SetingActivity.this, "修改成功！", true);
                            } else {
                                ToastUtil.show(SetingActivity.this, "修改失败！", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });

    }
}

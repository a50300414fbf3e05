/*
 * Shows the user's balance and whether a withdrawal password is set, and sends taps to the balance
 * detail list, the password setting screen, the card adding screen or the withdrawal screen. Each
 * onResume asks the server for withdrawal info. The reply updates the balance and two flags,
 * alreadHaveCard and pay_password_flag, and onClick reads those flags to decide which screen a
 * withdrawal tap opens. Until a reply arrives, both flags keep their defaults of false and 0, so a
 * withdrawal tap leads to adding a card.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.jfshangjia_business.register_and_openshop.AddGetMoneyCardActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.store.FoundPayPassWordActivity;
import com.bh.biz.activity.store.GoldIngotSettingActivity;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.ui.EntryView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

public class MineBalanceActivity extends BaseActivity implements View.OnClickListener {
    private BaseClient client = new BaseClient();
    /**
     * This stays false until a reply reports a nonzero hasBankCard. While it is false, a
     * withdrawal tap opens the card adding screen.
     */
    private boolean alreadHaveCard;
    /**
     * initView overwrites this with the "myBalance" extra, which is null if the extra is absent. A
     * successful reply then replaces it with the formatted balance, and the value is passed on as
     * the "balance" extra when a withdrawal starts.
     */
    String channelBalanceStr="0";
    /**
     * Holds the server's hasPayPassword value. 0, which is also the value before any reply, means
     * no withdrawal password is set.
     */
    private int pay_password_flag;
    Dialog loadingDialog;

    TextView tv_balance;
    EntryView pay_pass_ev;
    TextView tv_extract_balance;
    @Override
    public int getContentViewId() {
        return R.layout.activity_mine_balance;
    }

    @Override
    public void initView() {
        channelBalanceStr=getIntent().getStringExtra("myBalance");
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("余额");
        setRightTxt("余额明细");
        setRightListener(this);
        // The cached money is shown at first. A successful reply replaces it with the
        // Util.GetPrice form of the server balance.
        tv_balance.setText(App.getUserMoney());
        pay_pass_ev.setInfo("提现密码");
        pay_pass_ev.setIcon(getResources().getDrawable(R.drawable.icon_pay));
        tv_extract_balance.setOnClickListener(this);
        pay_pass_ev.setOnClickListener(this);
        // This dialog is dismissed only in the request callbacks of initData or at the end of
        // updateViwe.
        loadingDialog=DialogUtil.createLoadingDialog(this,"请稍后");
        loadingDialog.show();
    }

    /**
     * Sends the user id and session key. On success, App.user gets the balance as a plain double
     * string, while the label and channelBalanceStr get the Util.GetPrice form; then the card and
     * password flags are set.
     */
    private void initData() {
        LogUtils.i("initData--22--<<>>");
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("sessionkey", App.getSessionKey());
        client.otherHttpRequest("http://203.0.113.10:8600/ci/wUserController.do?getWithdrawBasicInfo", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject object = new JSONObject(o.toString());
                    // If balance is missing, it falls back to 0, so the screen shows and stores
                    // zero.
                    double b = object.optDouble("balance", 0);
                    App.user.setMoney(String.valueOf(b));
                    tv_balance.setText(Util.GetPrice(b));
                    channelBalanceStr = Util.GetPrice(b);
                    int hasCard = object.optInt("hasBankCard", 0);
                    pay_password_flag=object.optInt("hasPayPassword", 0);
                    if (hasCard == 0) {
                        alreadHaveCard = false;
                    } else {
                        alreadHaveCard = true;
                    }
                    // With no password set, the hint changes and the prompt appears after every
                    // successful load, which means on each resume. The prompt's button opens
                    // FoundPayPassWordActivity with FROM set to SETTING.
                    if (pay_password_flag==0) {
                        pay_pass_ev.setHint("未设置");
                        PublicDialogUitl.showDialog(MineBalanceActivity.this, "温馨提示", "为了您的账户安全，请设置提现密码", null, "去设置", new PublicDialogUitl.PublicDialogListener() {
                            @Override
                            public void DialogOption(boolean isLeft) {
                                startActivity(new Intent(MineBalanceActivity.this, FoundPayPassWordActivity.class).putExtra("FROM", "SETTING"));
                            }
                        }, true);
                    } else {
                        pay_pass_ev.setHint("已设置");
                    }
                } catch (Exception e) {
                    // If the reply is malformed, the error is only logged. Values set before the
                    // failing step keep their new contents and later ones keep their old, and the
                    // dialog below is still dismissed.
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(MineBalanceActivity.this, "服务器异常" + msg);
                loadingDialog.dismiss();
            }
        });

    }
    /**
     * Reads the card and password flags from a reply string and updates the hint and prompt the
     * same way as the success path of initData. It leaves the shown balance and channelBalanceStr
     * unchanged, then dismisses the loading dialog.
     */
    private void updateViwe(String o) {
        try {
            JSONObject object = new JSONObject(o.toString());
            object.optDouble("balance", 0);
            int hasCard = object.optInt("hasBankCard", 0);
            pay_password_flag=object.optInt("hasPayPassword", 0);
            if (hasCard == 0) {
                alreadHaveCard = false;
            } else {
                alreadHaveCard = true;
            }
            if (pay_password_flag==0) {
                pay_pass_ev.setHint("未设置");
                PublicDialogUitl.showDialog(MineBalanceActivity.this, "温馨提示", "为了您的账户安全，请设置提现密码", null, "去设置", new PublicDialogUitl.PublicDialogListener() {
                    @Override
                    public void DialogOption(boolean isLeft) {
                        startActivity(new Intent(MineBalanceActivity.this, FoundPayPassWordActivity.class).putExtra("FROM", "SETTING"));
                    }
                }, true);
            } else {
                pay_pass_ev.setHint("已设置");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, for example after setting a password or adding a
        // card, so the flags that onClick reads catch up once the reply arrives. Until then the
        // cached money is shown.
        initData();
        tv_balance.setText(App.getUserMoney());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_pass_ev:
                startActivity(new Intent(this, GoldIngotSettingActivity.class));
                break;
            // A tap on the title bar view with id title_right opens the balance detail list.
            case R.id.title_right:
                startActivity(new Intent(this, UseMoneyListActivity.class));
                break;
            case R.id.tv_extract_balance:
                // A withdrawal needs both a card and a password. With no card, the card adding
                // screen opens; with a card but no password, the prompt is shown again; only with
                // both does ExtractBalanceActivity start, with the current balance string.
                if(alreadHaveCard){
                    if (pay_password_flag==0){
                        pay_pass_ev.setHint("未设置");
                        PublicDialogUitl.showDialog(this, "温馨提示", "为了您的账户安全，请设置提现密码", null, "去设置", new PublicDialogUitl.PublicDialogListener() {
                            @Override
                            public void DialogOption(boolean isLeft) {
                                startActivity(new Intent(MineBalanceActivity.this, FoundPayPassWordActivity.class).putExtra("FROM", "SETTING"));
                            }
                        }, true);
                    }else {
                        startActivity(new Intent(MineBalanceActivity.this, ExtractBalanceActivity.class).putExtra("balance",channelBalanceStr));
                    }
                }
                else{
                    startActivity(new Intent(MineBalanceActivity.this, AddGetMoneyCardActivity.class));
                }
                break;
        }
    }
}

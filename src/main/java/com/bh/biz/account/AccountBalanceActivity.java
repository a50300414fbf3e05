/*
 * Shows the merchant's account balance with entries for settlement cards, payment password and
 * withdrawal records, and gates the withdraw button. Each resume fires three independent requests:
 * the balance query fills the amount, card count and password state, the freeze query decides
 * whether withdrawal is allowed, and the daily count records whether a withdrawal happened today.
 * Their callbacks write the shared fields alreadHaveCard, moneyTxt, isCanGetMoney and
 * todayAlreadyGetMoney, which onClick reads in that order before opening the transfer screen.
 */
package com.bh.biz.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.talletia.jfshangjia_business.register_and_openshop.AddGetMoneyCardActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.store.CashRecordActivity;
import com.bh.biz.activity.store.DebitCardActivity;
import com.bh.biz.activity.store.FoundPayPassWordActivity;
import com.bh.biz.activity.store.GoldIngotSettingActivity;
import com.bh.biz.account.TransferMoneyActivity2;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.ui.EntryView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DataUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.account_balance_tv)
    TextView account_balance_tv;


    @Bind(R.id.my_buy_cards_ev)
    EntryView my_buy_cards_ev;
    @Bind(R.id.pay_pass_ev)
    EntryView pay_pass_ev;
    @Bind(R.id.get_moeny_ev)
    EntryView get_moeny_ev;
    @Bind(R.id.get_money)
    Button get_money;
    @Bind(R.id.fenqi_txt)
    TextView fenqi_txt;

    @Bind(R.id.to_balance_txt)
    TextView to_balance_txt;

    @Bind(R.id.to_no_balance_txt)
    TextView to_no_balance_txt;

    private BaseClient client = new BaseClient();
    Dialog loadingDialog;
    private Context mContext;
    private Context mContext1;

    /**
     * Starts false and changes only when the freeze query reports success, so until then every
     * withdrawal tap gets the frozen-amount toast.
     */
    boolean isCanGetMoney = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_account_balance;
    }

    @Override
    public void initView() {
        // The freeze notice stays hidden here; fenqi still writes its text into the gone view.
        fenqi_txt.setVisibility(View.GONE);
        setTraditionalTitleBar();
        mContext = this;
        setLeftBack();
        setCenterTxt("余额");

        my_buy_cards_ev.setInfo("我的结算卡");
        setRightTxt("余额明细");
        setRightListener(this);
        pay_pass_ev.setInfo("付款密码");
        get_moeny_ev.setInfo("提现记录");
        // For store type 4 both this hint and onClick apply the once-a-day limit.
        if (App.user.getStoreType() == 4) {
            get_moeny_ev.setHint("注意：每天限提现一次");
        }
        // A store that matches none of the three checks keeps the layout's own visibility for
        // these two views.
        if (App.user.isChildStore()) { // 子店只能看余额,不能提现
            get_moeny_ev.setVisibility(View.GONE);
            get_money.setVisibility(View.GONE);
        } else if (App.user.isMaxStore()) {
            get_moeny_ev.setVisibility(View.VISIBLE);
            get_money.setVisibility(View.VISIBLE);
        } else if (App.user.isDefaultStore()) {
            get_moeny_ev.setVisibility(View.VISIBLE);
            get_money.setVisibility(View.VISIBLE);
        }
        my_buy_cards_ev.setIcon(getResources().getDrawable(R.drawable.bankcard));
        pay_pass_ev.setIcon(getResources().getDrawable(R.drawable.icon_pay));
        get_moeny_ev.setIcon(getResources().getDrawable(R.drawable.record));
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后");
        loadingDialog.show();

        // Today's collected and not-yet-collected totals come preformatted from the caller; a null
        // or empty extra leaves the layout's default text.
        String  todayNoArrivedBalance = getIntent().getStringExtra("today_no_show_collected_balances");
        if(todayNoArrivedBalance != null && todayNoArrivedBalance.length() > 0) {
            to_no_balance_txt.setText(todayNoArrivedBalance);
        }
        String  todayArrivedBalance = getIntent().getStringExtra("today_arrive_collected_balances");
        if(todayArrivedBalance != null && todayArrivedBalance.length() > 0) {
            to_balance_txt.setText(todayArrivedBalance);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Bound views are compared by identity, while the title's right text is matched by id
        // because it is not a bound field.
        if (v == my_buy_cards_ev) {

            // With no card on record the tap opens the add-card screen instead of the card list.
            if (alreadHaveCard) {
                startActivity(new Intent(this, DebitCardActivity.class));
            } else
                startActivity(new Intent(this, AddGetMoneyCardActivity.class));

        } else if (v == pay_pass_ev) {

            startActivity(new Intent(this, GoldIngotSettingActivity.class));

        } else if (v == get_moeny_ev) {

            startActivity(new Intent(this, CashRecordActivity.class));

        } else if (v == get_money) {
            // Checks run in order: card present, then withdrawable per the freeze query, then, for
            // store type 4, no withdrawal yet today; the first failing check shows a message and
            // stops. For example, a type-4 store with a card, withdrawAble true and a daily count
            // of 1 gets the once-a-day toast.
            MobclickAgent.onEvent(this, "my_money_out");
            if (!alreadHaveCard) {
                ToastUtil.show(this, "请先添加结算卡", false);
                return;
            }
            if (!isCanGetMoney) {
                Toast.makeText(this, "余额小于被冻结的金额，无法提现", Toast.LENGTH_SHORT).show();
                return;
            }
            if (App.user.getStoreType() == 4) {
                if (todayAlreadyGetMoney) {
                    Toast.makeText(this, "老板，每天只能提现一次哦", Toast.LENGTH_SHORT).show();
                } else
                    startActivity(new Intent(this, TransferMoneyActivity2.class).putExtra("money", moneyTxt));
            } else {
                startActivity(new Intent(this, TransferMoneyActivity2.class).putExtra("money", moneyTxt));
            }
        } else if (id == R.id.title_right) {
            MobclickAgent.onEvent(this, "my_money_list");
            startActivity(new Intent(this, BalanceDetailListActivity.class));
        }
    }

    /**
     * On success the raw body goes to updateViwe; on failure the error is shown and the loading
     * dialog opened in initView is closed.
     */
    private void initData() {
        LogUtils.i("initData--22--<<>>");
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("ids", "getMyMoneyMessage");
        netRequestParams.put("userId", App.getUserId());
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object o) {
                updateViwe(o.toString());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(AccountBalanceActivity.this, "服务器异常" + msg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Reads the first element of the obj array; optDouble and optInt fall back to 0 for missing
     * keys, but a missing or empty obj array throws into the catch and shows a server error toast.
     * The dialog is dismissed either way.
     */
    private void updateViwe(String o) {

        // Listeners are attached only once a balance reply arrives, so taps on these entries do
        // nothing before it; each resume reattaches the same listener.
        my_buy_cards_ev.setOnClickListener(this);
        pay_pass_ev.setOnClickListener(this);
        get_moeny_ev.setOnClickListener(this);
        get_money.setOnClickListener(this);
        try {
            JSONArray array = new JSONObject(o.toString()).getJSONArray("obj");
            JSONObject o1 = array.getJSONObject(0);
            double money = o1.optDouble("money", 0);
            // Plain double-to-string, e.g. 12.5 becomes "12.5" and a missing money key gives
            // "0.0"; this unformatted string is what the transfer screen receives.
            moneyTxt = money + "";
            int bankcard = o1.optInt("num_bankcard", 0);
            int pay_password = o1.optInt("pay_password_flag", 0);
            if (moneyTxt != null && !moneyTxt.equals("null")) {
                account_balance_tv.setText("¥" + DataUtil.getTwo(money));
            } else {
                account_balance_tv.setText("");
            }

            // A count of 3, for example, shows "有3张结算卡" and opens the card list on tap; 0 sends
            // card taps to the add-card screen and blocks withdrawal.
            if (bankcard == 0) {
                alreadHaveCard = false;
                my_buy_cards_ev.setHint("有0张结算卡");
            } else {
                my_buy_cards_ev.setHint("有" + bankcard + "张结算卡");
                alreadHaveCard = true;
            }

            // Without a payment password the prompt reappears on every resume, since each resume
            // reloads the balance; its callback opens the password screen marked as coming from
            // settings.
            if (pay_password == 0) {
                pay_pass_ev.setHint("未设置");
                PublicDialogUitl.showDialog(mContext, "温馨提示", "为了您的账户安全，请设置付款密码", null, "去设置", new PublicDialogUitl.PublicDialogListener() {
                    @Override
                    public void DialogOption(boolean canceled) {
                        startActivity(new Intent(AccountBalanceActivity.this, FoundPayPassWordActivity.class).putExtra("FROM", "SETTING"));
                    }
                }, true);
            } else {
                pay_pass_ev.setHint("已设置");

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(AccountBalanceActivity.this, "服务器异常");
        }
        loadingDialog.dismiss();

    }

    private boolean alreadHaveCard;

    /**
     * A withdrawal only reaches the transfer screen once alreadHaveCard is true, which is set
     * after this field in the same parse, so the extra is never null there.
     */
    private String moneyTxt;

    @Override
    protected void onResume() {
        super.onResume();
        // Replies may arrive in any order; re-running all three on resume refreshes the flags
        // after returning from the card, password or transfer screens.
        initData();
        fenqi();
        getTodayAreadyGetMoneyState();
    }

    /**
     * Set true when today's withdrawal count is above zero; a zero count does not set it back to
     * false, and onClick consults it only for type-4 stores.
     */
    private boolean todayAlreadyGetMoney = false;   // 今天是否已经提现

    private void getTodayAreadyGetMoneyState() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.getUserId());
        // The button turns grey when a withdrawal exists today and blue otherwise; this is only a
        // visual cue, as onClick checks the flag itself.
        client.httpRequest(AccountBalanceActivity.this, "http://203.0.113.10:8604/merchantController.do?getTheDayWithdrawalCount", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject obj = new JSONObject(o.toString());
                    // A missing obj counts as zero withdrawals.
                    int state = obj.optInt("obj", 0);
                    if (state > 0) // 今天已经提现
                        todayAlreadyGetMoney = true;
                    if (todayAlreadyGetMoney) {
                        get_money.setBackgroundResource(R.drawable.btn_grey_back_with_corlor_border);
                    } else
                        get_money.setBackgroundResource(R.drawable.btn_blue_back_with_corlor_border);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request leaves todayAlreadyGetMoney at its previous value.
                ToastUtil.showDebug(AccountBalanceActivity.this, msg);
            }
        });
    }

    /**
     * 获取余额冻结
     */
    void fenqi() {
        // 接口动作    posFreezing

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.getUserId());
        // Only a reply with success true updates isCanGetMoney and the notice; any other reply
        // keeps the earlier value.
        client.httpRequest(AccountBalanceActivity.this, "http://203.0.113.10:8600/ci/postBuyoutController.do?posFreezing", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject object = new JSONObject(o.toString());

                    boolean success = object.optBoolean("success");

                    if (success) {
                        JSONObject object1 = object.optJSONObject("obj");
                        boolean withdrawAble = object1.optBoolean("withdrawAble");
                        isCanGetMoney = withdrawAble;
                        // warnLine is rendered as HTML; an empty or missing value leaves the
                        // previous notice text.
                        String tips = object1.optString("warnLine");
                        if (!TextUtils.isEmpty(tips))
                            fenqi_txt.setText(Html.fromHtml(tips));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request leaves isCanGetMoney at its previous value.
                ToastUtil.showDebug(AccountBalanceActivity.this, msg);
            }
        });


    }

}

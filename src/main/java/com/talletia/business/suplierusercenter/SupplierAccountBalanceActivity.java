/*
 * Shows the supplier's account balance screen and its shortcuts to settlement cards, payment
 * password, withdrawal records and withdrawal. initView sets up the rows and the withdraw button,
 * then calls initData, which asks the server for the "getMyMoneyMessage" summary of the current
 * user. The response callback fills in the balance, the bound-card count and the payment-password
 * state, and offers a setup dialog when no password is set. moneyTxt is shared by the callback,
 * the withdraw button and the back button. Back returns it to the caller with result code 100.
 */
package com.talletia.business.suplierusercenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.account.TransferMoneyActivity2;
import com.bh.biz.activity.store.CashRecordActivity;
import com.bh.biz.activity.store.DebitCardActivity;
import com.bh.biz.activity.store.FoundPayPassWordActivity;
import com.bh.biz.activity.store.GoldIngotSettingActivity;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.ui.EntryView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;

import java.util.Map;

public class SupplierAccountBalanceActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * The three rows are told apart in onClick by reference comparison with the clicked view, so
     * each must keep the instance found in initView.
     */
    private EntryView my_buy_cards_ev, get_moeny_ev, pay_pass_ev;
    private BaseClient client = new BaseClient();
    private TextView account_balance_tv;
    /**
     * Balance string from the last successful response. It is null until then and may hold the
     * literal text "null".
     */
    private String moneyTxt;
    private Button get_money;

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("账户余额（元）");
        setLeftIco(R.drawable.back);
        // Back returns result code 100 with extra "money", using an empty string while moneyTxt is
        // still null, so the caller always gets a non-null extra.
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("money",moneyTxt == null?"":moneyTxt);
                setResult(100,intent);
                finish();
            }
        });

        account_balance_tv = (TextView) findViewById(R.id.account_balance_tv);
        my_buy_cards_ev = (EntryView) findViewById(R.id.my_buy_cards_ev);
        pay_pass_ev = (EntryView) findViewById(R.id.pay_pass_ev);
        get_moeny_ev = (EntryView) findViewById(R.id.get_moeny_ev);
        get_money = (Button) findViewById(R.id.get_money);

        my_buy_cards_ev.setInfo("我的结算卡");
        pay_pass_ev.setInfo("付款密码");
        get_moeny_ev.setInfo("提现记录");

        // Only store type 4 gets the once-a-day withdrawal hint on the record row. Other types
        // show no hint there.
        if (App.user.getStoreType() ==4){
            get_moeny_ev.setHint("每天限提现一次");
        }
        

        my_buy_cards_ev.setIcon(getResources().getDrawable(
                R.drawable.bankcard));
        pay_pass_ev.setIcon(getResources().getDrawable(R.drawable.icon_pay));
        get_moeny_ev.setIcon(getResources().getDrawable(R.drawable.record));

        my_buy_cards_ev.setOnClickListener(this);
        pay_pass_ev.setOnClickListener(this);
        get_moeny_ev.setOnClickListener(this);
        get_money.setOnClickListener(this);


        // Runs last so that every view field is assigned before the asynchronous callback writes
        // into it.
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v == my_buy_cards_ev) {
            // 我的银行卡
            Intent intent = new Intent(SupplierAccountBalanceActivity.this,
                    DebitCardActivity.class);
            startActivity(intent);
        } else if (v == pay_pass_ev) {
            // 付款密码
            Intent intent = new Intent(SupplierAccountBalanceActivity.this,
                    GoldIngotSettingActivity.class);
            startActivity(intent);
        } else if (v == get_moeny_ev) {
            // 提现记录
            Intent intent = new Intent(SupplierAccountBalanceActivity.this,
                    CashRecordActivity.class);
            startActivity(intent);
        }
        else if (v == get_money) {

            // The transfer screen gets the balance as last fetched, which is null if the request
            // has not succeeded yet.
            Intent intent;
            if (App.user.getStoreType() == 4){
              intent = new Intent(SupplierAccountBalanceActivity.this,
                       TransferMoneyActivity2.class).putExtra("money",moneyTxt);

            }else {
                 intent = new Intent(SupplierAccountBalanceActivity.this,
                        TransferMoneyActivity2.class).putExtra("money",moneyTxt);
            }
            startActivity(intent);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supplier_account_balance;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        LogUtils.i("initData--22--<<>>");

        // "ids" names the section that JsonUtil.getValues later reads from the response, so the
        // two strings must match.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "getMyMoneyMessage");
        params.put("userId", App.getUserId());
        // /controller.do?execute
        client.httpRequest(SupplierAccountBalanceActivity.this, "http://203.0.113.10:8600/controller.do?execute",
                params, new Response() {
                    @Override
                    public void onSuccess(Object response) {
                        // A null response changes nothing, leaving the views as initView set them.
                        if (response == null)
                            return;
                        try {

                            Map<String, Object> map = JsonUtil.getValues(
                                    (String) response, "getMyMoneyMessage");
                            String incomeMonth = (String) map
                                    .get("incomeMonth");
                            moneyTxt = (String) map.get("money");
                            String num_bankcard = (String) map
                                    .get("num_bankcard");
                            String flag = (String) map.get("pay_password_flag");        // 是否设置支付密码 0 未设置 1已设置
                            // The balance shows with a ¥ prefix only when present and not the text
                            // "null". For example, "12.50" shows "¥12.50", and a missing value
                            // clears the text.
                            if (null != moneyTxt && (!moneyTxt.equals("null"))) {
                                account_balance_tv.setText("¥" + moneyTxt);
                            } else {
                                account_balance_tv.setText("");
                            }
                            // The card hint uses the count as sent, so "2" gives "已绑定2张". A
                            // missing or "null" count falls back to 0.
                            if (null != num_bankcard
                                    && (!num_bankcard.equals("null"))) {
                                my_buy_cards_ev.setHint("已绑定" + num_bankcard + "张");
                            } else {
                                my_buy_cards_ev.setHint("已绑定0张");
                            }
                            // "0" marks the row unset and opens the dialog. Confirming opens the
                            // password screen with FROM=SETTING, and cancelling does nothing. A
                            // value other than "0" or "1" leaves the hint untouched. A null flag
                            // throws here and is caught below.
                            if (flag.equals("0")) {
                                pay_pass_ev.setHint("未设置");
                                PublicDialogUitl
                                        .showDialog(
                                                SupplierAccountBalanceActivity.this,
                                                "温馨提示", "付款密码未设置,您要设置吗？",
                                                "取消", "确定",
                                                new PublicDialogUitl.PublicDialogListener() {

                                                    @Override
                                                    public void DialogOption(
                                                            boolean bl) {
                                                        if (bl) {
                                                            startActivity(new Intent(
                                                                    SupplierAccountBalanceActivity.this,
                                                                    FoundPayPassWordActivity.class)
                                                                    .putExtra(
                                                                            "FROM",
                                                                            "SETTING"));
                                                        }
                                                    }
                                                });

                            } else if (flag.equals("1")) {
                                pay_pass_ev.setHint("已设置");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure leaves the screen as it was and shows no message.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }
}

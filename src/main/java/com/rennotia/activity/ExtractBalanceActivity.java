/*
 * Lets the user withdraw part of the balance. initView shows the stored balance and asks the
 * server for the bound bank card, whose name and last four digits fill a label. Tapping the button
 * checks the typed amount against the limit passed in the balance extra, then opens
 * InputPasswdActivity. The password it returns comes back through onActivityResult and is sent
 * with the amount, hashed with MD5 and a fixed salt. On success the amount is subtracted from the
 * locally stored balance and the label is refreshed.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.store.InputPasswdActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtractBalanceActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_extract_balance;
    EditText edit_input_money;
    TextView tv_balance_str;
    TextView tv_bank_card_name_no;

    private Dialog dialog;
    private BaseClient client = new BaseClient();
    /**
     * Withdrawal limit read from the balance extra; extractBalance parses it with
     * Double.parseDouble.
     */
    private String channelBalanceStr;
    private Dialog tostDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_extract_balance;
    }

    @Override
    public void initView() {
        channelBalanceStr = getIntent().getStringExtra("balance");
        tv_balance_str.setText("当前金额为" + App.getUserMoney() + "元,请自行输入整数位提现金额");
        setLeftBack();
        setCenterTxt("余额");

        tv_extract_balance.setOnClickListener(this);
        initData();
        // Both dialogs are built once here and reused by goExtractBalance on every request.
        dialog = DialogUtil.toastDialog(this, "正在申请提现,请稍后...");
        tostDialog = DialogUtil.confirm(this, "提现申请成功", "请在收支记录中查看提现进度", "知道了");
    }

    /**
     * 提现
     */
    void extractBalance() {
        String money = (edit_input_money.getText() + "").trim();
        // Empty or all-blank input only shows a toast.
        if (money == null || "".equals(money)) {
            ToastUtil.show(this, "请输入提现金额");
        } else {
            double input_money = Double.parseDouble(money);
            double balance = Double.parseDouble(channelBalanceStr);
            // For example, with a limit of 100, typing 150 shows the limit and clears the field,
            // while typing 80 goes on to the password screen.
            if (input_money > balance) {
                ToastUtil.show(this, "单次提现金额不能超过" + channelBalanceStr + "人民币！");
                edit_input_money.setText("");
            } else {
                Intent intent = new Intent(ExtractBalanceActivity.this, InputPasswdActivity.class);
                Bundle bundle = new Bundle();
                // The amount goes as the raw field text, untrimmed, and the type extra tells the
                // password screen which flow started it.
                bundle.putString("money", edit_input_money.getText() + "");
                bundle.putString("type", "extractBalance");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tests the result code, not the request code, so the password screen must finish with
        // 1000. A null payPassword does nothing.
        if (1000 == resultCode) {
            Bundle extras = data.getExtras();
            String payPassword = extras.getString("payPassword");
            if (payPassword != null) {
                goExtractBalance(payPassword);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void goExtractBalance(String payPassword) {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.getUserId()));
        // The password is hashed with the fixed salt appended and is never sent as typed.
        params.put("payPassword", MD5.GetMD5Code(payPassword + "YOUR_PAY_PASSWORD_SALT"));
        params.put("sessionkey", App.getSessionKey());
        // trim applies only to the empty literal, so the amount is sent exactly as typed.
        params.put("money", edit_input_money.getText() + "".trim());
        client.otherHttpRequest("http://203.0.113.10:8600/withdrawalsController.do?agentWithdrawals", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                // Failure only closes the dialog, and no message is shown.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    if (jsonObject.optBoolean("success", false)) {
                        // Deducts locally instead of fetching again. A stored 500.0 and a typed 80
                        // give 420.0, which is saved as the text 420.0 both in App.user and in
                        // App's stored money.
                        double balance = Double.parseDouble(App.getUserMoney());
                        double money = Double.parseDouble(edit_input_money.getText() + "".trim());
                        balance = balance - money;
                        App.user.setMoney(balance + "");
                        App.setUserMoney(balance + "");
                        dialog.dismiss();
                        tostDialog.show();
                        edit_input_money.setText("");
                        // Called directly so that the balance label shows the new value.
                        onResume();
                    } else {
                        ToastUtil.show(ExtractBalanceActivity.this, jsonObject.getString("msg"));
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.show(ExtractBalanceActivity.this, "提现申请失败，请稍后重试");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume, so a balance that changed elsewhere shows when the user
        // returns.
        tv_balance_str.setText("当前金额为" + App.getUserMoney() + "元,请自行输入整数位提现金额");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_extract_balance:
                extractBalance();
                break;
            default:
                break;
        }
    }

// 银行卡信息

    /**
     * 银行卡查询
     */
    public void initData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.getUserId()));
        params.put("sessionkey", App.getSessionKey());
        client.otherHttpRequest("http://203.0.113.10:8600/ci/wUserController.do?getUserBankCard", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // A code of 1 means success. response and body arrive as JSON text nested
                    // inside JSON, so each is parsed again.
                    if (1 == jsonObject.optInt("code")) {
                        JSONObject response = new JSONObject(jsonObject.optString("response"));
                        JSONObject body = new JSONObject(response.optString("body"));
                        String card_no = body.optString("card_no");
                        String bank = body.optString("name");
                        String no = card_no;
                        // Keeps only the last four characters, so 123456789 gives 6789. Numbers of
                        // four or fewer characters are shown whole.
                        if (card_no.length() > 4) {
                            no = card_no.substring(card_no.length() - 4, card_no.length());
                        }
                        tv_bank_card_name_no.setText(bank + "(" + no + ")");
                    } else {
                        ToastUtil.show(ExtractBalanceActivity.this, "获取银行卡信息失败，请联系客服000-00000000");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including malformed JSON, shows the same message as a code
                    // other than 1.
                    ToastUtil.show(ExtractBalanceActivity.this, "获取银行卡信息失败，请联系客服000-00000000");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(ExtractBalanceActivity.this, "获取银行卡信息失败，请联系客服000-00000000");
            }
        });
    }


}

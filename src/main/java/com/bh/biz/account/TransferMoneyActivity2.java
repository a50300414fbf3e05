/*
 * Lets the user withdraw account balance to one of their bank cards. initView wires the controls
 * and starts two requests: one loads the user's cards and selects the first, the other loads
 * withdrawal rules and selects the default rule, which then fetches that rule's limits into
 * rateJson. While an amount is typed, changeDayCount trims it to two decimals and shows the
 * clamped service fee for the selected rule. Confirming checks the amount against rateJson,
 * verifies the SMS code with the server, optionally shows a tip dialog and opens the password
 * screen; that screen's result triggers tryTakeCash, which submits the withdrawal and moves to the
 * success screen.
 */
package com.bh.biz.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.store.DebitCardActivity;
import com.bh.biz.activity.store.InputPasswdActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.Bank;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DataUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.webview.PublicWebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class TransferMoneyActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * 银行列表
     */
    List<Bank> bankList = new ArrayList<Bank>();

    @Bind(R.id.account_balance_tv)
    TextView account_balance_tv;
    @Bind(R.id.cart_list)
    View cart_list;
    /**
     * 显示选定的银行卡
     */
    @Bind(R.id.tv_choose_card)
    TextView tv_choose_card;
    @Bind(R.id.select_time)
    View select_time;
    @Bind(R.id.select_time_a)
    TextView select_time_a;
    @Bind(R.id.select_time_b)
    TextView select_time_b;
    @Bind(R.id.part_get_et)
    EditText part_get_et;
    @Bind(R.id.day_count)
    TextView day_count;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.bt_send)
    TextView bt_send;
    @Bind(R.id.bt_confirm_apply)
    View bt_confirm_apply;
    /**
     * 最后选择的银行卡
     */
    Bank selectBank;

    /**
     * 下拉对话框 用于选择提现方式
     */
    Dialog selectDialog = null;
    /**
     * 提示对话框
     */
    Dialog tiDialog = null;

    Dialog loginDialog = null;

    /**
     * 当前提现规则
     */
    List<TakeCashModel> takeCashModels;


    /**
     * Created in initView before any request; every network method here uses it, so none of them
     * can run before initView.
     */
    BaseClient client;

    /**
     * Scratch buffer reused by changeDayCount to build the trimmed amount; it is emptied at the
     * start of each use.
     */
    StringBuilder sb = new StringBuilder();
    /**
     * Set while changeDayCount rewrites the amount field, so the TextWatcher call that setText
     * triggers returns at once instead of processing the text again.
     */
    boolean change_txt = false;
    /**
     * Rule currently chosen; null until the rules load, and changeDayCount computes nothing while
     * it is null.
     */
    TakeCashModel selectTakeCash = null;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("提现");
        setRightTxt("提现说明");
        setRightListener(this);

        // The dialog's adapter reads takeCashModels each time it is shown, so it lists nothing
        // until the rules load; tapping a row applies that rule.
        selectDialog = DialogUtil.createListDialog(this, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Dismissed first, then setTakeCashModel clears the amount and requests the limits
                // for the chosen rule.
                selectDialog.dismiss();
                TakeCashModel model = takeCashModels.get(position);
                setTakeCashModel(model);
            }
        }, new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled through convertView, and each shows only the rule name.
                if (convertView == null) {
                    convertView = View.inflate(TransferMoneyActivity2.this, R.layout.widget_line_txt, null);
                }
                final TakeCashModel info = takeCashModels.get(position);
                TextView bank_no = (TextView) convertView.findViewById(R.id.wlt_txt);
                bank_no.setText(info.name);
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0; the click handler works from position instead.
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return takeCashModels.get(position);
            }

            @Override
            public int getCount() {

                // Zero while the rules have not arrived, so the adapter can exist before
                // takeCashModels is assigned.
                return takeCashModels != null ? takeCashModels.size() : 0;
            }

        });
        cart_list.setOnClickListener(this);
        select_time.setOnClickListener(this);
        bt_send.setOnClickListener(this);
        bt_confirm_apply.setOnClickListener(this);
        // Each edit recalculates the fee; because null is passed, emptying the field leaves
        // day_count as it was.
        part_get_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeDayCount(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        Intent td = getIntent();
        if (td != null) {
            String money = td.getStringExtra("money");

            // An absent or empty extra shows ¥0.00; otherwise the amount is formatted through
            // DataUtil.getTwo.
            if (money != null && money.length() > 0) {
                account_balance_tv.setText("¥" + DataUtil.getTwo(Double.parseDouble(money)));
            } else {
                account_balance_tv.setText("¥0.00");
            }
        }
        client = new BaseClient();
        loginDialog = DialogUtil.createLoadingDialog(this, "请稍候...");
        // The two requests run independently and may finish in either order; each updates only its
        // own part of the screen.
        getAllBank();
        takeCashRuleLoader();
    }

    /**
     * Recomputes the fee label from the amount field for the selected rule. It does nothing while
     * change_txt is set or no rule is chosen, and with an empty field it only shows temp when one
     * is given.
     */
    void changeDayCount(String temp) {
        if (!change_txt) {
            if (selectTakeCash != null) {
                String value = part_get_et.getText().toString();
                if (value != null && value.length() > 0) {
                    // A leading zero followed by anything but a point collapses to "0", e.g. "05"
                    // becomes "0"; the fee is not recalculated on this pass.
                    if (value.length() > 1 && value.charAt(0) == '0' && value.charAt(1) != '.') {
                        change_txt = true;
                        part_get_et.setText("0");
                        part_get_et.setSelection(1);
                        change_txt = false;
                        return;
                    }
                    try {
                        sb.delete(0, sb.length());
                        boolean hasdian = false;
                        int ds = 0;
                        // ds counts the point and every character after it, so at the second
                        // decimal digit it exceeds 2, the field is rewritten to sb and the scan
                        // stops, dropping the rest; e.g. "12.345" becomes "12.34".
                        for (int i = 0; i < value.length(); i++) {
                            char c = value.charAt(i);
                            if (c == '.') {
                                hasdian = true;
                            }
                            sb.append(c);
                            if (hasdian) {
                                ds++;
                                if (ds > 2) {
                                    change_txt = true;
                                    part_get_et.setText(sb.toString());
                                    part_get_et.setSelection(sb.toString().length());
                                    change_txt = false;
                                    break;
                                }
                            }
                        }
                        //注意 手续费单位是：壹万分之
                        double takecost = Double.parseDouble(sb.toString()) * selectTakeCash.rate / 10000.0;
                        // The rate is per ten thousand: with rate 6 and amount 1000, 1000 * 6 /
                        // 10000 = 0.6. The fee is then clamped into low_cost..high_cost, so a
                        // result below low_cost shows low_cost instead.
                        if (takecost < selectTakeCash.low_cost) {
                            takecost = selectTakeCash.low_cost;
                        } else if (takecost > selectTakeCash.high_cost) {
                            takecost = selectTakeCash.high_cost;
                        }
                        day_count.setText("扣除服务费：¥" + ShopCart.getTowDouble(takecost));
                    } catch (Exception e) {

                        // Text that does not parse as a number, such as ".", ends here and leaves
                        // the previous fee text.
                        e.printStackTrace();
                    }
                } else if (temp != null) {
                    day_count.setText(temp);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Request code 100 is used for both the card picker and the password screen;
        // onActivityResult tells them apart by result code.
        switch (v.getId()) {
            case R.id.title_right:
                startActivity(new Intent(this, PublicWebViewActivity.class)
                        .putExtra("title", "提现说明")
                        .putExtra("url", "http://shop-dev.example/static/takeCashExplain.html"));
                break;
            case R.id.cart_list:
                startActivityForResult(new Intent(this, DebitCardActivity.class), 100);
                break;
            case R.id.select_time:
                // The rule picker opens only once at least one rule has loaded.
                if (takeCashModels != null && takeCashModels.size() >= 1) {
                    selectDialog.show();
                }
                break;
            case R.id.bt_send:
                sendCode();
                break;
            case R.id.bt_confirm_apply:
                ok();
                break;
        }
    }

    /**
     * Loads the user's cards into bankList and preselects the first. With no cards selectBank
     * stays null and tryTakeCash stops with a prompt; parse errors are only logged.
     */
    void getAllBank() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "getMyBankcardList");
        params.put("userId", App.user.getUserId());
        client.httpRequest(this,
                "http://203.0.113.10:8600/controller.do?execute", params,
                new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            bankList = JsonUtil.getList(
                                    object.toString(), "obj",
                                    new TypeToken<List<Bank>>() {
                                    });
                            if (bankList.size() > 0) {
                                setBank(bankList.get(0));
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showDebug(TransferMoneyActivity2.this, msg);
                    }
                });
    }

    /**
     * 初始化最新的提现规则
     */
    void takeCashRuleLoader() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?takeCashRuleLoader",
                params, new Response() {

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject json = new JSONObject((String) object);
                            // A false success flag leaves takeCashModels and the current selection
                            // as they were.
                            if (json.optBoolean("success")) {
                                String obj = json.optString("obj");
                                //解析提现规则
                                takeCashModels = GsonUtil.fromJson(obj, new TypeToken<List<TakeCashModel>>() {
                                }.getType());
                                // The first rule flagged default_option wins, and without one the
                                // first rule is used. A null list from parsing throws at size()
                                // and lands in the catch, which shows the failure toast.
                                if (takeCashModels.size() > 0) {
                                    for (int i = 0; i < takeCashModels.size(); i++) {
                                        TakeCashModel en = takeCashModels.get(i);
                                        if (en.default_option) {
                                            setTakeCashModel(en);
                                            return;
                                        }
                                    }
                                    setTakeCashModel(takeCashModels.get(0));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(TransferMoneyActivity2.this, "提现规则获取失败，请稍后重试", true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        ToastUtil.showDebug(TransferMoneyActivity2.this, msg);
                    }
                });
    }

    /**
     * The label takes the card number's last four characters, so the number needs at least four;
     * e.g. a card ending 1234 shows "Name(1234)".
     */
    void setBank(Bank bank) {
        selectBank = bank;
        String no = bank.getCard_no().substring(bank.getCard_no().length() - 4,
                bank.getCard_no().length());
        tv_choose_card.setText(bank.getName() + "(" + no + ")");
    }


    /**
     * Clearing the amount first fires the watcher on an empty field, so no fee is computed; the
     * new rule's limits then arrive through beforeTakeCash.
     */
    void setTakeCashModel(TakeCashModel info) {
        this.part_get_et.setText("");
        this.selectTakeCash = info;
        select_time_a.setText(info.name);
        beforeTakeCash(info);
    }

    /**
     * Null until the first successful beforeTakeCash, and ok() will not continue while it is null.
     * A later failed or rejected request leaves the previous value in place.
     */
    JSONObject rateJson;

    /**
     * Stores the response for ok and submit; maxTakeCash replaces the fee label until the user
     * types an amount.
     */
    void setBeforeTakeCash(JSONObject resData) {
        JSONObject dataJson = resData;
        this.rateJson = dataJson;
        String tip = dataJson.optString("rateValue");
        String maxTakeCash = this.rateJson.optString("maxTakeCash");
        select_time_b.setText(tip);
        day_count.setText(maxTakeCash);
    }

    void beforeTakeCash(TakeCashModel info) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        // Take mode "0" is sent when no rule is given.
        params.put("takeMode", (info == null ? "0" : info.take_mode));
        client.httpRequest(this,
                "http://203.0.113.10:8600/ci/merchantController.do?beforeTakeCash",
                params, new Response() {

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject json = new JSONObject((String) object);
                            if (json.optBoolean("success")) {
                                String obj = json.optString("obj");
                                //解析提现信息
                                setBeforeTakeCash(new JSONObject(obj));
                            } else {
                                // A rejected request clears only the tip; day_count keeps its
                                // previous text.
                                select_time_b.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showDebug(TransferMoneyActivity2.this, msg);
                        // A network failure also clears the tip text.
                        select_time_b.setText("");
                    }
                });
    }

    /**
     * Submits the chosen card, amount and rule, and runs only after the password screen reports
     * success. Code 0 opens the success screen with the card label, the amount and the fee
     * returned in obj, then closes this screen; any other code shows the server's msg.
     */
    void tryTakeCash() {
        if (selectBank == null) {
            ToastUtil.show(this, "请选择银行卡", true);
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("takeAmount", part_get_et.getText().toString());
        params.put("cardId", selectBank.getCardId() + "");
        params.put("takeMode", this.selectTakeCash.take_mode);
        client.httpRequest(this,
                "http://203.0.113.10:8600/ci/merchantController.do?tryTakeCash",
                params, new Response() {

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            System.err.println("--->" + object.toString());
                            JSONObject json = new JSONObject((String) object);
                            if (json.optInt("code") == 0) {
                                String obj = json.optString("obj");
                                Intent intent = new Intent(TransferMoneyActivity2.this, TransferMoneyOkActivity.class);
                                intent.putExtra("bank", tv_choose_card.getText().toString() + "");//选择过的银行卡以及银行卡号码
                                intent.putExtra("money", part_get_et.getText().toString());//提现的金额
                                intent.putExtra("service", obj);//手续费
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showDebug(TransferMoneyActivity2.this, json.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(TransferMoneyActivity2.this, "提现失败，请稍后重试", true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showDebug(TransferMoneyActivity2.this, msg);
                    }
                });
    }

    /**
     * Reuses request code 100; this screen's result code 101 without an exit flag starts
     * tryTakeCash.
     */
    void tryTakeCash_inputpassword() {
        Intent td = new Intent(this, InputPasswdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("money", part_get_et.getText().toString());
        bundle.putString("type", "getcash");
        td.putExtras(bundle);
        startActivityForResult(td, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data, such as a back press, changes nothing.
        if (data == null) {
            return;
        }
        // Result 100 carries the chosen Bank; a failed cast or a card number shorter than four
        // characters is only logged.
        if (100 == (resultCode)) {
            try {
                setBank((Bank) data.getSerializableExtra("bank"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (101 == resultCode && !data.getBooleanExtra("exit", false)) {
            System.err.println("########################################  提现成功");
            tryTakeCash();
        }
    }

    /**
     * 时间倒计时
     */
    int time = 60;
    int code_time;

    /**
     * A missing phone number stops before the button changes. Otherwise the button is disabled and
     * a countdown starts at 59, ticking once a second through runnable, while the SMS request
     * runs; a network failure restores the button and cancels the countdown.
     */
    void sendCode() {
        String phone = App.user.getMobile();
        if (phone == null || phone.length() < 1) {
            ToastUtil.show(this, "你还没有绑定手机号码！", true);
            return;
        }
        bt_send.setBackgroundResource(R.color.line_color);
        bt_send.setEnabled(false);// 验证码按钮为不可点击
        bt_send.setClickable(false);
        time = 59;
        bt_send.setText(time + "s后重新发送");
        try {
            time_handler.postDelayed(runnable, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://203.0.113.10:8600/ci/smsController.do?sendSms";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("phone", App.user.getMobile());
        client.httpRequest(this, url,
                params, new Response() {

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            mobile_code = JsonUtil.getRootValueByAction(
                                    object.toString(), "stateCode").toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showDebug(TransferMoneyActivity2.this, msg);
                        bt_send.setBackgroundResource(R.color.blue_color);
                        bt_send.setEnabled(true);// 验证码按钮为可点击
                        bt_send.setClickable(true);
                        bt_send.setText("获取验证码");
                        time_handler.removeCallbacks(runnable);
                    }
                });
    }

    /**
     * Restores the send button and cancels any pending tick; called when the countdown reaches
     * zero and by ok() before code verification.
     */
    void clearCode() {
        bt_send.setBackgroundResource(R.color.blue_color);
        bt_send.setEnabled(true);// 验证码按钮为可点击
        bt_send.setClickable(true);
        bt_send.setText("获取验证码");
        time_handler.removeCallbacks(runnable);
    }

    String mobile_code = "";
    Handler time_handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Starting from 59, the button shows 58s, 57s and so on, and at 0 it resets instead of
            // scheduling another tick.
            time--;
            if (time == 0) {
                clearCode();
            } else {
                bt_send.setText(time + "s后重新发送");
                time_handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so runnable does not update bt_send after the activity is gone.
        time_handler.removeCallbacks(runnable);
    }


    /**
     * Set only when the code-verification request fails at the network level; ok() shows it when
     * no limits were ever loaded.
     */
    String error_strmsg = null;

    /**
     * Checks in order: rateJson must be loaded, the amount must parse, be positive and not exceed
     * maxTakeCashValue, and a code must be entered. Only then is the code verified with the
     * server.
     */
    void ok() {
        if (this.rateJson == null) {
            if (error_strmsg != null) {
                ToastUtil.showToast(TransferMoneyActivity2.this, error_strmsg);
            }
            return;
        }
        try {
            // optDouble gives NaN when maxTakeCashValue is absent, so the upper-limit test then
            // never triggers and only the positive check applies.
            double total = this.rateJson.optDouble("maxTakeCashValue");
            double cash_money = Double.parseDouble(part_get_et.getText().toString());
            if (cash_money > total) {
                ToastUtil.show(this, "提现金额超过了本次能提的最大金额，请重新输入", true);
                return;
            }
            if (cash_money <= 0) {
                ToastUtil.show(this, "提现金额输入有误，请重新输入", true);
                return;
            }
        } catch (Exception e) {
            ToastUtil.show(this, "提现金额输入有误，请重新输入", true);
            return;
        }
        String code = et_code.getText().toString();
        if (code == null || code.length() < 1) {
            ToastUtil.show(this, "请输入验证码", true);
            return;
        } else {
            // The send button is reset before verifying, so a new code can be requested straight
            // away.
            clearCode();
            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            // Phone number and entered code are sent as one string with no separator between them.
            params.put("validateCodeStr",
                    App.user.getMobile() + et_code.getText().toString().trim());
            client.httpRequest(TransferMoneyActivity2.this,
                    "http://203.0.113.10:8600/ci/validateCodeController.do?validateCode",
                    params, new Response() {

                        @Override
                        public void onSuccess(Object object) {

                            try {
                                LogUtils.i("object---->>>" + object.toString());
                                JSONObject json = new JSONObject(object.toString());
                                String msg = json.optString("msg");

                                // Only this exact message counts as a rejection; any other reply
                                // continues to submit, while unparseable JSON is only logged.
                                if (msg.equals("验证码验证失败")) {
                                    ToastManager.makeToast(TransferMoneyActivity2.this, msg);
                                } else {
                                    submit();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFailure(HttpException error, String strMsg) {
                            LogUtils.i("strMsg---->>>" + strMsg);
                            ToastUtil.showToast(TransferMoneyActivity2.this, strMsg);
                            error_strmsg = strMsg;
                        }
                    }
            );
        }
    }

    /**
     * Uses tipMode from rateJson: 1 shows an information dialog whose button only closes it, so
     * the flow stops there; 2 shows a dialog whose 提现 button opens the password screen; any other
     * value opens the password screen directly.
     */
    void submit() {
        try {
            int showMode = this.rateJson.optInt("tipMode");
            if (showMode == 1) {
                tiDialog = DialogUtil.createTiDialog(TransferMoneyActivity2.this, "提示",
                        this.rateJson.optString("tip"), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                tiDialog.dismiss();
                            }
                        }, "确定", null, null);
                tiDialog.show();
            } else if (showMode == 2) {
                tiDialog = DialogUtil.createTiDialog(TransferMoneyActivity2.this, this.rateJson.optString("tip"),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                tryTakeCash_inputpassword();
                            }
                        }, "提现");
                tiDialog.show();
            } else {
                tryTakeCash_inputpassword();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_transfermoney2;
    }

    /**
     * 提现规则
     */
    class TakeCashModel {
        /**
         * 对外显示名称
         */
        public String name;
        /**
         * 对外统一内部区分ID
         */
        public String take_mode;
        /**
         * 对外显示图片地址也可能是本地
         */
        public String show_image;

        /**
         * 是否是默认选项
         */
        public boolean default_option;

        /**
         * 手续费
         */
        public double rate;
        /**
         * 最低手续费
         */
        public double low_cost;
        /**
         * 上限手续费
         */
        public double high_cost;
    }

}

/*
 * Shows the per-merchant breakdown of a main order, takes a pay password to pay it and hands a
 * result back to the screen that opened it. initView reads the amount, order id and tag type from
 * the launching intent, wires the list and triggers an automatic refresh, which goes through
 * onRefresh to getDate. After a non-empty load, setEnabledView turns the bottom button into either
 * a confirm or a go-back action. Confirming opens the password dialog, whose input drives
 * balancePayHttp. The back bar, the back key, the reselect button and each tip dialog's confirm
 * all end in back, which returns RESULT_OK with a clearCart flag.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.MerchantDetailAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MerchantDetailBean;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.Arith;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.InputPayPasswordDialog;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 商户明细
 */
public class MerchantDetailActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener {

    /**
     * Payable amount as a string. It starts as "0", but initView replaces it with the "origin"
     * extra. It is shown formatted in the total, sent as the payment amount and subtracted from
     * the cached balance after a successful payment.
     */
    private String origin = "0";

    private BaseClient client;

    /**
     * Rows from the last load. getDate replaces this reference with the parsed list, and
     * setEnabledView scans whatever it currently points to.
     */
    private List<MerchantDetailBean> all_list = new ArrayList<>();

    private MerchantDetailAdapter adapter;

    /**
     * Loading dialog shown while a payment request is in flight; every outcome of balancePayHttp
     * dismisses it.
     */
    private Dialog dialog;

    TextView tv_all_price;

    TextView tv_commit_detail;

    RelativeLayout rl_back_bar;

    LinearLayout ll_bottom_bar_merchant;

    RefreshLayout refreshLayout;

    RelativeLayout rl_no_data_list;

    RelativeLayout rl_have_data_layout;

    RecyclerView rcv_data_list;

    /**
     * Order id from the intent. It is sent as orderMainId when loading rows and as id when paying.
     */
    private String mainOrderId;

    /**
     * Launch-supplied type, defaulting to 0; balancePayHttp maps it to the tag parameter.
     */
    private int tagType;

    @Override
    public int getContentViewId() {
        return R.layout.activity_merchant_detail;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(MerchantDetailActivity.this);
            setColorStatusBar(R.color.app_color, false);
            setTitle("商户明细");
            Intent intent = getIntent();
            origin = intent.getStringExtra("origin");
            mainOrderId = intent.getStringExtra("mainOrderId");
            tagType = intent.getIntExtra("tagType", 0);
            tv_all_price.setText("¥" + StringUtil.getAmountFormat(origin));
            adapter = new MerchantDetailAdapter(MerchantDetailActivity.this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(MerchantDetailActivity.this);
            manager.setOrientation(RecyclerView.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            refreshLayout.setOnRefreshListener(this);
            // autoRefresh invokes onRefresh, so the listener, adapter and client must already be
            // set up above; this call is what starts the first load.
            refreshLayout.autoRefresh();
            // Only pull-to-refresh is used, because getDate requests the whole breakdown with no
            // page parameter.
            refreshLayout.setEnableLoadmore(false);
            tv_commit_detail.setOnClickListener(this);
            rl_back_bar.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    /**
     * Loads the merchant rows for this order. A reply with code "1" and a non-empty list reveals
     * the bottom bar and configures the button. An empty list or a parse error shows the "no
     * merchant information found" tip, and any other code shows the server's msg.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("orderMainId", mainOrderId);
            params.put("userId", UserUtil.getUserId(MerchantDetailActivity.this));
            client.postHttpRequest("http://203.0.113.10:8606/orderController/getPayBlanknoteMsg.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure shows no tip; the list and the button stay as they were.
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        if ("1".equals(jsonObject.getString("code"))) {
                            // The rows come from the payBlanknoteMsgList key, and the result
                            // replaces the list reference rather than filling the existing list.
                            all_list = JsonUtil.getList(jsonObject.toString(), "payBlanknoteMsgList",
                                    new TypeToken<List<MerchantDetailBean>>() {
                                    });
                            // Null and empty are treated alike. The bottom bar is shown and the
                            // button configured only on this branch.
                            if (all_list != null && all_list.size() > 0) {
                                ll_bottom_bar_merchant.setVisibility(View.VISIBLE);
                                adapter.refreshData(all_list);
                                setEnabledView();
                            } else {
                                showTipDialog("未查询到商户信息", false);
                            }
                        } else {
                            showTipDialog(jsonObject.getString("msg"), false);
                        }
                        // Stops the spinner on both the success and the error-code paths; the
                        // catch below does the same for parse errors.
                        refreshLayout.finishRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshLayout.finishRefresh();
                        showTipDialog("未查询到商户信息", false);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Decides what the bottom button does. If any row has isSuccess equal to 0, the button turns
     * red and reads "reselect goods", which onClick treats as going back. Only when no row is 0
     * does it read "confirm payment" in the app colour. For example, rows with isSuccess 1, 0, 1
     * give the red reselect button. The work runs on the UI thread because it changes views.
     */
    private void setEnabledView() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean aBoolean = false;
                    for (int i = 0; i < all_list.size(); i++) {
                        if (all_list.get(i).getIsSuccess() == 0) {
                            aBoolean = true;
                            break;
                        }
                    }
                    // The button is enabled in both cases; onClick decides what it does by its
                    // text.
                    tv_commit_detail.setEnabled(true);
                    if (aBoolean) {
                        tv_commit_detail.setText("重新选择商品");
                        tv_commit_detail.setBackgroundColor(getResources().getColor(R.color.red));
                    } else {
                        tv_commit_detail.setText("确认付款");
                        tv_commit_detail.setBackgroundColor(getResources().getColor(R.color.app_color));

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Holds the most recent tip dialog; each showTipDialog call overwrites it.
     */
    private Dialog tipDialog;

    /**
     * Shows a confirm dialog with the message, and confirming always closes the screen via back.
     * With isToOrderListActivity true, which only the payment-success path passes, it first posts
     * MessageEvent(true) on the default EventBus and opens OrderListActivity with orderType "0".
     * back then reports clearCart as true.
     */
    private void showTipDialog(String message, final boolean isToOrderListActivity) {
        try {
            tipDialog = DialogUtil.showConfirmDialog(MerchantDetailActivity.this, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isToOrderListActivity) {
                            MessageEvent event = new MessageEvent(true);
                            EventBus.getDefault().post(event);
                            Intent intent = new Intent(MerchantDetailActivity.this, OrderListActivity.class);
                            intent.putExtra("orderType", "0");
                            startActivity(intent);
                        }
                        back(isToOrderListActivity);
                    } catch (Exception e) {

                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Empties the current rows before getDate reloads them.
        all_list.clear();
        getDate();
    }

    /**
     * The commit button's behaviour hinges on the text setEnabledView gave it. "confirm payment"
     * opens the pay password dialog; any other text, such as the reselect label, closes the screen
     * with clearCart false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit_detail:
                if ("确认付款".equals(tv_commit_detail.getText().toString())) {
                    showPasswordDialog();
                } else {
                    back(false);
                }
                break;
            case R.id.rl_back_bar:
                back(false);
                break;
        }
    }

    private void showPasswordDialog() {
        InputPayPasswordDialog dialog = new InputPayPasswordDialog(MerchantDetailActivity.this, new InputPayPasswordDialog.InputPasswordCallBack() {
            @Override
            public void inputPassword(String password) {
                // A null password means the user dismissed the dialog, which is reported as a
                // cancelled payment.
                if (password == null) {
                    showTipDialog("用户已取消支付", false);
                } else {
                    // Qualified with the outer instance because the local InputPayPasswordDialog
                    // variable named dialog shadows the loading-dialog field here.
                    MerchantDetailActivity.this.dialog.show();
                    balancePayHttp(password);
                }
            }

            @Override
            public void findPass() {
                Intent intent = new Intent(MerchantDetailActivity.this, FoundPayPasswordActivity.class);
                startActivity(intent);
            }

            @Override
            public boolean showFindPass() {
                // Always offers the forgot-password link, which findPass answers by opening
                // FoundPayPasswordActivity.
                return true;
            }
        });
        dialog.setShowMoney(StringUtil.getAmountFormat(origin));
        dialog.show();
    }

    /**
     * Pays the order from the balance. The typed password is not sent as is: a constant is
     * appended and the result passed through StringUtil.md5 before it goes into payPassword.
     * payType is fixed to blanknote and payParams to 0.
     */
    private void balancePayHttp(String password) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("id", mainOrderId);
            params.put("origin", origin);
            params.put("userId", UserUtil.getUserId(MerchantDetailActivity.this));
            params.put("payParams", 0);
            params.put("payPassword", StringUtil.md5(password + "PAY_PASSWORD_SALT"));
            // Maps tagType to tag: 0 gives 1, 2 gives 2 and 3 gives 3. Any other value, such as 1,
            // sends no tag at all.
            if (tagType == 0) {
                params.put("tag", 1);
            } else {
                if (tagType == 2) {
                    params.put("tag", 2);
                } else if (tagType == 3) {
                    params.put("tag", 3);
                }
            }
            params.put("payType", "blanknote");
            client.httpRequest1(MerchantDetailActivity.this, "http://203.0.113.10:8606/orderController.do?balanceConfirmPayByMerchantBT", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    showTipDialog("支付失败", false);
                }

                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // Success here is read from the boolean success field, unlike getDate,
                        // which checks code "1". The cached "money" value is updated locally to
                        // Arith.del of the cached balance and origin, without asking the server
                        // again. The success tip then leads to the order list.
                        if (jsonObject.getBoolean("success")) {
                            double user_money = StringUtil.parseDouble(UserUtil.getData(MerchantDetailActivity.this, "money"));
                            double js_money = StringUtil.parseDouble(origin);
                            double news_money = Arith.del(user_money, js_money);
                            UserUtil.saveData(MerchantDetailActivity.this, "money", String.valueOf(news_money));
                            showTipDialog("支付成功", true);
                        } else {
                            String msg = jsonObject.getString("msg");
                            // Falls back to a generic "payment failed" text when the server sends
                            // an empty msg.
                            if (StringUtil.isEmpty(msg)) {
                                msg = "支付失败";
                            }
                            showTipDialog(msg, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTipDialog("支付失败", false);
                    }
                }
            });
        } catch (Exception e) {
            // Covers errors while building the request, so the loading dialog shown before the
            // call is not left open.
            dialog.dismiss();
            showTipDialog("支付失败", false);
        }
    }

    /**
     * Routes the back key through back, so the caller gets RESULT_OK with clearCart false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back(false);
                break;
        }
        return false;
    }

    /**
     * Returns RESULT_OK with the clearCart extra to the launching activity and closes this one.
     * clearCart is true only after a confirmed successful payment.
     */
    private void back(boolean clearCart) {
        Intent intent = new Intent();
        intent.putExtra("clearCart", clearCart);
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Lists a merchant's unpaid settlements, lets the user type an amount per row, keeps a running
 * total, and pays that total through an Alipay or WeChat mini program. initView starts an auto
 * refresh, and onRefresh calls getData, which fills all_list and the adapter. Row edits come back
 * through the adapter listener into setPaidAll. The collection button opens MethodPaymentFragment
 * with paidAll, and the method chosen there reaches onMethodItemListener, which builds infoJson,
 * gets a rechargeId from getPayId and then launches the mini program with getPath. The result
 * arrives either as the payReceiver broadcast or, for Alipay, as a plain return to onResume.
 * paidAll, rechargeId and payType carry state between these steps, so each must be set before the
 * next step reads it.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.GoPaymentAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.PaymentBean;
import com.bh.biz.fragment.MethodPaymentFragment;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.Arith;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 提交回款
 */
public class GoPaymentActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener, MethodPaymentFragment.OnMethodItemListener {
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    TextView tv_total_paied_history;
    TextView tv_payment_collection_history;
    LinearLayout ll_payment_history;
    /**
     * Replaced wholesale by getData with the parsed server list, which can be null. The row
     * listener and setPaidAll always read the current reference.
     */
    private List<PaymentBean> all_list = new ArrayList<>();
    private GoPaymentAdapter adapter;
    private BaseClient client;
    private Dialog dialog;
    /**
     * 已回款金额
     */
    private double paidAll = 0;
    /**
     * 回款订单id
     */
    private String rechargeId = "";
    /**
     * 支付类别 1-支付宝 其他-微信
     */
    private int payType;
    /**
     * 是否已调起过支付宝
     */
    private boolean isJumpAlipay = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_go_payment;
    }

    /**
     * Every setup step sits inside one try, so a failure part-way leaves the later steps undone
     * without any message.
     */
    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setTitle("回款");
            setColorStatusBar(R.color.app_color, false, 18);
            // Listens only for the app-internal "com.biz.payResult" action; the receiver is
            // unregistered in onDestroy.
            ContextCompat.registerReceiver(this, payReceiver, new IntentFilter("com.biz.payResult"), ContextCompat.RECEIVER_NOT_EXPORTED);
            // The adapter starts on the empty initial list; getData later hands it the loaded list
            // through refreshData.
            adapter = new GoPaymentAdapter(this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new GoPaymentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String type, int position) {
                    try {
                        // Ignores positions outside the current list, for example a click
                        // delivered after the list was replaced by a shorter one.
                        if (position >= 0 && position < all_list.size()) {
                            // Stores the typed amount as a string on the row, then recomputes the
                            // total from all rows.
                            all_list.get(position).setPaied(type);
                            setPaidAll();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // The listener must be set before autoRefresh, because the auto refresh reaches
            // getData only through onRefresh.
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.autoRefresh();
            // Only pull-down refresh is used; there is no paging.
            refreshLayout.setEnableLoadmore(false);
            tv_payment_collection_history.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * 计算已回款金额
     */
    private void setPaidAll() {
        try {
            // Posted to the UI thread because it writes to a TextView and is also called from
            // network callbacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    double paiedAll = 0.0;
                    for (PaymentBean paymentBean : all_list) {
                        // Sums the parsed paied strings of all rows. For example, rows "10.5" and
                        // "3" give 13.5.
                        paiedAll = Arith.add(paiedAll, StringUtil.parseDouble(paymentBean.getPaied()));
                    }
                    // paidAll is only assigned here. It is the amount passed to the method dialog,
                    // sent as money and put in the mini program path.
                    paidAll = paiedAll;
                    tv_total_paied_history.setText("回款¥" + StringUtil.getAmountFormat(paidAll));
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 获取未付款数据
     */
    private void getData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            // Requests the arrears list for the logged-in user.
            client.postHttpRequest("https://api.example/smc/yinShengPayController/getArrearsList.do",
                    params, new Response() {
                        @Override
                        public void onSuccess(Object t) {
                            try {
                                JSONObject loginJson = new JSONObject(t.toString());
                                // In this response, success is the string code "1".
                                if ("1".equals(loginJson.getString("code"))) {
                                    JSONObject response = loginJson.getJSONObject("response");
                                    // Reads the list from response.body and replaces all_list,
                                    // which can leave it null.
                                    all_list = JsonUtil.getList(response.toString(), "body", new TypeToken<List<PaymentBean>>() {
                                    });
                                    if (all_list != null && all_list.size() > 0) {
                                        rl_no_data_list.setVisibility(View.GONE);
                                        rl_have_data_layout.setVisibility(View.VISIBLE);
                                        adapter.refreshData(all_list);
                                        setPaidAll();
                                        // The history and collection area is shown only when there
                                        // is at least one row.
                                        ll_payment_history.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_no_data_list.setVisibility(View.VISIBLE);
                                        rl_have_data_layout.setVisibility(View.GONE);
                                    }
                                    // After one successful load, pull-to-refresh is switched off,
                                    // so the list is fetched once per visit to the screen.
                                    refreshLayout.setEnableRefresh(false);
                                } else {
                                    ToastUtil.show(GoPaymentActivity.this, loginJson.getString("msg"));
                                }
                                // Ends the refresh animation for both the success and the
                                // error-message branch.
                                refreshLayout.finishRefresh();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String errormessage) {
                            try {
                                // Stops the refresh spinner; refresh stays enabled, so the user
                                // can pull to retry.
                                refreshLayout.finishRefresh();
                                ToastUtil.show(GoPaymentActivity.this, "数据加载失败");
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 自动刷新已还款数
     */
    private void setPaymentView() {
        try {
            tv_total_paied_history.setText("回款¥" + StringUtil.getAmountFormat(paidAll));
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击我要回款
            case R.id.tv_payment_collection_history:
                // The dialog receives the total as it stands at the moment of the tap.
                MethodPaymentFragment methodPaymentFragment = MethodPaymentFragment.getInstance(paidAll);
                methodPaymentFragment.setOnItemClickListener(this);
                methodPaymentFragment.show(getSupportFragmentManager(), "methodPaymentFragment");
                break;
        }
    }

    /**
     * Every refresh, including the first automatic one, reloads through getData.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onMethodItemListener(int payType) {
        try {
            // Kept in a field because the getPayId callback and onResume branch on it later; 1
            // means Alipay, and any other value means WeChat.
            this.payType = payType;
            JSONObject infoJson = getInfoJson();
            // getInfoJson returns null only when there are no rows or building the object fails.
            // If rows exist but none has a positive amount, an empty object is still sent.
            if (infoJson == null) {
                showTipDialog("回款失败", false);
                return;
            }
            // The loading dialog shown here is dismissed in every outcome of getPayId.
            dialog.show();
            getPayId(infoJson.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 获取支付id
     */
    private void getPayId(String infoJson) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            // Sends the summed total together with the per-settlement breakdown built by
            // getInfoJson.
            params.put("money", paidAll);
            params.put("infoJson", infoJson);
            client.postHttpRequest("http://203.0.113.10:8604/rechargeController.do?merchantRecharge",
                    params, new Response() {
                        @Override
                        public void onFailure(HttpException exception, String errormessage) {
                            dialog.dismiss();
                            ToastUtil.show(GoPaymentActivity.this, "回款订单生成失败");
                        }

                        @Override
                        public void onSuccess(Object t) {
                            try {
                                JSONObject json = new JSONObject(t.toString());
                                dialog.dismiss();
                                // Unlike getData, success here is the integer code 0.
                                if (json.getInt("code") == 0) {
                                    // rechargeId must be stored before launching, because getPath
                                    // reads it to build the order path.
                                    rechargeId = json.getString("rechargeId");
                                    //支付宝支付
                                    if (payType == 1) {
                                        alipayApplets();
                                    } else {
                                        //微信支付
                                        weixinApplets();
                                    }
                                } else {
                                    String msg = json.getString("msg");
                                    // Falls back to a fixed message when the server sends an empty
                                    // msg.
                                    if (StringUtil.isEmpty(msg)) {
                                        msg = "回款订单生成失败";
                                    }
                                    showTipDialog(msg, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                showTipDialog("回款订单生成失败", false);
                            }
                        }
                    });
        } catch (Exception e) {
            dialog.dismiss();
            showTipDialog("回款订单生成失败", false);
        }
    }

    /**
     * 调转支付宝小程序
     */
    private void alipayApplets() {
        try {
            // Checks for the Alipay package first, so no launch is attempted on devices without
            // it.
            if (!Tool.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
                showTipDialog("该设备未安装支付宝", false);
                return;
            }
            // The whole getPath query is URL-encoded so it stays inside the page parameter. For
            // example, "orderId=R1&money=13.5&orderType=2" becomes
            // "orderId%3DR1%26money%3D13.5%26orderType%3D2".
            Uri data = Uri.parse("alipays://platformapi/startapp?appId=ALIPAY_APP_ID&page=pages/pay/pay?" + URLEncoder.encode(getPath(), "UTF-8"));
            startActivity(new Intent(Intent.ACTION_VIEW, data));
            // Set only after startActivity returns without throwing; onResume then treats the next
            // return to this screen as a completed payment.
            isJumpAlipay = true;
        } catch (Exception e) {
            showTipDialog("支付失败", false);
        }
    }

    /**
     * 微信小程序跳转
     */
    private void weixinApplets() {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
            // Checks that WeChat is installed before building the request.
            if (!api.isWXAppInstalled()) {
                showTipDialog("该设备未安装微信", false);
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "WECHAT_MINI_PROGRAM_ID"; // 小程序原始id
            // Unlike the Alipay path, the query is appended without encoding.
            req.path = "pages/pay/pay?" + getPath();
            req.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            // No flag is set on this path, so onResume does nothing for WeChat; only the
            // payReceiver broadcast reports the result.
            api.sendReq(req);
        } catch (Exception e) {
            showTipDialog("支付失败", false);
        }
    }

    /**
     * 小程序path
     */
    private String getPath() {
        // The money value is the double's default text. With rechargeId "R1", 13.5 gives
        // "orderId=R1&money=13.5&orderType=2", and 100 gives "money=100.0".
        return "orderId=" + rechargeId + "&money=" + paidAll + "&orderType=2";
    }

    /**
     * 获取要回款的数据
     */
    private JSONObject getInfoJson() {
        try {
            if (all_list != null && all_list.size() > 0) {
                JSONObject json = new JSONObject();
                for (PaymentBean paymentBean : all_list) {
                    String paied = paymentBean.getPaied();
                    // Only rows with a non-empty amount above zero are included. For example, rows
                    // A "5", B "0" and C "" give {"A":"5"}.
                    if (!TextUtils.isEmpty(paied) && StringUtil.parseDouble(paied) > 0) {
                        // Keys are settlement ids, so a repeated id keeps only the amount of the
                        // last row with that id.
                        json.put(paymentBean.getSettledId(), paymentBean.getPaied());
                    }
                }
                return json;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 提示弹框
     */
    private Dialog tipDialog;

    private void showTipDialog(String title, final boolean isFinish) {
        try {
            // Each call overwrites tipDialog, and the button dismisses whatever dialog that field
            // holds at the time of the click.
            tipDialog = DialogUtil.showConfirmDialog(this, title, "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    // Only the success case passes true, so a failure leaves the user on the
                    // screen to try again.
                    if (isFinish) {
                        finish();
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    //广播
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        // Only a broadcast with type 2 and code "1" counts as success; every other combination
        // shows the failure dialog.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.biz.payResult".equals(intent.getAction())) {
                    if (intent != null) {
                        // A missing type extra reads as -1, which falls to the failure branch.
                        int type = intent.getIntExtra("type", -1);
                        //跳转小程序支付
                        if (type == 2) {
                            //支付成功
                            if ("1".equals(intent.getStringExtra("code"))) {
                                // Posts a true MessageEvent to EventBus subscribers before the
                                // success dialog closes this screen.
                                EventBus.getDefault().post(new MessageEvent<Boolean>(true));
                                showTipDialog("回款成功", true);
                            } else {
                                showTipDialog("回款失败", false);
                            }
                        } else {
                            showTipDialog("回款失败", false);
                        }
                    } else {
                        showTipDialog("回款失败", false);
                    }
                } else {
                    showTipDialog("回款失败", false);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * For Alipay there is no result callback, so returning to this screen after the jump is taken
     * as completion.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            //从支付宝跳转回来，代表支付完成
            if (payType == 1 && isJumpAlipay) {
                EventBus.getDefault().post(new MessageEvent<Boolean>(true));
                // Clears the flag so that a later resume does not post the event again.
                isJumpAlipay = false;
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (payReceiver != null) {
                // Nulling the receiver after unregistering means unregister is attempted at most
                // once.
                unregisterReceiver(payReceiver);
                payReceiver = null;
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Lists coupons for sale in pages of 20, lets the user select one, creates an order on the server
 * and hands payment to an Alipay or WeChat mini program. Pull-to-refresh and load-more set the
 * page counter and call getDate, whose reply switches between the empty layout and the list
 * layout. The Buy menu calls createSalesCouponOrder, which stores payId and opens
 * MethodPaymentFragment; the chosen method starts the mini program with the query built by
 * getPath. A payment result arrives either through the payReceiver broadcast or, after the Alipay
 * jump, through onResume, and a success path leads to CouponActivity.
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
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.BuyCouponAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.BuyCouponBean;
import com.bh.biz.fragment.MethodPaymentFragment;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuyCouponActivity extends BaseActivity implements OnRefreshLoadmoreListener, View.OnClickListener {

    /**
     * Filled by the view binder before initView runs, so initView can use them directly.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list, rl_have_data_layout;
    RecyclerView rcv_data_list;
    private BuyCouponAdapter adapter;
    private int page = 1;
    private BaseClient client;
    private Dialog dialog;
    /**
     * The selected coupon. It stays null until an item is clicked with type 2, and onClick refuses
     * to create an order while it is null; getPath and the payment fragment read its price.
     */
    private BuyCouponBean buyCouponBean;
    /**
     * Order id taken from the body of a successful createSalesCouponOrder reply, and sent to the
     * mini program as orderId.
     */
    private String payId;
    /**
     * 1 means the Alipay path; any other value set by the payment listener means WeChat. onResume
     * acts only when it is 1.
     */
    private int payType = 1;
    /**
     * Shared with the adapter as its backing list; onRefresh clears it before loading page 1.
     */
    private List<BuyCouponBean> all_list = new ArrayList<>();
    private Dialog tipDialog;
    /**
     * Set only after the Alipay intent has started, and cleared by onResume on the first return.
     */
    private boolean isJumpAlipay = false;
    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            // Registered first so that a payment-result broadcast can reach payReceiver at any
            // time while the screen exists. RECEIVER_NOT_EXPORTED keeps other apps from delivering
            // it. onDestroy unregisters it.
            ContextCompat.registerReceiver(this, payReceiver, new IntentFilter("com.biz.payResult"), ContextCompat.RECEIVER_NOT_EXPORTED);
            setBack();
            setTitle("优惠券");
            setColorStatusBar(R.color.app_color, false);
            // Clicks on the right menu go to onClick, which responds only to tv_right_menu_bar.
            setRight("购买", this);
            adapter = new BuyCouponAdapter(this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(RecyclerView.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);

            adapter.setOnItemClickListener(new BuyCouponAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BuyCouponBean buyCouponBean, int pos, int type) {
                    // type 1 opens the list of applicable brands for that coupon id. type 2
                    // selects the coupon for purchase.
                    if (type == 1) {
                        Intent intent = new Intent(BuyCouponActivity.this, ApplicableBrandActivity.class);
                        intent.putExtra("id", buyCouponBean.getId());
                        startActivity(intent);
                    } else if (type == 2) {
                        // Clicking the row that is already flagged does nothing. Otherwise the
                        // selected coupon and the adapter flag change together, so buyCouponBean
                        // always matches the flagged position.
                        if (pos != adapter.getFlag()) {
                            BuyCouponActivity.this.buyCouponBean = buyCouponBean;
                            adapter.setFlag(pos);
                        }
                    }
                }
            });

            refreshLayout.setOnRefreshLoadmoreListener(this);
            // autoRefresh fires onRefresh, so the first page is loaded through the same path as a
            // manual pull.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right_menu_bar) {
            if (buyCouponBean != null) {
                // The loading dialog shown here is closed either on the success branch of the
                // order reply or by dismiss() on any failure.
                dialog.show();
                createSalesCouponOrder();
            } else {
                ToastUtil.show(this, "请选择需要购买的优惠券");
            }
        }
    }

    /**
     * Posts the user id, the coupon id and its price. Every outcome closes the loading dialog, and
     * only a reply with code "1" goes on to payment selection.
     */
    private void createSalesCouponOrder() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("salesId", buyCouponBean.getId());
            params.put("money", buyCouponBean.getPrice());
            client.postHttpRequest("https://app.example/mce/couponController/createSalesCouponOrder.do", params, new Response() {
                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONObject jsonObject = new JSONObject(t.toString());
                        String code = jsonObject.getString("code");
                        // On code "1" the order id is read from response.body. For any other code
                        // the server's msg is shown through dismiss.
                        if ("1".equals(code)) {
                            dialog.dismiss();
                            JSONObject response = jsonObject.getJSONObject("response");
                            payId = response.getString("body");
                            // The price string is parsed to a double for the fragment's amount
                            // display. The same string is sent unparsed as money in getPath.
                            MethodPaymentFragment fragment = MethodPaymentFragment.getInstance(StringUtil.parseDouble(buyCouponBean.getPrice()));
                            fragment.setOnItemClickListener(listener);
                            fragment.show(getSupportFragmentManager(), "buyCouponFragment");
                        } else {
                            dismiss(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        dismiss("购买优惠券失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismiss("购买优惠券失败");
                }
            });
        } catch (Exception e) {
            dismiss("购买优惠券失败");
        }
    }

    // 支付方式选择监听
    private MethodPaymentFragment.OnMethodItemListener listener = new MethodPaymentFragment.OnMethodItemListener() {
        @Override
        public void onMethodItemListener(int type) {
            // Remembered so that onResume can tell whether the user left for Alipay.
            payType = type;
            if (payType == 1) {
                alipayApplets();
            } else {
                weixinApplets();
            }
        }
    };


    // 支付结果广播
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an intent with action com.biz.payResult, an int extra type of 2 and a string
            // extra code of "1" counts as success. Every other combination, including a null
            // intent, shows the failure tip.
            if (intent != null) {
                if ("com.biz.payResult".equals(intent.getAction())) {
                    int type = intent.getIntExtra("type", -1);
                    if (type == 2) {
                        String code = intent.getStringExtra("code");
                        if ("1".equals(code)) {
                            // true makes the tip's button open CouponActivity and close this
                            // screen.
                            showTipDialog("支付成功", true);
                        } else {
                            showTipDialog("支付失败", false);
                        }
                    } else {
                        showTipDialog("支付失败", false);
                    }
                } else {
                    showTipDialog("支付失败", false);
                }
            } else {
                showTipDialog("支付失败", false);
            }
        }
    };

    // 跳转支付宝小程序
    private void alipayApplets() {
        try {
            // Stops before building the URI when the Alipay package is not installed, so
            // startActivity is not reached.
            if (!Tool.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
                showTipDialog("该设备未安装支付宝", false);
                return;
            }
            // The whole query from getPath is URL-encoded, so its = and & stay inside the page
            // parameter. For example orderId=A1&money=9.9 becomes orderId%3DA1%26money%3D9.9
            // rather than splitting into separate URI parameters.
            String path = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/pay/pay?" + URLEncoder.encode(getPath(), "UTF-8");
            Uri uri = Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            // Set after startActivity returns, so a failed launch that goes to the catch block
            // leaves onResume inactive.
            isJumpAlipay = true;
        } catch (Exception e) {
            showTipDialog("支付失败", false);
        }
    }

    private void weixinApplets() {
        try {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            // Shows a tip and returns when WeChat is absent, so no request is sent.
            if (!wxApi.isWXAppInstalled()) {
                showTipDialog("该设备未安装微信", false);
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            // Unlike the Alipay path, the query is appended unencoded, because it becomes the mini
            // program path itself.
            req.path = "pages/pay/pay?" + getPath();
            req.miniprogramType = 0;
            wxApi.sendReq(req);
        } catch (Exception e) {
            showTipDialog("支付失败", false);
        }
    }

    private String getPath() {
        // For example payId "A1" and price "9.9" give orderId=A1&money=9.9&orderType=3. It needs
        // both payId and buyCouponBean, so it is only valid after a successful order.
        return "orderId=" + payId + "&money=" + buyCouponBean.getPrice() + "&orderType=3";
    }

    /**
     * flag controls what the confirm button does: true dismisses the dialog, opens CouponActivity
     * and finishes this screen; false only dismisses. The tipDialog field is replaced on each
     * call.
     */
    private void showTipDialog(String msg, boolean flag) {
        try {
            tipDialog = DialogUtil.showConfirmDialog(this, msg, "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tipDialog.dismiss();
                        // 是否需要跳转到优惠券页面
                        if (flag) {
                            Tool.startActivity(BuyCouponActivity.this, CouponActivity.class);
                            finish();
                        }
                    } catch (Exception e) {

                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Always closes the loading dialog. A null or empty msg skips the tip, so callers can pass an
     * empty string to only hide the spinner.
     */
    private void dismiss(String msg) {
        try {
            dialog.dismiss();
            if (!TextUtils.isEmpty(msg)) {
                showTipDialog(msg, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests one page of 20 coupons. The value of page decides both the request and how an empty
     * reply is shown.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("page", page);
            params.put("row", 20);
            client.postHttpRequest("https://app.example/mce/couponController/getSalesCoupon.do", params, new Response() {
                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONObject jsonObject = new JSONObject(t.toString());
                        String code = jsonObject.getString("code");
                        if ("1".equals(code)) {
                            JSONObject response = jsonObject.getJSONObject("response");
                            List<BuyCouponBean> list = JsonUtil.getList(response.toString(), "body", new TypeToken<List<BuyCouponBean>>() {
                            });
                            // A non-empty page shows the list layout. A page with fewer than 20
                            // items turns off further load-more; for example 12 items stops
                            // paging, while exactly 20 resets it so another load-more can ask for
                            // the next page.
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.show(BuyCouponActivity.this, jsonObject.getString("msg"));
                        }
                        // Both finish calls run whatever gesture started the request, so the
                        // spinner also stops when code is not "1".
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        ToastUtil.show(BuyCouponActivity.this, "获取数据失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Undoes the increment made by onLoadmore so a retry asks for the same page.
                    // The page number is never lowered below 1.
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtil.show(BuyCouponActivity.this, "获取数据失败");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Incremented before the request; onFailure steps it back.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging and empties the shared list before fetching, so page 1 replaces the
        // current rows.
        page = 1;
        all_list.clear();
        getDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册支付结果广播
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // After returning from the Alipay jump, the screen moves to CouponActivity whatever
            // the payment result. The flag is cleared first so a later resume does not repeat the
            // move.
            if (payType == 1) {
                if (isJumpAlipay) {
                    isJumpAlipay = false;
                    Tool.startActivity(this, CouponActivity.class);
                    finish();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_coupon;
    }
}

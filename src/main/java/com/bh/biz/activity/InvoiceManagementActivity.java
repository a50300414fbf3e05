/*
 * Lists orders that are not yet invoiced, page by page and filtered by a search keyword, and lets
 * the user tick orders. It keeps a signed running total of the ticked orders and, on submit,
 * checks them with the server before opening the invoice application screen. initView wires the
 * list, search box and refresh layout, then starts the first load through autoRefresh. onRefresh
 * resets page, total and list before calling getDate, and onLoadmore advances page before calling
 * getDate. Each request carries a sequence number so only the newest response is applied. Submit
 * runs onClick, getOrderIds, getDtOrderIsNotApply and toApplyInvoiceActivity, and a MessageEvent
 * carrying true forces a full refresh.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.InvoiceManagementAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.InvoiceManagementBean;
import com.bh.biz.bean.MessageEvent;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 开票管理
 *
 */
public class InvoiceManagementActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener {

    /**
     * The view fields without modifiers are filled by the generated view binder, which needs
     * package access to assign them.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private InvoiceManagementAdapter adapter;
    TextView tv_total_paied_history;
    TextView tv_payment_collection_history;
    private BaseClient client;
    /**
     * One-based page number sent to the server; onLoadmore raises it, onRefresh resets it to 1,
     * and a failed request rolls it back.
     */
    private int page = 1;
    /**
     * Raised for every request sent; a response is applied only if its captured value still equals
     * this, so stale pages never overwrite newer ones.
     */
    private int requestSeq = 0;
    /**
     * Handed to the adapter at construction; onRefresh clears it and notifies the adapter so old
     * rows vanish before new data arrives.
     */
    private List<InvoiceManagementBean> all_list = new ArrayList<>();
    private Dialog dialog;
    /**
     * Signed sum of the ticked rows, reset to zero on every refresh and passed to
     * ApplyInvoiceActivity as the amount.
     */
    private double totalMoney = 0.00;
    LinearLayout ll_payment_history;
    EditText et_search_bar;

    @Override
    public int getContentViewId() {
        return R.layout.activity_invoice_management;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            // Registered here and unregistered in onDestroy so Event can receive refresh requests
            // while the screen exists.
            EventBus.getDefault().register(this);
            setColorStatusBar(R.color.app_color, false, 48);
            setRight("开票记录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tool.startActivity(InvoiceManagementActivity.this, BillingRecordActivity.class);
                }
            });
            setHint("请输入订单号搜索");
            setBack();
            adapter = new InvoiceManagementAdapter(this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new InvoiceManagementAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(InvoiceManagementBean invoiceManagementBean, int position, int type) {
                    // Type 1 toggles the row's tick, and type 2 opens the order detail for that
                    // row.
                    if (type == 1) {
                        // The new state is computed before checkItem, so the total is added to or
                        // reduced by the same state the row now shows.
                        boolean isCheck = !invoiceManagementBean.isCheck();
                        adapter.checkItem(isCheck, position);
                        setTotalMoney(isCheck, invoiceManagementBean.getMerchantOrderState(), invoiceManagementBean.getOrigin());
                    } else if (type == 2) {
                        Intent intent = new Intent(InvoiceManagementActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderId", invoiceManagementBean.getMcid());
                        intent.putExtra("orderState", "");
                        startActivity(intent);
                    }
                }
            });
            et_search_bar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit refreshes the list, which also drops all ticks and the total;
                    // getDate reads the keyword from this box when it sends, and rapid typing is
                    // settled by the requestSeq check.
                    onRefresh(refreshLayout);
                }
            });
            // The listener must be set before autoRefresh, since autoRefresh drives the first load
            // through onRefresh.
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();
            tv_payment_collection_history.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * 计算总金额
     *
     * @param isCheck
     * @param merchantOrderState
     * @param origin
     */
    private void setTotalMoney(boolean isCheck, int merchantOrderState, String origin) {
        try {
            // Amount parsed from the row's origin string, then given a sign by order state.
            double money = StringUtil.parseDouble(origin);
            // Orders in state 5 or above count against the total; an origin of "30.00" in state 5
            // contributes -30.00.
            if (merchantOrderState >= 5) {
                money = Arith.mul(money, -1.0);
            }
            // Ticking a row applies Arith.add with the signed amount; unticking applies Arith.del
            // with the same amount.
            if (isCheck) {
                totalMoney = Arith.add(totalMoney, money);
            } else {
                totalMoney = Arith.del(totalMoney, money);
            }
            tv_total_paied_history.setText("合计¥" + StringUtil.getAmountFormat(totalMoney));
            // The submit button is enabled only for a positive total: ticking +30 and -50 gives
            // -20, leaving it greyed and disabled.
            if (totalMoney > 0) {
                tv_payment_collection_history.setEnabled(true);
                tv_payment_collection_history.setBackgroundColor(getResources().getColor(R.color.app_color));
            } else {
                tv_payment_collection_history.setEnabled(false);
                tv_payment_collection_history.setBackgroundColor(0xffdcdcdc);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取待开票数据
     */
    private void getDate() {
        try {
            // Asks for 30 rows per page, filtered by the current search text.
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("page", page);
            params.put("row", 30);
            params.put("keyword", et_search_bar.getText().toString());
            // Captures this request's number; the callbacks compare it against requestSeq before
            // touching any state.
            final int seq = ++requestSeq;
            client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/getNotInvoicingApplyOrderList.do", params, new Response() {
                @Override
                public void onSuccess(Object object) {
                    // A newer request has been sent since, so this response is dropped without
                    // ending the refresh animation.
                    if (seq != requestSeq) return;
                    try {
                        JSONObject json = new JSONObject(object.toString());
                        if ("1".equals(json.getString("code"))) {
                            ll_payment_history.setVisibility(View.VISIBLE);
                            // Rows are read from the notInvoicingApplyOrderList array of a
                            // response whose code is "1".
                            List<InvoiceManagementBean> addList = JsonUtil.getList1(json.toString(), "notInvoicingApplyOrderList", new TypeToken<List<InvoiceManagementBean>>() {
                            });
                            if (null != addList && addList.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page (fewer than 30 rows) marks the end of the data; a
                                // full page resets that mark so load-more works again after an
                                // earlier end.
                                if (addList.size() < 30) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(addList);
                            } else {
                                // An empty later page keeps the rows already shown; only an empty
                                // first page switches to the no-data view.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(InvoiceManagementActivity.this, json.optString("msg"));
                        }
                        // Both indicators are finished because the same callback serves a
                        // pull-to-refresh and a load-more.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    } catch (Exception ex) {
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (seq != requestSeq) return;
                    // Undoes onLoadmore's increment so the next load-more asks for the same page:
                    // a failed page 3 leaves page at 2, and the retry asks for 3 again.
                    if (page > 1) page--;
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    ToastUtil.show(InvoiceManagementActivity.this, "加载失败");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_payment_collection_history) {
            // The loading dialog is shown here and dismissed later by getOrderIds or by the
            // request callbacks.
            dialog.show();
            getOrderIds();
        }
    }

    /**
     * 获取订单
     */
    private void getOrderIds() {
        try {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != adapter) {
                            List<InvoiceManagementBean> list = adapter.getList();
                            if (null != list && list.size() > 0) {
                                StringBuilder orderBuilder = new StringBuilder();
                                StringBuilder buyOrderIds = new StringBuilder();
                                // Builds two comma lists from the pay ids of ticked rows: ids A
                                // and B give "A,B" and "'A','B'".
                                for (InvoiceManagementBean bean : list) {
                                    if (bean.isCheck()) {
                                        String orderId = bean.getPay_id();
                                        orderBuilder.append(orderId).append(",");
                                        buyOrderIds.append("'").append(orderId).append("'").append(",");
                                    }
                                }
                                // Removes the trailing comma from both lists; this branch runs
                                // only if at least one row was ticked.
                                if (orderBuilder.toString().length() > 0 && buyOrderIds.length() > 0) {
                                    orderBuilder.deleteCharAt(orderBuilder.toString().length() - 1);
                                    buyOrderIds.deleteCharAt(buyOrderIds.toString().length() - 1);
                                    getDtOrderIsNotApply(buyOrderIds.toString(), orderBuilder.toString());
                                    // Returns without dismissing, because the request started
                                    // above dismisses the dialog when it ends.
                                    return;
                                }
                            }
                        }
                        // No row is ticked, so the dialog closes without a message.
                        dialog.dismiss();
                    } catch (Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(InvoiceManagementActivity.this, "申请开票失败");
                    }
                }
            });

        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(InvoiceManagementActivity.this, "申请开票失败");
        }
    }

    /**
     * 请求申请开票接口
     *
     * @param dtOrderIds
     */
    private void getDtOrderIsNotApply(String dtOrderIds, final String orderId) {
        // The quoted list is sent to the server as orderIds, while the plain list is kept for the
        // invoice screen.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("orderIds", dtOrderIds);
            client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/getDtOrderIsNotApply.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(InvoiceManagementActivity.this, "申请开票失败");
                }

                @Override
                public void onSuccess(Object result) {
                    // Dismissed before parsing, so the dialog closes whatever the response holds.
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if ("1".equals(jsonObject.getString("code"))) {
                            // Code "1" lets the selection proceed; any other code shows the
                            // server's msg.
                            toApplyInvoiceActivity(orderId);
                        } else {
                            ToastUtil.show(InvoiceManagementActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.show(InvoiceManagementActivity.this, "申请开票失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(InvoiceManagementActivity.this, "申请开票失败");
        }
    }

    /**
     * 跳转到开票
     *
     * @param orderId
     */
    private void toApplyInvoiceActivity(String orderId) {
        // Passes the plain comma list of pay ids and the current signed total as a double.
        Intent intent = new Intent(InvoiceManagementActivity.this, ApplyInvoiceActivity.class);
        intent.putExtra("orderIds", orderId);
        intent.putExtra("money", totalMoney);
        startActivity(intent);


    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Requests the next page; onFailure in getDate undoes this increment.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ticks are lost when the list is cleared, so the total and the disabled button are reset
        // to match.
        totalMoney = 0.00;
        tv_total_paied_history.setText("合计¥0.00");
        tv_payment_collection_history.setEnabled(false);
        tv_payment_collection_history.setBackgroundColor(0xffdcdcdc);
        page = 1;
        all_list.clear();
        if (null != adapter)
            adapter.notifyDataSetChanged();
        // Always reloads from page 1 with the current keyword.
        getDate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> event) {
        // A false payload is ignored; only true reloads the list.
        if (event.getData()) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Lists the current user's orders in three state tabs, with pull-to-refresh and paged loading, and
 * lets the user confirm receipt of an order. initView wires the adapter, list listener and tab
 * clicks, then shows the loading dialog and calls onRefresh. onRefresh and onLoadMore set curpage
 * and call getData, which posts the state, the page and a page size of 15, and appends the
 * returned orders to all_list, the list shared with the adapter. A request counter lets only the
 * latest list response take effect. Confirming receipt goes from showDialog to receipt, which
 * removes the row from the adapter on success.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.MyPurchaseOrderAdapter;
import com.rennotia.bean.OrderBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPurchaseOrderActivity extends BaseActivity implements View.OnClickListener, ScrollerListView.IXListViewListener {
    /**
     * State codes sent as "state": tab one sends PURCHASED (1), tab two SHIPPED (2) and tab three
     * RECEIVED (3).
     */
    private final int PURCHASED = 1, RECEIVED = 3;
    RelativeLayout rl_tab1_order_view;
    RelativeLayout rl_tab2_order_view;
    RelativeLayout rl_tab3_order_view;
    TextView tv_tab1_order_view;
    TextView tv_tab2_order_view;
    TextView tv_tab3_order_view;
    View view_tab1_order_view;
    View view_tab2_order_view;
    View view_tab3_order_view;
    LinearLayout line_head;
    ScrollerListView slv_list_order_view;
    LinearLayout line_footer;
    LinearLayout ll_system_message_not;
    private MyPurchaseOrderAdapter cAdapter;
    private BaseClient client;
    private Dialog dialog;
    /**
     * The same list instance is handed to the adapter; it is cleared and appended in place, and
     * notifyDataSetChanged makes the list redraw.
     */
    private List<OrderBean> all_list = new ArrayList<>();
    public static final int SHIPPED = 2;
    /**
     * curpage is the 1-based page last requested: onRefresh resets it to 1, onLoadMore increments
     * it and onListFailed steps it back.
     */
    private int curpage, order_status = PURCHASED;
    /**
     * Incremented for each list request; only the response to the latest request is applied.
     */
    private int requestSeq;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_purchase_order;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("销售订单");
        setLeftBack();
        client = new BaseClient();
        // One loading dialog is shared by list loading and receipt confirmation, and each response
        // dismisses it.
        dialog = DialogUtil.createLoadingDialog(MyPurchaseOrderActivity.this, "请稍后...");
        cAdapter = new MyPurchaseOrderAdapter(MyPurchaseOrderActivity.this, all_list);
        slv_list_order_view.setAdapter(cAdapter);
        slv_list_order_view.setPullLoadEnable(true);
        slv_list_order_view.setXListViewListener(this);
        cAdapter.setOnItemClickListener(new MyPurchaseOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrderBean bean, int position, int type) {
                if (type == 0) {
                    Intent intent = new Intent(MyPurchaseOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else if (type == 1) {
                    showDialog(bean.getId(), position);
                }
            }
        });

        rl_tab1_order_view.setOnClickListener(this);
        rl_tab2_order_view.setOnClickListener(this);
        rl_tab3_order_view.setOnClickListener(this);
        // The dialog is shown before the first request so progress stays visible until a getData
        // callback dismisses it.
        dialog.show();
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tab1_order_view:
                initbgTitleStatus();
                tv_tab1_order_view.setTextColor(0xFF1A81C7);
                view_tab1_order_view.setVisibility(View.VISIBLE);
                order_status = PURCHASED;
                MyPurchaseOrderActivity.this.onRefresh();
                break;
            case R.id.rl_tab2_order_view:
                initbgTitleStatus();
                tv_tab2_order_view.setTextColor(0xFF1A81C7);
                view_tab2_order_view.setVisibility(View.VISIBLE);
                order_status = SHIPPED;
                MyPurchaseOrderActivity.this.onRefresh();
                break;
            case R.id.rl_tab3_order_view:
                initbgTitleStatus();
                tv_tab3_order_view.setTextColor(0xFF1A81C7);
                view_tab3_order_view.setVisibility(View.VISIBLE);
                order_status = RECEIVED;
                MyPurchaseOrderActivity.this.onRefresh();
                break;
        }
    }

    /**
     * Resets all three labels to 0xFF3C3C3C and hides every indicator, so only the one set
     * afterwards is visible.
     */
    private void initbgTitleStatus() {
        tv_tab1_order_view.setTextColor(0xFF3C3C3C);
        tv_tab2_order_view.setTextColor(0xFF3C3C3C);
        tv_tab3_order_view.setTextColor(0xFF3C3C3C);
        view_tab1_order_view.setVisibility(View.GONE);
        view_tab2_order_view.setVisibility(View.GONE);
        view_tab3_order_view.setVisibility(View.GONE);
    }

    /**
     * 确认收货
     */
    private void showDialog(final String orderId, final int position) {
        // Neither back nor an outside touch closes this dialog, so the user must pick a button.
        // Only the positive button has a listener; it shows the loading dialog and calls receipt
        // with the order id and row position captured here.
        new CircleDialog.Builder()
                .setTitle("确认收货")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("是否执行该操作？")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = 0xFF666666;
                        params.textSize = 50;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = 0xFF2989DE;
                    }
                })
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.show();
                        receipt(orderId, position);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Posts userId and shelfOrderId. A reply whose code is 0 removes the row at position from the
     * adapter and shows the empty view when no rows remain; any other code shows the server's msg.
     */
    private void receipt(String orderId, final int position) {
        BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
        p.put("userId", App.user.getUserId());
        p.put("shelfOrderId", orderId);
        client.postHttpRequest("http://203.0.113.10:8606/backlogStockController/confirmationOfReceipt.do", p, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialog.dismiss();
                ToastUtil.show(MyPurchaseOrderActivity.this, "收货失败");
            }

            @Override
            public void onSuccess(Object arg0) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(arg0.toString());
                    if (jsonObject.getInt("code") == 0) {
                        ToastUtil.show(MyPurchaseOrderActivity.this, "收货成功");
                        cAdapter.removeItem(position);
                        if (cAdapter.getSize() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.show(MyPurchaseOrderActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getData() {
        BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
        p.put("userId", App.user.getUserId());
        p.put("state", order_status);
        p.put("type", 2);
        p.put("page", curpage);
        p.put("row", 15);
        // Each call takes a new sequence number, and the callbacks return early when a later
        // request has been made since. Example: a refresh sends seq 4, a tab switch then sends seq
        // 5, and the late reply for 4 is dropped, so it cannot append the old tab's orders.
        final int seq = ++requestSeq;
        client.postHttpRequest("http://203.0.113.10:8606/backlogStockController/getShelfOrderList.do", p, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The dialog is dismissed before the staleness check, so even a dropped reply
                // hides it.
                dialog.dismiss();
                if (seq != requestSeq) {
                    return;
                }
                onListFailed();
                ToastUtil.show(MyPurchaseOrderActivity.this, "获取订单列表失败");
            }

            @Override
            public void onSuccess(Object arg0) {
                dialog.dismiss();
                if (seq != requestSeq) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(arg0.toString());
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject object = jsonObject.getJSONObject("response");
                        // The orders sit under response.body and are parsed into OrderBean objects
                        // with the TypeToken; a null or empty result falls to the else branch
                        // below.
                        List<OrderBean> list = JsonUtil.getList(object.toString(), "body", new TypeToken<List<OrderBean>>() {
                        });
                        if (list != null && list.size() != 0) {
                            ll_system_message_not.setVisibility(View.GONE);
                            all_list.addAll(list);
                            cAdapter.notifyDataSetChanged();
                            // A full page of 15 rows keeps the load-more footer, since more rows
                            // may follow. A shorter page, say 9 rows, is taken as the last one and
                            // the footer is hidden. The head and footer lines are hidden either
                            // way.
                            if (list.size() < 15) {
                                slv_list_order_view.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_order_view.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty page shows the empty view only when nothing is listed yet.
                            // On page 1 the list is also cleared and redrawn; on later pages the
                            // rows already shown stay and only the footer is hidden.
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpage == 1) {
                                slv_list_order_view.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_order_view.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Both indicators are stopped because the same callback ends either a pull
                        // refresh or a load-more.
                        slv_list_order_view.stopRefresh();
                        slv_list_order_view.stopLoadMore();
                    } else {
                        // A non-zero code counts as failure: the indicators stop and the page
                        // number is rolled back before the server's msg is shown.
                        onListFailed();
                        ToastUtil.show(MyPurchaseOrderActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    onListFailed();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops both indicators and undoes the page increment from onLoadMore, so the next load-more
     * asks for the same page again. Example: loading page 3 fails, curpage drops to 2, and the
     * next onLoadMore requests page 3 again; page 1 is never lowered.
     */
    private void onListFailed() {
        slv_list_order_view.stopRefresh();
        slv_list_order_view.stopLoadMore();
        if (curpage > 1) {
            curpage -= 1;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing before the request empties the screen at once. curpage must be 1 before getData
        // runs, because getData reads it for the "page" parameter.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before getData so the request carries the next page; onListFailed reverses
        // this on failure.
        curpage++;
        getData();
    }
}

/*
 * Shows a paged, pull-to-refresh list of supply orders for the current user, filtered by an order
 * state from the fragment arguments and by a keyword and month that arrive in a local "refresh"
 * broadcast. onCreateView inflates once and runs initView, which creates the client and loading
 * dialog, registers the receiver, wires the adapter and item actions, then calls autoRefresh.
 * onRefresh and onLoadmore set page and call getDate, whose callback passes each page of up to 20
 * orders to the adapter and switches between the empty and data layouts. Item actions open
 * details, dial the warehouse, confirm receipt (a POST followed by a refresh) or open route
 * search.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.activity.DrivingRouteSearchActivity;
import com.bh.biz.activity.OrderDetailActivity;
import com.bh.biz.adapter.OrderListAdapter;
import com.bh.biz.bean.SupplyOrder;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderListFragment extends Fragment implements OnRefreshLoadmoreListener {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.rl_no_data_list)
    RelativeLayout rl_no_data_list;

    @Bind(R.id.rl_have_data_layout)
    RelativeLayout rl_have_data_layout;
    @Bind(R.id.rcv_data_list)
    RecyclerView rcv_data_list;
    /**
     * Read from the "orderState" argument in initView and sent with every list request; it stays
     * null if no arguments were set.
     */
    private String orderState;
    private BaseClient client;
    /**
     * 1-based page number: onRefresh resets it to 1, onLoadmore increments it before requesting,
     * and a failed load steps it back unless it is already 1.
     */
    private int page = 1;
    private OrderListAdapter adapter;
    private List<SupplyOrder> all_list = new ArrayList<>();
    private Dialog tipDialog;
    private Dialog loadingDialog;
    private View view;

    /**
     * Both filters start empty and are overwritten by each broadcast; getStringExtra returns null
     * for an extra the sender left out.
     */
    private String keyword = "";
    private String month = "";
    private LocalBroadcastManager broadcastManager;

    /**
     * Registered for the "refresh" action in registerReceiver, so any local broadcast with that
     * action restarts the list from page 1 with the new filters.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            keyword = intent.getStringExtra("search_text");
            month = intent.getStringExtra("month");
            final boolean isShowDialog = intent.getBooleanExtra("isShowDialog", false);

            // The refresh is posted to a Handler on the current thread's looper, so it runs after
            // onReceive has returned rather than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The loading dialog is shown only when the sender asks for it; both getDate
                    // callbacks dismiss it.
                    if (isShowDialog) {
                        loadingDialog.show();
                    }
                    onRefresh(refreshLayout);
                }
            });

        }
    };

    /**
     * The view field caches the inflated layout, so binding and initView run once per fragment
     * instance even when the framework asks for the view again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view, detaching it from its previous parent
        if (view != null) {
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                // A View can have only one parent, and the framework throws when it adds a view
                // that is still attached elsewhere.
                p.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.include_list_data_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    /**
     * Stores the state under "orderState", the key initView reads back.
     */
    public static OrderListFragment newInstance(String orderState) {
        Bundle args = new Bundle();
        args.putString("orderState", orderState);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Order matters: client and loadingDialog must exist before autoRefresh reaches onRefresh and
     * getDate, which use both. Any exception here is caught and ignored, so the steps after it are
     * skipped without a message.
     */
    private void initView() {
        try {
            client = new BaseClient();
            loadingDialog = DialogUtil.createLoadingDialog(getActivity());
            registerReceiver();
            Bundle bundle = getArguments();
            if (bundle != null) {
                orderState = bundle.getString("orderState");
            }
            adapter = new OrderListAdapter(getActivity(), all_list);
            LinearLayoutManager linearHorizontal = new LinearLayoutManager(getActivity());
            linearHorizontal.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearHorizontal);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SupplyOrder bean, int position, int viewId) {
                    // The adapter reports which part was tapped: 1 opens details, 2 dials the
                    // warehouse, 3 confirms receipt, 4 opens route search; any other value does
                    // nothing.
                    if (viewId == 1) {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        // The numeric id is turned into a String; receipt confirmation and route
                        // search pass getPayId instead, under the same "orderId" name in the route
                        // case.
                        intent.putExtra("orderId", bean.getId() + "");
                        intent.putExtra("orderState", bean.getOrderState());
                        startActivity(intent);
                    } else if (viewId == 2) {
                        callWarehousePhone(bean.getWarehousePhone());
                    } else if (viewId == 3) {
                        confirmReceipt(bean.getPayId());
                    } else if (viewId == 4) {
                        Intent intent = new Intent(getActivity(), DrivingRouteSearchActivity.class);
                        intent.putExtra("orderId", bean.getPayId());
                        startActivity(intent);
                    }
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();
        } catch (Exception e) {

        }

    }

    /**
     * Shows the number in a prompt and dials only after the user confirms. tipDialog is kept in a
     * field so the click listener can dismiss it, and confirmReceipt reuses the same field.
     */
    private void callWarehousePhone(final String phone) {
        try {
            tipDialog = DialogUtil.showPromptDialog(getActivity(), "确认联系供货方，拨打" + phone + "？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    Tool.call(getActivity(), phone);
                }
            });
            tipDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Two steps: a prompt first, then confirm with the loading dialog shown; both of confirm's
     * callbacks dismiss that dialog.
     */
    private void confirmReceipt(final String orderId) {
        try {
            tipDialog = DialogUtil.showPromptDialog(getActivity(), "是否确认收货？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    loadingDialog.show();
                    confirm(orderId);
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Posts warehouseOrderId and reads a JSON reply with a boolean "success"; true shows a toast
     * and reloads from page 1, false shows the server's "msg". A parse error only prints a stack
     * trace, after the dialog is already dismissed.
     */
    private void confirm(String orderId) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("warehouseOrderId", orderId);
            client.postHttpRequest("http://203.0.113.10:8606/orderController.do?confirmReceipt", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    loadingDialog.dismiss();
                    ToastUtil.show(getActivity(), "确认收货失败");
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        loadingDialog.dismiss();
                        JSONObject object = new JSONObject(t.toString());
                        if (object.getBoolean("success")) {
                            ToastUtil.show(getActivity(), "收货成功");
                            onRefresh(refreshLayout);
                        } else {
                            ToastUtil.show(getActivity(), object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Sends userId, the state, keyword and month filters, pageNum and a fixed pageSize of 20; that
     * 20 must match the size check in onSuccess that decides whether more pages exist.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("orderState", orderState);
            params.put("keyword", keyword);
            params.put("month", month);
            params.put("pageNum", page);
            params.put("pageSize", 20);
            client.postHttpRequest("http://203.0.113.10:8606/orderController.do?getSupplyOrderListByUserId", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    loadingDialog.dismiss();
                    // Undoes onLoadmore's increment so the next load-more asks for the same page
                    // again; a failed refresh leaves page at 1.
                    if (page > 1) {
                        page--;
                    }
                    // ButterKnife.unbind in onDetach nulls refreshLayout, so a reply that arrives
                    // after detach stops here.
                    if (refreshLayout == null) return;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        loadingDialog.dismiss();
                        JSONObject object = new JSONObject(t.toString());
                        // The orders are read from the top-level "list" key of the reply.
                        List<SupplyOrder> list = JsonUtil.getList(object.toString(), "list", new TypeToken<List<SupplyOrder>>() {
                        });
                        if (list != null && list.size() > 0) {
                            rl_no_data_list.setVisibility(View.GONE);
                            rl_have_data_layout.setVisibility(View.VISIBLE);
                            // A short page ends paging: with 45 orders the pages hold 20, 20 and
                            // 5, and the 5 turns load-more off. A full page calls resetNoMoreData,
                            // which turns it back on after an earlier short page.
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
                        // Both finish calls run on every parsed reply, so whichever indicator
                        // (refresh or load-more) is active stops.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Requests the next page; a failure in getDate steps page back.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Runs for the pull gesture, autoRefresh, the broadcast and a successful receipt. It
        // clears all_list, the list handed to the adapter's constructor. adapter is null if
        // initView has not reached its creation.
        page = 1;
        all_list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getDate();
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts from inside this app with the "refresh"
     * action are delivered.
     */
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    /**
     * Unregisters the receiver registered in initView and nulls the bound views.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
        ButterKnife.unbind(this);
    }

}

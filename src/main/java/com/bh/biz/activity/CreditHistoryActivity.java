/*
 * Shows a user's credit list and the total owed, loaded from a single POST endpoint into a
 * pull-to-refresh RecyclerView. initView builds the client, adapter and listeners, then starts an
 * automatic refresh. onRefresh, onLoadmore and a true EventBus event all end in getDate, whose
 * callback updates the total, switches between the empty and list layouts and stops the refresh
 * indicators. Tapping a row opens WhiteRecordActivity with that row's settledUserId, and the
 * header actions open GoPaymentActivity or OldWhiteActivity. The activity registers with EventBus
 * in initView and unregisters in onDestroy.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.CreditHistoryAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.CreditHistoryBean;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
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

public class CreditHistoryActivity extends BaseActivity implements OnRefreshLoadmoreListener, View.OnClickListener {

    /**
     * Assigned by CreditHistoryActivity$$ViewBinder from the layout; package-private so that
     * binder can write them.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    TextView tv_total_paied_history;
    TextView tv_payment_collection_history;
    LinearLayout ll_payment_history;
    private BaseClient client;
    /**
     * Reset to 1 on refresh and increased on load-more; getDate reads it only to decide whether an
     * empty result shows the empty layout.
     */
    private int page = 1;
    /**
     * Total sent by the server as a string and formatted by setPaymentView; it stays "0" until the
     * first successful response.
     */
    private String paidAll = "0";
    private CreditHistoryAdapter adapter;
    /**
     * The same list instance the adapter is constructed with; onRefresh clears it before each
     * reload.
     */
    private List<CreditHistoryBean> all_list = new ArrayList<>();


    @Override
    public void initView() {
        try {
            client = new BaseClient();
            // Registered before any refresh starts, so an Event posted while loading reaches this
            // screen; paired with unregister in onDestroy.
            EventBus.getDefault().register(this);

            setBack();
            setTitle("白条额度");
            setRight("老版白条", this);
            setColorStatusBar(R.color.app_color, false);
            adapter = new CreditHistoryAdapter(this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new CreditHistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CreditHistoryBean item, int position) {
                    Intent intent = new Intent(CreditHistoryActivity.this, WhiteRecordActivity.class);
                    intent.putExtra("settledUserId", item.getSettledUserId());
                    startActivity(intent);
                }
            });
            // The listener is set before autoRefresh so the automatic refresh calls onRefresh and
            // thus getDate; load-more is then turned off.
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();
            refreshLayout.setEnableLoadmore(false);

            tv_payment_collection_history.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
            netRequestParams.put("userId", UserUtil.getUserId(this));
            client.postHttpRequest("http://203.0.113.10:8606/orderController/getUserBaiList.do", netRequestParams, new Response() {
                @Override
                public void onSuccess(Object results) {
                    try {
                        JSONObject jsonObject = new JSONObject(results.toString());
                        String code = jsonObject.getString("code");
                        // Only code "1" counts as success; any other code shows the server's msg
                        // and leaves the layouts unchanged.
                        if ("1".equals(code)) {
                            paidAll = jsonObject.getString("paidAll");
                            setPaymentView();
                            List<CreditHistoryBean> all = JsonUtil.getList(results.toString(), "userBaiList", new TypeToken<List<CreditHistoryBean>>() {

                            });
                            if (all != null && all.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A page with fewer than 20 rows is treated as the last one: 12
                                // rows marks no more data, while 20 rows clears that mark.
                                if (all.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(all);
                            } else {
                                // An empty result hides the list only on the first page, so an
                                // empty later page keeps the rows already shown.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(CreditHistoryActivity.this, jsonObject.getString("msg"));
                        }
                        // Both indicators are finished on every path because the same callback
                        // serves both refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        ToastUtil.show(CreditHistoryActivity.this, "数据异常");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtil.show(CreditHistoryActivity.this, "网络异常");
                }
            });
        } catch (Exception e) {

        }
    }

    private void setPaymentView() {
        try {
            // Runs before the list is parsed, so the total appears even when the list comes back
            // empty.
            tv_total_paied_history.setText("合计欠款¥" + StringUtil.getAmountFormat(paidAll));
            ll_payment_history.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page to 1 lets getDate show the empty layout if the reloaded list has no rows.
        page = 1;
        all_list.clear();
        getDate();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_credit_history;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_payment_collection_history:
                Tool.startActivity(this, GoPaymentActivity.class);
                break;
            // The right-bar entry that initView registers with this listener.
            case R.id.tv_right_menu_bar:
                Tool.startActivity(this, OldWhiteActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> result) {
        // Only a true payload triggers a reload; a false one is ignored.
        if (result.getData()) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Lists the user's saved delivery addresses and lets the user edit one or add a new one. When
 * started with "isNeedSelect" equal to "1", it also returns a tapped address to the caller.
 * initView registers with EventBus, wires the adapter and starts an automatic refresh. onRefresh
 * requests page 1 with up to 100 entries, and load-more is disabled, so a single request fills the
 * list. An EventBus message carrying true reloads the list, and onDestroy unregisters.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.AddressAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.SupplyAddress;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AddressManagerActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    TextView tv_add_address;
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private int page = 1;
    private BaseClient client;
    private AddressAdapter adapter;
    /**
     * This list is handed to the adapter and cleared by onRefresh before each load.
     */
    private List<SupplyAddress> all_list = new ArrayList<>();
    /**
     * "1" turns on pick mode; any other value, or a missing extra, leaves taps that pick a row
     * with no effect.
     */
    private String isNeedSelect = "";

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("我的收货地址");
            // Registering here pairs with the unregister in onDestroy.
            EventBus.getDefault().register(this);
            isNeedSelect = getIntent().getStringExtra("isNeedSelect");
            adapter = new AddressAdapter(this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SupplyAddress data, int position, int type) {
                    // Type 0 opens the editor for the tapped address; type 1 picks it, but only in
                    // pick mode.
                    if (type == 0) {
                        Intent intent = new Intent(AddressManagerActivity.this, EditAddressActivity.class);
                        intent.putExtra("address", data);
                        startActivity(intent);
                    } else if (type == 1) {
                        if ("1".equals(isNeedSelect)) {
                            SupplyAddress address = data;
                            // The chosen address is stored through CartUtil and also returned as
                            // the "address" extra before the screen closes.
                            CartUtil.setAddress(address);
                            setResult(RESULT_OK, new Intent().putExtra("address", address));
                            finish();
                        }
                    }
                }
            });
            refreshLayout.setOnRefreshListener(this);
            // Load-more stays off because one request of 100 rows is treated as the whole list.
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.autoRefresh();
            tv_add_address.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                startActivity(new Intent(this, EditAddressActivity.class));
                break;
        }
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("pageNum", page);
            // The page is always 1 here, since only onRefresh sets it.
            params.put("pageSize", 100);
            client.postHttpRequest("http://203.0.113.10:8606/addressController.do?getAddressPageList", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed request stops the indicators and shows the empty panel, even if
                    // rows were shown before.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    rl_no_data_list.setVisibility(View.VISIBLE);
                    rl_have_data_layout.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject res = new JSONObject(result.toString());
                        // The addresses are read from the top-level "list" key; no code field in
                        // the response is checked first.
                        List<SupplyAddress> list = JsonUtil.getList(res.toString(), "list", new TypeToken<List<SupplyAddress>>() {
                        });
                        if (list != null && list.size() > 0) {
                            rl_no_data_list.setVisibility(View.GONE);
                            rl_have_data_layout.setVisibility(View.VISIBLE);
                            // On every successful, non-empty load the first address returned
                            // becomes the CartUtil address, replacing one picked earlier.
                            CartUtil.setAddress(list.get(0));
                            adapter.refreshData(list);
                        } else {
                            rl_no_data_list.setVisibility(View.VISIBLE);
                            rl_have_data_layout.setVisibility(View.GONE);
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            // The same empty-panel state applies if building or sending the request throws.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            rl_no_data_list.setVisibility(View.VISIBLE);
            rl_have_data_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        all_list.clear();
        getDate();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_address_manager;
    }

    /**
     * Event回调方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> event) {
        // Only events whose data is true trigger a reload.
        if (event.getData()) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

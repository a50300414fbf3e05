/*
 * Shows a paged, pull-to-refresh list of outbound warehouse orders for the stored store user,
 * filtered by an integer state from the "state" argument. onCreateView inflates once and runs
 * initView, which registers with EventBus, wires the adapter and item clicks, then calls
 * autoRefresh. onRefresh and onLoadmore set page and call getDate, whose callback fills the
 * adapter and switches between the empty and data layouts. A MessageEvent carrying true reloads
 * from page 1, and onDetach unregisters from the bus.
 */
package com.bh.biz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.activity.OutMerchantWarehouseOrderDetailsActivity;
import com.bh.biz.adapter.OutWarehouseOrderAdapter;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.OutOrderBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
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

public class OutMerchantWarehouseFragment extends Fragment implements OnRefreshLoadmoreListener {


    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.rl_no_data_list)
    RelativeLayout rl_no_data_list;

    @Bind(R.id.rl_have_data_layout)
    RelativeLayout rl_have_data_layout;
    @Bind(R.id.rcv_data_list)
    RecyclerView rcv_data_list;
    private BaseClient client;
    /**
     * 1-based page number, reset by onRefresh, incremented by onLoadmore, and stepped back when a
     * later page fails.
     */
    private int page = 1;
    private OutWarehouseOrderAdapter adapter;
    private List<OutOrderBean> all_list = new ArrayList<>();
    /**
     * getInt returns 0 when the "state" key is absent; the value is both the request filter and
     * the state passed to the detail screen.
     */
    private int merchantOrderState;
    private View view;

    /**
     * The layout is inflated and bound only once; a cached view is detached from its old parent
     * before it is returned again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view, detaching it from its previous parent
        if (view != null) {
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragmen_coupon_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }


    private void initView() {
        try {
            client = new BaseClient();
            // This registration is undone in onDetach, and it makes the Event method receive posts
            // on the default bus.
            EventBus.getDefault().register(this);
            Bundle bundle = getArguments();
            if (bundle != null) {
                merchantOrderState = bundle.getInt("state");
            }
            adapter = new OutWarehouseOrderAdapter(getActivity(), all_list);
            LinearLayoutManager linearHorizontal = new LinearLayoutManager(getActivity());
            linearHorizontal.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearHorizontal);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new OutWarehouseOrderAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(OutOrderBean orderBean, int type) {
                    Intent intent = new Intent(getActivity(), OutMerchantWarehouseOrderDetailsActivity.class);
                    intent.putExtra("shipmentId", orderBean.getOrder_id());
                    intent.putExtra("state", merchantOrderState);
                    startActivity(intent);
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();
        } catch (Exception e) {

        }
    }

    /**
     * userId comes from the stored "storeUserId" value; row is fixed at 20, which must match the
     * size check in onSuccess.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getData(getActivity(), "storeUserId"));
            params.put("merchantOrderState", merchantOrderState);
            params.put("page", page);
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8605/outWarehouse/showMerchantOrders", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed first page shows the no-data layout, while a failed later page
                    // steps page back so load-more retries it.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (page == 1) {
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONObject object = new JSONObject(t.toString());
                        String code = object.getString("code");
                        // Success is the string code "0", with the orders under response.body,
                        // e.g. {"code":"0","response":{"body":[...]}}.
                        if ("0".equals(code)) {
                            List<OutOrderBean> list = JsonUtil.getList(object.getJSONObject("response").toString(), "body", new TypeToken<List<OutOrderBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // Fewer than 20 rows turns load-more off; a full page turns it
                                // back on.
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
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            } else {
                                page--;
                            }
                        }
                        // Both indicators are finished for every parsed reply, whichever one
                        // started the request.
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
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts from page 1 and clears all_list, the list handed to the adapter's constructor.
        page = 1;
        all_list.clear();
        getDate();
    }

    /**
     * Stores the state under "state", the key initView reads with getInt.
     */
    public static OutMerchantWarehouseFragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        OutMerchantWarehouseFragment fragment = new OutMerchantWarehouseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers on the main thread and matches the raw MessageEvent class, so events
     * posted with any payload type reach this method; only a true payload triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> event) {
        Boolean isFresh = event.getData();
        if (isFresh) {
            onRefresh(refreshLayout);
        }
    }

}

/*
 * Loads the current user's supply orders in the return state, twenty per page, into a
 * pull-to-refresh list. onCreateView inflates and binds the layout once and then reuses the cached
 * view. initView wires the adapter, item clicks and the refresh listener, and its autoRefresh
 * starts the first load through onRefresh. onRefresh and onLoadmore set the shared page counter
 * and call getDate, whose async callbacks switch between the empty and list layouts and finish
 * both indicators. A MessageEvent carrying true, received through EventBus, reloads from page one.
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

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.activity.SaleReturnDetailsActivity;
import com.bh.biz.adapter.SaleReturnAdapter;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.SupplyOrder;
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

public class SaleReturnFragment extends Fragment implements OnRefreshLoadmoreListener {
    /**
     * Cached root view, so later onCreateView calls skip inflation, binding, initView and the
     * EventBus registration.
     */
    private View view;
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private SaleReturnAdapter adapter;
    /**
     * One-based page number sent as pageNum. onLoadmore raises it before requesting, and a failed
     * later page lowers it again, so it ends on the last page requested that did not fail.
     */
    private int page = 1;
    /**
     * This list backs the adapter. onRefresh empties it before page one is requested.
     */
    private List<SupplyOrder> all_list = new ArrayList<>();
    private BaseClient client;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent. Returning the cached view while it is still attached
        // would make the new container's addView throw, so it is detached first.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.include_list_data_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        try {
            client = new BaseClient();
            // Registration lets Event receive reload requests. onDetach unregisters it, and
            // because initView runs only once per instance, registration happens once.
            EventBus.getDefault().register(this);
            adapter = new SaleReturnAdapter(getActivity(), all_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new SaleReturnAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SupplyOrder order, int position, int type) {
                    // Only click type 0 opens the details screen, with the order id passed as a
                    // string extra. Other types are ignored here.
                    if (type == 0) {
                        Intent intent = new Intent(getActivity(), SaleReturnDetailsActivity.class);
                        intent.putExtra("orderId", "" + order.getId());
                        startActivity(intent);
                    }
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // autoRefresh shows the refresh indicator and calls onRefresh, which loads page one.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the request for the current page. The result comes back later in Response, possibly
     * after onDestroy has unbound the views.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("orderState", "return");
            params.put("pageNum", page);
            params.put("pageSize", 20);
            client.postHttpRequest("http://203.0.113.1:8606/orderController.do?getSupplyOrderListByUserId", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // This returns early once the view binder has nulled the fields.
                    if (refreshLayout == null) return;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A failed first page shows the empty layout. A failed later page undoes
                    // onLoadmore's increment; for example, page 3 fails and returns to 2, so the
                    // next load-more asks for 3 again.
                    if (page == 1) {
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // Reads the array under the top-level "list" key into SupplyOrder items.
                        List<SupplyOrder> list = JsonUtil.getList(object.toString(), "list",
                                new TypeToken<List<SupplyOrder>>() {
                                });
                        if (list != null && list.size() > 0) {
                            rl_no_data_list.setVisibility(View.GONE);
                            rl_have_data_layout.setVisibility(View.VISIBLE);
                            // A page shorter than the requested 20, such as 7 items, is treated as
                            // the last one and disables load-more. A full page of 20 re-enables
                            // it.
                            if (list.size() < 20) refreshLayout.finishLoadmoreWithNoMoreData();
                            else refreshLayout.resetNoMoreData();
                            adapter.refreshData(list);
                        } else {
                            // An empty later page keeps the current layouts and the page counter
                            // as they are.
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors go through the failure path with null arguments, so they
                        // step back a later page just as a network failure does.
                        onFailure(null, null);
                    }
                }
            });
        } catch (Exception e) {
            // This handles exceptions thrown while building or sending the request, before any
            // callback runs.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (page == 1) {
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Emptying the backing list first makes page one start from nothing.
        all_list.clear();
        getDate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fragment销毁时，解除绑定
        ButterKnife.unbind(this);
    }

    /**
     * Runs on the main thread because it touches views. A false payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> event) {
        if (event.getData()) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}

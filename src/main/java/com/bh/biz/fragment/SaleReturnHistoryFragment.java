/*
 * Loads the current user's return-request history, twenty rows per page, into a pull-to-refresh
 * list inside the same shared list layout. onCreateView inflates and binds the layout once and
 * reuses the cached view afterwards. initView sets up the adapter and the refresh listener, and
 * its autoRefresh starts the first load. onRefresh and onLoadmore share the page counter, and
 * getDate's callbacks toggle the empty and list layouts and finish both indicators. Unlike the
 * sale-return list, it has no item click handling and no EventBus reload.
 */
package com.bh.biz.fragment;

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
import com.bh.biz.adapter.SaleReturnHistoryAdapter;
import com.bh.biz.bean.SaleReturnHistoryBean;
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

import org.json.JSONObject;

public class SaleReturnHistoryFragment extends Fragment implements OnRefreshLoadmoreListener {
    /**
     * Cached root view, so later onCreateView calls skip inflation, binding and initView.
     */
    private View view;
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private SaleReturnHistoryAdapter adapter;
    /**
     * One-based page number sent as "page", alongside "row" 20. onLoadmore raises it before each
     * request.
     */
    private int page = 1;
    private List<SaleReturnHistoryBean> all_list = new ArrayList<>();
    private BaseClient client;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is detached from any old parent first, because the new container could
        // not add a view that already has a parent.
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
            adapter = new SaleReturnHistoryAdapter(getActivity(), all_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // autoRefresh calls onRefresh, which clears the list and requests page one.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the request through httpRequest1 with the hosting activity. Results arrive
     * asynchronously in Response.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("page", page);
            params.put("row", 20);
            params.put("userType", 2);
            client.httpRequest1(getActivity(), "http://203.0.113.1:8605/returnGoods/returnRequests", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // Returns early once unbind has nulled the views.
                    if (refreshLayout == null) return;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A failed first page shows the empty layout. A failed later page undoes
                    // onLoadmore's increment, for example from 4 back to 3.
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
                        // Here the list sits under response -> body. If "response" is absent,
                        // getJSONObject throws JSONException, which the catch below handles.
                        object = object.getJSONObject("response");
                        String json = object.toString();
                        List<SaleReturnHistoryBean> list = JsonUtil.getList(json, "body",
                                new TypeToken<List<SaleReturnHistoryBean>>() {
                                });
                        if (list != null && list.size() > 0) {
                            rl_no_data_list.setVisibility(View.GONE);
                            rl_have_data_layout.setVisibility(View.VISIBLE);
                            // Fewer than 20 rows, such as 12, marks the last page and disables
                            // load-more. Exactly 20 keeps it enabled.
                            if (list.size() < 20) refreshLayout.finishLoadmoreWithNoMoreData();
                            else refreshLayout.resetNoMoreData();
                            adapter.refreshData(list);
                        } else {
                            // An empty later page leaves the layouts and the page counter
                            // unchanged.
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors are handled here rather than through onFailure. They finish
                        // the indicators and show the empty layout on page one, but they do not
                        // step the page counter back.
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (page == 1) {
                            rl_no_data_list.setVisibility(View.VISIBLE);
                            rl_have_data_layout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This covers exceptions thrown while building or sending the request, before any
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
        // Clearing the adapter's backing list first makes page one start from empty.
        all_list.clear();
        getDate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fragment销毁时，解除绑定
        ButterKnife.unbind(this);
    }

}

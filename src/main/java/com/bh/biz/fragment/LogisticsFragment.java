/*
 * Shows the current user's logistics messages as a paged list with pull-to-refresh and load-more.
 * initView wires the adapter to all_list and starts an automatic refresh; the refresh layout then
 * calls onRefresh or onLoadmore, which set page and call getDate. getDate posts a request for 20
 * rows, and its callback switches between the empty and data layouts, sets the no-more-data state
 * and ends the running refresh or load-more. The inflated view is cached in a field, so the list
 * and its state survive later onCreateView calls.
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
import com.bh.biz.adapter.LogisticsAdapter;
import com.bh.biz.bean.LogisticsBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LogisticsFragment extends Fragment implements OnRefreshLoadmoreListener {

    RefreshLayout refreshLayout;

    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;

    private View view;
    private BaseClient client;
    private int page = 1;
    private LogisticsAdapter adapter;

    private List<LogisticsBean> all_list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // On a repeat call the cached view may still be attached to its old container, and a view
        // can have only one parent, so it is detached first; binding and initView run only on
        // first inflation.
        if (view != null) {
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        } else {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_msg_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    //初始化各种控件
    private void initView() {
        // Any exception during setup is swallowed, leaving the screen without data and with no
        // message.
        try {
            client = new BaseClient();
            // The adapter is given all_list itself, the same list that onRefresh clears.
            adapter = new LogisticsAdapter(getActivity(), all_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // autoRefresh fires onRefresh through the listener set just above, so the first page
            // loads without a pull gesture.
            refreshLayout.autoRefresh();
        } catch (Exception e) {

        }
    }

    //获取交易物流
    private void getDate() {
        try {
            BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
            netRequestParams.put("userId", UserUtil.getUserId(getActivity()));
            // page is 1-based and row must stay equal to the 20 used in the last-page check in
            // onSuccess.
            netRequestParams.put("page", page);
            netRequestParams.put("row", 20);

            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getLogisticsMessage.do", netRequestParams, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.show(getActivity(), "获取交易物流失败");
                    // Undoes the increment from onLoadmore so the next load-more asks for the same
                    // page again, e.g. page 3 fails, page becomes 2 and the next load-more
                    // requests 3 again; page 1 is never lowered.
                    if (page > 1) {
                        page = page - 1;
                    }
                    // The response can arrive after onDestroy has unbound and nulled the views.
                    if (refreshLayout == null) return;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

                @Override public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String code = jsonObject.getString("code");
                        if ("1".equals(code)) {
                            // Rows are read from the "body" array inside the "response" object.
                            List<LogisticsBean> list = JsonUtil.getList(jsonObject.getJSONObject("response").toString(), "body", new TypeToken<List<LogisticsBean>>() {
                            });

                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);

                                // A short page marks the end, e.g. 13 rows disables load-more; a
                                // full page of 20 re-enables it, and if the next page is then
                                // empty the else branch below marks the end.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }

                                adapter.refreshData(list);
                            } else {
                                // Only an empty first page shows the empty-state layout; an empty
                                // later page keeps the rows already shown and just ends loading.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                } else {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }
                            }
                        } else {
                            ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                        }
                        // Both finish calls run whatever started the request, so whichever of
                        // refresh or load-more is active is ended.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Creates the fragment without arguments; nothing in it reads any.
     */
    public static LogisticsFragment newInstance() {
        LogisticsFragment mainFragment = new LogisticsFragment();
        return mainFragment;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which the network callbacks above may still touch.
        ButterKnife.unbind(this);
    }

    @Override public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is raised before the request; onFailure lowers it again if the request fails.
        page = page + 1;
        getDate();
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page 1 and empties the list shared with the adapter before
        // loading.
        page = 1;
        all_list.clear();
        getDate();
    }
}

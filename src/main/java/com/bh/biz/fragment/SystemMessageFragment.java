/*
 * Shows the current user's system messages, twenty per page, in a pull-to-refresh list, and opens
 * a tapped message in WebActivity. onCreateView inflates fragment_msg_layout and binds it once,
 * then reuses the cached view. initView wires the adapter, item clicks and the refresh listener,
 * and autoRefresh starts the first load through onRefresh. getDate's callbacks read a success
 * flag, toggle the empty and list layouts only on success, and finish both indicators. onRefresh
 * and onLoadmore share the page counter.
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
import com.bh.biz.activity.WebActivity;
import com.bh.biz.adapter.NewsAdapter;
import com.bh.biz.bean.NewsModle;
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

public class SystemMessageFragment extends Fragment implements OnRefreshLoadmoreListener {
    /**
     * Cached root view, so later onCreateView calls skip inflation, binding and initView.
     */
    private View view;
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private NewsAdapter adapter;
    /**
     * One-based page number sent as pageNum. onLoadmore raises it, and a failed request lowers it,
     * but never below 1.
     */
    private int page = 1;
    private List<NewsModle> all_list = new ArrayList<>();
    private BaseClient client;

    /**
     * Plain factory; the fragment reads no arguments Bundle.
     */
    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is detached from any previous parent, since a view with a parent cannot
        // be added to the new container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_msg_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        try {
            client = new BaseClient();
            adapter = new NewsAdapter(getActivity(), all_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(NewsModle modle, int position) {
                    // Items of type 1 do nothing on click. Any other type opens WebActivity with
                    // the title and the item's bodyUrl appended to a fixed server base.
                    if (modle.getType() != 1) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("title", modle.getTitle());
                        intent.putExtra("url", "http://203.0.113.1:8604" + modle.getBodyUrl());
                        startActivity(intent);
                    }
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // autoRefresh triggers onRefresh, which loads page one.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the message-list request with appType 1. Exceptions thrown while building or sending
     * it are swallowed, which leaves the indicators running.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("pageNum", page);
            params.put("pageSize", 20);
            params.put("appType", 1);
            // On HTTP failure a toast is shown, a later page is stepped back and the indicators are
            // finished. This path does not change the layouts.
            client.postHttpRequest("http://203.0.113.1:8604/messageController/messageList.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.show(getActivity(), "获取通知公告失败");
                    // The check keeps the counter at 1 or above. For example, a failed page 2
                    // returns to 1, while a failed page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    // Returns early once unbind has nulled the views. The toast above still shows
                    // regardless.
                    if (refreshLayout == null) return;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // A false success flag shows the server's "msg" text and leaves the
                        // layouts and the page counter untouched.
                        if (object.getBoolean("success")) {
                            // Here the list comes from "obj" via getList1.
                            List<NewsModle> list = JsonUtil.getList1(object.toString(), "obj",
                                    new TypeToken<List<NewsModle>>() {
                                    });
                            // Here the list is non-empty, so the list layout is shown.
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A page shorter than 20, such as 5 messages, marks the end and
                                // disables load-more. A full page re-enables it.
                                if (list.size() < 20) refreshLayout.finishLoadmoreWithNoMoreData();
                                else refreshLayout.resetNoMoreData();
                                adapter.refreshData(list);
                            } else {
                                // An empty later page keeps the current layouts and the page
                                // counter.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(getActivity(), object.getString("msg"));
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors only finish the indicators. There is no toast, layout
                        // change or page step-back.
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fragment销毁时，解除绑定
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Clearing the adapter's backing list first makes the reload start from empty.
        all_list.clear();
        getDate();
    }
}

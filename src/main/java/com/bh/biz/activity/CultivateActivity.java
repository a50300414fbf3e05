/*
 * Lists training videos in a two-column grid and opens VideoPlayerActivity with the tapped item's
 * url. initView sets up the client, adapter and pull-to-refresh, then starts an automatic refresh.
 * onRefresh clears the shared list and calls getDate, whose callback either fills the adapter or
 * shows the empty layout. Load-more is disabled, so pulling to refresh is the only way the data is
 * reloaded.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.CultivateAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.VideoBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CultivateActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Filled by CultivateActivity$$ViewBinder; left package-private for that binder.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private BaseClient client;
    /**
     * Reset to 1 by onRefresh; getDate sends a fixed page of 1 rather than this value.
     */
    private int page = 1;
    private CultivateAdapter adapter;
    /**
     * Passed to the adapter's constructor and cleared at the start of each refresh.
     */
    private List<VideoBean> all_list = new ArrayList<>();

    @Override
    public void initView() {
        try {
            client = new BaseClient();

            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("学习中心");
            adapter = new CultivateAdapter(this, all_list);
            // Two spans give two items per row; the vertical orientation stacks those rows
            // downward.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new CultivateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(VideoBean item, int position) {
                    Intent intent = new Intent(CultivateActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("url", item.getUrl());
                    startActivity(intent);
                }
            });
            // The listener is attached before autoRefresh so the initial refresh reaches onRefresh
            // and loads data.
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.autoRefresh();
        } catch (Exception e) {

        }
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
            netRequestParams.put("type", 1);
            netRequestParams.put("appType", 2);
            // The request always asks for the first page of up to 100 rows, so at most 100 videos
            // are shown.
            netRequestParams.put("page", 1);
            netRequestParams.put("row", 100);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getTrainResource.do", netRequestParams, new Response() {
                @Override
                public void onSuccess(Object results) {
                    try {
                        JSONObject jsonObject = new JSONObject(results.toString());
                        String code = jsonObject.getString("code");
                        if ("1".equals(code)) {
                            // The list sits one level down, in the body array inside the response
                            // object rather than at the top level.
                            List<VideoBean> all = JsonUtil.getList(jsonObject.getJSONObject("response").toString(), "body", new TypeToken<List<VideoBean>>() {});
                            if (all != null && all.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                adapter.refreshData(all);
                            } else {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        } else {
                            // A code other than "1" only shows the server's msg; the current
                            // layouts stay as they were.
                            ToastUtil.show(CultivateActivity.this, jsonObject.getString("msg"));
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        // A parse error, the failure callback and a failed request setup all end
                        // the same way: both indicators stopped and the empty layout shown.
                        e.printStackTrace();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    rl_no_data_list.setVisibility(View.VISIBLE);
                    rl_have_data_layout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            rl_no_data_list.setVisibility(View.VISIBLE);
            rl_have_data_layout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears all_list, the list given to the adapter's constructor, before getDate requests
        // fresh data.
        page = 1;
        all_list.clear();
        getDate();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_list;
    }
}

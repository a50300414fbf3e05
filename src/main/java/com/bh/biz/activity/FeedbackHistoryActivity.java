/*
 * Shows the user's feedback history as a paged list with pull-to-refresh and load-more. initView
 * wires the adapter and triggers an automatic refresh. onRefresh and onLoadmore adjust the shared
 * page counter, then call getDate, which posts page and page size to the server. getDate hands the
 * parsed rows to the adapter and toggles between the empty-state and list layouts. Tapping a row
 * opens a detail screen chosen by keywords in the feedback's parent type name.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.FeedbackAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.FeedbackBean;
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

public class FeedbackHistoryActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;

    private BaseClient client;
    /**
     * 1-based page index: reset to 1 by onRefresh, incremented by onLoadmore, and decremented in
     * onFailure for a later page so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * The list given to the adapter at construction; onRefresh empties it before reloading page 1.
     */
    private List<FeedbackBean> all_list = new ArrayList<>();
    private FeedbackAdapter adapter;

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("反馈记录");

            adapter = new FeedbackAdapter(FeedbackHistoryActivity.this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new FeedbackAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(FeedbackBean bean, int position) {
                    String parentTypeName = bean.getParentTypeName();
                    Intent intent = new Intent();
                    // The keywords are tested in order and the first match wins; the first two
                    // both open IssueDetailActivity with type 1 or 2. A name matching none returns
                    // without starting anything.
                    if (parentTypeName.contains("系统")){
                        //系统问题
                        intent.setClass(FeedbackHistoryActivity.this, IssueDetailActivity.class);
                        // Concatenating with "" sends the id as a String extra, whatever type
                        // getFeedbackId returns.
                        intent.putExtra("feedbackId", bean.getFeedbackId() + "");
                        intent.putExtra("type", 1);
                    }else if (parentTypeName.contains("服务")){
                        //服务问题
                        intent.setClass(FeedbackHistoryActivity.this, IssueDetailActivity.class);
                        intent.putExtra("feedbackId", bean.getFeedbackId() + "");
                        intent.putExtra("type", 2);
                    }else if (parentTypeName.contains("产品")){
                        //产品问题
                        intent.setClass(FeedbackHistoryActivity.this, GoodsIssueDetailActivity.class);
                        intent.putExtra("feedbackId", bean.getFeedbackId() + "");
                    }else {
                        return;
                    }
                    startActivity(intent);
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // This triggers onRefresh, which performs the first page-1 load.
            refreshLayout.autoRefresh(); //自动刷新
        } catch (Exception e) {

        }
    }

    private void getDate(){
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("page", page);
            // 20 rows per page; the same number is the threshold below that decides whether more
            // data may exist.
            params.put("row", 20);

            client.postHttpRequest("http://203.0.113.10:8604/feedback/getFeedbackLog.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A failed first page shows the empty-state layout; a failed later page only
                    // steps the counter back.
                    if (page == 1){
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        // Only code "1" counts as success; the rows come from "body" inside the
                        // "response" object.
                        if ("1".equals(obj.getString("code"))) {
                            List<FeedbackBean> list = JsonUtil.getList(obj.getJSONObject("response").toString(), "body", new TypeToken<List<FeedbackBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // Example: a page with 20 rows leaves load-more enabled, while a
                                // page with 7 rows marks the end. If the last full page is
                                // followed by an empty one, the list stays as it is and page stays
                                // incremented.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }else {
                                    refreshLayout.resetNoMoreData();
                                }
                                // Receives only the rows of this page; how they combine with
                                // earlier pages depends on the adapter's refreshData.
                                adapter.refreshData(list);
                            } else {
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(FeedbackHistoryActivity.this, obj.getString("msg"));
                        }
                        // Both indicators are finished whichever one started the request, so
                        // neither spinner is left running.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        }catch (Exception e){
            // Reached if building or sending the request throws synchronously; the layouts are
            // handled as in onFailure, but page is not stepped back here.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (page == 1){
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The counter advances before the request, so getDate reads the new page number.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Clearing here empties the adapter's backing list before page 1 is fetched again.
        all_list.clear();
        getDate();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_list;
    }
}

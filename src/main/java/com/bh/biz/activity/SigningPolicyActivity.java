/*
 * Shows a paged list of signing-policy brands, and opens each entry's page in WebActivity when it
 * is tapped. initView wires the RecyclerView, the adapter and the refresh listener, then
 * autoRefresh triggers onRefresh. onRefresh resets page to 1 and calls getData, while pulling for
 * more calls onLoadmore, which advances page and calls getData again. getData is the only place
 * that requests data. Its callbacks switch between the empty and list layouts and tell the refresh
 * layout when loading has ended or no more pages remain.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.SigningPolicyAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.SigningPolicyBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的功能, 签约政策
 */
public class SigningPolicyActivity extends com.talletia.business.base.BaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener {
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;

    /**
     * Page number sent with each request, starting at 1. It is raised before a load-more and
     * rolled back if that request fails.
     */
    private int page = 1;

    private BaseClient client;
    private SigningPolicyAdapter adapter;
    /**
     * This list is passed to the adapter when the adapter is built, and it is cleared on each
     * pull-to-refresh.
     */
    private List<SigningPolicyBean> all_list = new ArrayList<>();
    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color, false);
            setCenterTxt("签约政策" );
            setLeftBack();
            client = new BaseClient();
            adapter = new SigningPolicyAdapter(this, all_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new SigningPolicyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SigningPolicyBean bean, int position) {
                    Intent intent_web = new Intent(SigningPolicyActivity.this, WebActivity.class);
                    intent_web.putExtra("url", bean.getUrl());
                    intent_web.putExtra("title", bean.getBrandName());
                    SigningPolicyActivity.this.startActivity(intent_web);
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // Starts the first load through onRefresh.
            refreshLayout.autoRefresh();
        } catch (Exception e) {

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_signing_policy;
    }

    /**
     * 获取数据
     */
    private void getData() {
        try {
            BaseClient.NetRequestParams p = new BaseClient.NetRequestParams();
            p.put("userId", App.user.getUserId());
            p.put("page", page);
            // The page size of 20 is also the threshold used below: a page with fewer rows means
            // the last page has been reached.
            p.put("pageSize", 20);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getSignList.do", p, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.show(SigningPolicyActivity.this,"获取签约政策品牌列表失败");
                    // Rolls back the page that onLoadmore advanced, so the next load-more asks for
                    // the same page again. For example, a failed request for page 3 leaves page at
                    // 2.
                    if (page > 1) {
                        page -= 1;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONObject jObj = new JSONObject(t.toString());
                        // The code field is compared as a string. Any other code shows the
                        // server's msg and leaves the layouts unchanged.
                        if ("1".equals(jObj.getString("code"))) {
                            JSONObject jobj_response = jObj.getJSONObject("response");
                            List<SigningPolicyBean> signingPolicyBeanList = JsonUtil.getList(jobj_response.toString(), "body", new TypeToken<List<SigningPolicyBean>>() {
                            });
                            if (null != signingPolicyBeanList && signingPolicyBeanList.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A page of 20 rows keeps load-more enabled, while a page of 7
                                // rows marks the end of the list.
                                if(signingPolicyBeanList.size() < 20){
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }else{
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(signingPolicyBeanList);
                            } else {
                                // An empty result on a later page leaves the existing list on
                                // screen. Only an empty first page switches to the no-data layout.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(SigningPolicyActivity.this,jObj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both finish calls run after every reply, whichever gesture started the
                    // request, so neither indicator keeps spinning. A JSON error still reaches
                    // them because it is caught above.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page += 1;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        all_list.clear();
        getData();
    }
}

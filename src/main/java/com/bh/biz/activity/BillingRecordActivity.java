/*
 * Lists the merchant's invoice application records as a paged, pull-to-refresh list and opens an
 * invoice detail screen for a tapped record. initView sets up the adapter over all_list and
 * triggers an automatic refresh. onRefresh and onLoadmore adjust page and call getDate, which
 * posts userId, page and a page size of 30. A successful reply is parsed from its
 * merchantInvoiceApplyList entry. The reply then switches between the empty and list layouts, sets
 * the no-more-data state and ends both refresh animations.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.BillingRecordAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.BillingRecordBean;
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

/**
 * 开票记录
 */

public class BillingRecordActivity extends BaseActivity implements OnRefreshLoadmoreListener  {

    private BaseClient client;

    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;

    private BillingRecordAdapter adapter;

    /**
     * One-based page number sent with each request; reset to 1 on refresh and incremented on
     * load-more.
     */
    private int page=1;
    private List<BillingRecordBean> all_list=new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initView() {
        try {
            client=new BaseClient();
            setColorStatusBar(R.color.app_color,false);
            setTitle("开票记录");
            setBack();

            adapter=new BillingRecordAdapter(this,all_list);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);

            adapter.setOnItemClickListener(new BillingRecordAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BillingRecordBean bean, int state, int position) {
                    // The tapped record itself goes to InvoiceDetailActivity as the extra named
                    // bean; the state and position arguments are not used here.
                    Intent i = new Intent(BillingRecordActivity.this, InvoiceDetailActivity.class);
                    i.putExtra("bean", bean);
                    startActivity(i);
                }
            });

            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();

        }catch (Exception e){

        }
    }
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("page", page);
            params.put("row", 30);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getMerchantInvoiceApplyList.do", params, new Response() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // Only code "1" is treated as success; otherwise the server's msg is shown
                        // and the list is left as it was.
                        if ("1".equals(jsonObject.getString("code"))) {
                            // The records are taken from the merchantInvoiceApplyList key, with
                            // the whole reply passed to getList1.
                            List<BillingRecordBean> list = JsonUtil.getList1(jsonObject.toString(), "merchantInvoiceApplyList", new TypeToken<List<BillingRecordBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // Fewer than the 30 requested rows marks the last page, so 25 rows
                                // stop further load-more while 30 rows keep it available.
                                if (list.size() < 30) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else {
                                // An empty reply switches to the no-data layout only on page 1; an
                                // empty later page keeps the rows already loaded.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(BillingRecordActivity.this, jsonObject.getString("msg"));
                        }
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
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
        page=1;
        all_list.clear();
        // The adapter is told the data changed right after all_list is cleared, before page 1 is
        // requested again; the null check covers a refresh arriving before initView created it.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        getDate();
    }
}

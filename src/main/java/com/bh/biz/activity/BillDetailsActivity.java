/*
 * Shows one month's bill entries for a given bill type as a paged, pull-to-refresh list. initView
 * reads the type, month and title from the launching intent, hands all_list to the adapter and
 * starts an automatic refresh. The refresh and load-more callbacks set page and call getDate.
 * getDate posts userId, type, month, page and a fixed page size of 20. It then toggles the empty
 * and list layouts, ends the refresh animations and steps page back when a later page fails.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.BillDetailAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.BillDetailsVO;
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
 * 账单明细
 */

public class BillDetailsActivity extends BaseActivity implements OnRefreshLoadmoreListener {


    private BaseClient client;

    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;

    private BillDetailAdapter adapter;

    /**
     * Bill type from the intent extra tagType, left at -1 when the extra is absent; it is sent as
     * the request's type and decides whether a row click opens an order.
     */
    private int tagType = -1;

    private String month;//月份
    /**
     * One-based page number; onRefresh resets it to 1 and onLoadmore increments it before each
     * request.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter in initView; onRefresh clears it before page 1 is fetched
     * again.
     */
    private List<BillDetailsVO> all_list = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_details;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            setColorStatusBar(R.color.white, true);
            setBack();

            Intent intent = getIntent();
            tagType = intent.getIntExtra("tagType", -1);
            month = intent.getStringExtra("month");

            // If titleValue or month is missing, string concatenation puts the text null into the
            // title.
            setTitle(intent.getStringExtra("titleValue") + "(" + month + ")");

            adapter = new BillDetailAdapter(this, all_list, tagType);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);

            adapter.setOnItemClickListener(new BillDetailAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BillDetailsVO vo, int position) {
                    // Only types below 3, including the default -1, open the order detail screen;
                    // other types ignore the click. The id is passed on as a string.
                    if (tagType < 3) {//跳转订单详情
                        Intent i = new Intent(BillDetailsActivity.this, OrderDetailActivity.class);
                        i.putExtra("orderId", vo.getId() + "");
                        i.putExtra("default_order", "true");
                        i.putExtra("orderState", vo.getOrderState());
                        startActivity(i);
                    }
                }
            });

            refreshLayout.setOnRefreshLoadmoreListener(this);
            // autoRefresh fires onRefresh, so the first page loads through the same path as a
            // manual pull.
            refreshLayout.autoRefresh();

        } catch (Exception e) {

        }
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("type", tagType);
            params.put("month", month);//月份
            params.put("page", page);
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getMerchantBillDetailsMerchant.do", params, new Response() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // Only code "1" counts as success; any other code shows the server's msg
                        // text and leaves the current list as it was.
                        if ("1".equals(jsonObject.getString("code"))) {
                            List<BillDetailsVO> list = JsonUtil.getList(jsonObject.getJSONObject("response").toString(), "body", new TypeToken<List<BillDetailsVO>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A page shorter than the requested 20 rows is taken as the last
                                // one: with 12 rows load-more is disabled, with 20 it is
                                // re-enabled for the next page.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else {
                                // An empty later page keeps the rows already shown; only an empty
                                // first page switches to the no-data layout.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(BillDetailsActivity.this, jsonObject.getString("msg"));
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure on a later page steps page back, so the next load-more
                        // asks for the same page again.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.show(BillDetailsActivity.this, "获取账单明细失败");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.show(BillDetailsActivity.this, "获取账单明细失败");
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // On network failure the first page shows the no-data layout, while a later
                    // page is rolled back; for example, a failed page 3 leaves page at 2.
                    if (page == 1) {
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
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
        page = 1;
        all_list.clear();
        getDate();
    }
}

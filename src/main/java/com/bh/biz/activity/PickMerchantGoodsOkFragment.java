/*
 * Shows a paged, pull-to-refresh list of merchant outbound orders for the store user, fetched from
 * a fixed HTTP endpoint with a fixed merchant order state and an optional keyword. initView
 * registers a local receiver for "refresh", binds the list to an adapter over one ArrayList and
 * starts the first load. onRefresh, onLoadMore and that broadcast all end in LoadData, whose
 * callbacks change the list, the empty view and the footer. curpage is the page cursor: refresh
 * resets it to 1, load-more increments it, and a failed load-more decrements it. A tapped row
 * opens a merchant order detail screen with its shipment id.
 */
package com.bh.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.OutWarehouseOrderAdapter;
import com.bh.biz.bean.OutOrderBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PickMerchantGoodsOkFragment extends BaseFragment implements  AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener{

    private ScrollerListView toInWarehouse_lv;
    /**
     * Page number of the latest request, changed only by onRefresh, onLoadMore and the failure
     * rollback in LoadData.
     */
    private int curpage;
    private String TAG = "PickMerchantGoodsOkFragment";
    private OutWarehouseOrderAdapter adapter;
    private LinearLayout line_head;
    private LinearLayout line_footer;
    private LinearLayout empty_view;
    private LinearLayout ll_merchant_empty_not;
    /**
     * Rows behind the adapter; LoadData clears or extends this list in place and then notifies the
     * adapter.
     */
    private List<OutOrderBean> toInWarehouseRecodeList;
    LocalBroadcastManager broadcastManager;
    /**
     * Search keyword taken from the last refresh broadcast; null or empty sends no keyword.
     */
    String search_text;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_not_out_warehouse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Registering here assigns broadcastManager, which onDetach uses to unregister the same
        // receiver.
        registerReceiver();
        toInWarehouse_lv = (ScrollerListView) view.findViewById(R.id.toInWarehouse_lv);
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        empty_view = (LinearLayout) view.findViewById(R.id.ll_merchant_empty_not);
        toInWarehouseRecodeList = new ArrayList<OutOrderBean>();

        adapter = new OutWarehouseOrderAdapter(getActivity(), toInWarehouseRecodeList);
        toInWarehouse_lv.setAdapter(adapter);
        toInWarehouse_lv.setOnItemClickListener(this);
        toInWarehouse_lv.setPullLoadEnable(true);
        toInWarehouse_lv.setXListViewListener(this);
        //下拉加载数据
        onRefresh();

    }

    /**
     * Requests one page of size rows. page is final so the callbacks can check it against curpage,
     * which may have changed before the reply.
     */
    private void LoadData(final int page, int size) {

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getStoreUserId());
        params.put("merchantOrderState", "3");
        params.put("page", "" + page);
        params.put("row", "" + size);
        // The keyword is added only when non-empty, so clearing the search returns the unfiltered
        // list.
        if (search_text != null && !"".equals(search_text)) {
            params.put("keyword", search_text);
        }
        BaseClient restClient = new BaseClient();
        String host = "http://203.0.113.1:8605/outWarehouse/showMerchantOrders";
        restClient.otherHttpRequest(host, params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                // Reverts the increment from onLoadMore so the failed page is requested again:
                // curpage 2 fails, goes back to 1, and the next scroll asks for 2. If a refresh
                // already set curpage to 1, page no longer equals curpage and nothing changes.
                if (page > 1 && curpage == page) {
                    curpage--;
                }
                toInWarehouse_lv.stopRefresh();
                toInWarehouse_lv.stopLoadMore();
                // The reply may arrive after detachment, so the toast needs an attached activity.
                if (getActivity() != null) {
                    ToastUtil.getInstance()._short(getActivity(), "加载失败");
                }
            }

            @Override
            public void onSuccess(final Object o) {
                try {
                    Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + o);

                    // The list, empty view and footer are updated only inside this branch, taken
                    // when the code is "0".
                    if ("0".equals(JsonUtil.getCode(o.toString()))) {
                        String json = JsonUtil.getRootValueByAction(o.toString(), "response").toString();
                        // A body whose string form is exactly [] counts as empty and goes to the
                        // else branch.
                        if (!JsonUtil.getRootValueByAction(json, "body").toString().equals("[]")) {
                            toInWarehouse_lv.setVisibility(View.VISIBLE);
                            List<OutOrderBean> infoList = JsonUtil
                                    .getRootBodyList(
                                            json.toString(),
                                            new TypeToken<List<OutOrderBean>>() {
                                            });
                            if (null != infoList) {
                                empty_view.setVisibility(View.GONE);
                                // The first page replaces the rows; later pages are appended.
                                if (page == 1) {
                                    toInWarehouseRecodeList.clear();
                                }

                                toInWarehouseRecodeList.addAll(infoList);
                                adapter.notifyDataSetChanged();
                                // Fewer than the 10 requested rows marks the last page and hides
                                // the footer: 3 rows hide it, 10 keep it for another pull. This 10
                                // must stay in step with the size sent by onRefresh and
                                // onLoadMore.
                                if (infoList.size() < 10) {
                                    toInWarehouse_lv.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    toInWarehouse_lv.showFoort();

                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // An empty first page hides the list behind the empty view and clears
                            // old rows. An empty later page keeps existing rows, hides the footer
                            // and shows a no-more-data toast.
                            if (page == 1) {
                                toInWarehouse_lv.setVisibility(View.GONE);
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            if (page == 1) {
                                toInWarehouse_lv.hideFoort();
                                toInWarehouseRecodeList.clear();
                                adapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                ToastUtil.getInstance()._short(getActivity(),
                                        "没有更多数据了");
                                toInWarehouse_lv.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }

                        toInWarehouse_lv.stopRefresh();
                        toInWarehouse_lv.stopLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shipment id is taken from the text of the tapped row's TextView.
        TextView shipmentId = (TextView)view.findViewById(R.id.shipmentId);
        Intent intent = new Intent();
        intent.putExtra("shipmentId", shipmentId.getText());
        intent.setClass(getActivity(), OutMerchantWarehouseOrderDetails1Activity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume so returning from the detail screen shows current data.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the list rather than add to it.
        curpage = 1;
        LoadData(curpage, 10);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; LoadData rolls it back if this page fails.
        curpage++;
        toInWarehouse_lv.showFoort();
        LoadData(curpage, 10);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in initView, so broadcasts stop reloading a detached
        // fragment.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);

    }
    /**
     * Only local broadcasts with the action "refresh" reach the receiver.
     */
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intent = new IntentFilter();
        intent.addAction("refresh");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intent);

    }
    /**
     * Saves the broadcast's search_text extra, which is null when absent and so clears the
     * keyword, then reloads from page 1.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            search_text = intent.getStringExtra("search_text");
            // The refresh is posted to a Handler on the thread running onReceive, so it runs after
            // onReceive has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }
    };

}

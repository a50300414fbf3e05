/*
 * Shows orders in the picking state as a paged list of ten rows per page, kept in one list that
 * LoadData fills and the adapter displays. Page 1 is loaded from initView, from each onResume and
 * on every local "refresh" broadcast. That broadcast also saves an optional search keyword for the
 * requests that follow. Pulling up raises curpage and appends the next page, and a failed
 * load-more lowers curpage again. Tapping an order opens its details with the shipment id and
 * order type.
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

/**
 * 拣货中的订单   其实是拣货订单
 */
public class PickGoodsIngFragment extends com.talletia.business.base.BaseFragment implements AdapterView.OnItemClickListener,
        ScrollerListView.IXListViewListener {

    private ScrollerListView toInWarehouse_lv;

    private OutWarehouseOrderAdapter adapter;

    /**
     * Rows behind the adapter. The list is cleared for page 1 and appended to for later pages, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<OutOrderBean> toInWarehouseRecodeList;

    /**
     * Last requested page: set to 1 by onRefresh, raised by onLoadMore and lowered again when that
     * load fails.
     */
    private int curpage;

    private LinearLayout line_head;

    private LinearLayout line_footer;

    private LinearLayout empty_view;

    private LinearLayout ll_merchant_empty_not;

    private String TAG="PickGoodsIngFragment";

    /**
     * Keyword from the last broadcast; when it is null or empty, no keyword parameter is sent.
     */
    String search_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        registerReceiver();
        toInWarehouse_lv = (ScrollerListView) view.findViewById(R.id.toInWarehouse_lv);
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        // empty_view is the layout with id ll_merchant_empty_not, which is shown when page 1 has
        // no orders.
        empty_view = (LinearLayout) view.findViewById(R.id.ll_merchant_empty_not);

        toInWarehouseRecodeList = new ArrayList<OutOrderBean>();
        // The adapter receives the same list that LoadData later clears and fills.
        adapter = new OutWarehouseOrderAdapter(getActivity(), toInWarehouseRecodeList);
        toInWarehouse_lv.setAdapter(adapter);
        toInWarehouse_lv.setOnItemClickListener(this);
        toInWarehouse_lv.setPullLoadEnable(true);
        toInWarehouse_lv.setXListViewListener(this);
        // Initial load of page 1.
        onRefresh();

    }

    /**
     * Requests one page counted from 1. The refresh and load-more indicators are stopped when the
     * reply code is "0", on JSON errors and on failures. Other codes leave them unchanged.
     */
    private void LoadData(final int page, int row) {
        App.getIdentify();
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        netRequestParams.put("user_id", App.user.getStoreUserId());
        // State 5 is sent here with type 2, whereas the not-picked tab sends state 3 and type 1.
        netRequestParams.put("state", "5");
        netRequestParams.put("page", page + "");
        netRequestParams.put("row", row + "");
        netRequestParams.put("type", "2");		//1:代表待拣货，2：拣货中
        // The keyword is added only for a non-empty value, so an empty search sends no filter.
        if(search_text !=null && !"".equals(search_text)){
            netRequestParams.put("keyword", search_text);
        }
        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.10:8605/outWarehouse/showOrders", netRequestParams,
                new Response() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            Log.e(TAG,"过了提示进入获取入库商品的方法onSuccess"+obj);
                            String code = JsonUtil.getCode(obj.toString());
                            String body = null;
                            // For any other code, nothing on screen changes.
                            if ("0".equals(code)) {
                                String response = JsonUtil.getRootValueByAction(obj.toString(),
                                        "response").toString();
                                // The body is compared as raw text with "[]" to detect a page with
                                // no rows.
                                if (JsonUtil.getRootValueByAction(response,
                                        "body").toString().equals("[]")) {
                                    // The empty view replaces the list only for page 1. An empty
                                    // later page leaves the list visible even if it holds no rows.
                                    if (page == 1) {
                                        //显示提示信息
                                        toInWarehouse_lv.setVisibility(View.GONE);
                                        empty_view.setVisibility(View.VISIBLE);
                                    }
                                    // An empty page 1 drops the previous rows. An empty later page
                                    // keeps them, hides the footer and shows a short toast saying
                                    // there is no more data.
                                    if (page == 1) {
                                        toInWarehouse_lv.hideFoort(); //隐藏脚步局
                                        //重置数据
                                        toInWarehouseRecodeList.clear();
                                        //刷新数据
                                        adapter.notifyDataSetChanged();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    } else {
                                        ToastUtil.getInstance()._short(getActivity(), "没有更多数据了");
                                        toInWarehouse_lv.hideFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    }
                                } else {
                                    //解析数据,重置结构
                                    body = response;
                                    // Shown again after an earlier empty page 1 had hidden it.
                                    toInWarehouse_lv.setVisibility(View.VISIBLE);
                                    TypeToken<List<OutOrderBean>> type = new TypeToken<List<OutOrderBean>>() {
                                    };
                                    // Parses the whole response string. When this returns null,
                                    // the rows and the empty view stay as they were.
                                    List<OutOrderBean> recordList = JsonUtil.getRootBodyList(body.toString(), type);
                                    if (null != recordList) {
                                        empty_view.setVisibility(View.GONE);
                                        // Refresh replaces the rows and load-more appends to them,
                                        // so after pages 1 and 2 the list holds up to 20 orders.
                                        if(page==1){
                                            toInWarehouseRecodeList.clear();
                                        }
                                        toInWarehouseRecodeList.addAll(recordList);
                                        adapter.notifyDataSetChanged();
                                        // A short page ends paging. Four rows hide the footer,
                                        // while a full 10 keep it shown so onLoadMore can fetch
                                        // the next page.
                                        if (recordList.size() < 10) {
                                            toInWarehouse_lv.hideFoort();
                                            line_head.setVisibility(View.GONE);
                                            line_footer.setVisibility(View.GONE);
                                        } else {
                                            toInWarehouse_lv.showFoort();
                                            line_head.setVisibility(View.GONE);
                                            line_footer.setVisibility(View.GONE);
                                        }

                                    }
                                }
                                toInWarehouse_lv.stopRefresh();
                                toInWarehouse_lv.stopLoadMore();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toInWarehouse_lv.stopRefresh();
                            toInWarehouse_lv.stopLoadMore();
                            if (getActivity() != null) {
                                ToastUtil.getInstance()._short(getActivity(), "加载失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                        // Undoes the increment from onLoadMore. If page 3 fails while curpage is
                        // 3, curpage becomes 2 and the next pull asks for page 3 again. A refresh
                        // that already reset curpage to 1 makes the two values differ, so nothing
                        // is undone.
                        if (page > 1 && curpage == page) {
                            curpage--;
                        }
                        toInWarehouse_lv.stopRefresh();
                        toInWarehouse_lv.stopLoadMore();
                        // The fragment may be detached when the reply arrives, leaving no activity
                        // to show the toast on.
                        if (getActivity() != null) {
                            ToastUtil.getInstance()._short(getActivity(), "加载失败");
                        }
                    }
                });
    }



    /**
     * 列表点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shipment id comes from the row view's text, and the order type comes from the
        // adapter item at the tapped position.
        TextView shipmentId= (TextView) view.findViewById(R.id.shipmentId);
        OutOrderBean out_wareHouse= (OutOrderBean) parent.getAdapter().getItem(position);
        String out_orderType=out_wareHouse.getOutOrderType();
        Intent intent=new Intent();
        intent.putExtra("shipmentId",shipmentId.getText());
        intent.putExtra("outOrderType",out_orderType);
        intent.setClass(getActivity(),OutWarehouseOrderDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, so returning from the details screen shows current data.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        curpage = 1;
        LoadData(curpage, 10);
    }

    @Override
    public void onLoadMore() {
        curpage++;
        // The footer is shown before the request; LoadData hides it again when the page comes back
        // short or empty.
        toInWarehouse_lv.showFoort();
        LoadData(curpage, 10);
    }

    LocalBroadcastManager broadcastManager;
    private void registerReceiver(){
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        broadcastManager.registerReceiver(mAdDownLoadReceiver,intentFilter);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registerReceiver call made in initView.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without search_text yields null here, which removes the previous filter.
            search_text = intent.getStringExtra("search_text");

            // Posted to the current thread's looper, so onRefresh runs after onReceive has
            // returned.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    onRefresh();
                }
            });
        }


    };

    @Override
    public int getContentViewId() {
        return R.layout.fragment_not_out_warehouse;
    }
}

/*
 * Shows a paged, pull-to-refresh list of shipments waiting to go into the warehouse. onRefresh and
 * onLoadMore move curpage and call LoadData, which posts a ten-row page request. On success, page
 * 1 replaces toInWarehouseRecodeList and later pages append to it behind the shared adapter;
 * onLoadFailed stops the list indicators and rolls curpage back. Page 1 is reloaded when the
 * fragment becomes visible, on onResume, and on a local "refresh" broadcast that also carries the
 * search keyword. Tapping a row opens WarehouseOrderDetailsActivity for that shipment.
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
import com.talletia.business.store.bean.OrderBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.WarehouseOrderAdapter;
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
 * 待入库fragment
 */
public class ToInWarehouseFragment extends BaseFragment implements AdapterView.OnItemClickListener,ScrollerListView.IXListViewListener {


    private WarehouseOrderAdapter adapter;

    /**
     * Passed to the adapter in initView; LoadData clears and fills this same list and then
     * notifies the adapter.
     */
    private List<OrderBean> toInWarehouseRecodeList;

    private ScrollerListView toInWarehouse_lv;
    private LinearLayout line_head,line_footer,empty_view,ll_merchant_empty_not;
    private String TAG = "ToInWarehouseFragment";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_toin_warehouse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // broadcastManager is set only here, and onDetach uses it to unregister the receiver.
        registerReceiver();
        toInWarehouse_lv = (ScrollerListView)view.findViewById(R.id.toInWarehouse_lv);
        line_head=(LinearLayout) view. findViewById(R.id.line_head);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        empty_view  = (LinearLayout)view. findViewById(R.id.ll_merchant_empty_not);
        toInWarehouseRecodeList = new ArrayList<>();
        adapter = new WarehouseOrderAdapter(getActivity(),toInWarehouseRecodeList);
        toInWarehouse_lv.setAdapter(adapter);
        toInWarehouse_lv.setOnItemClickListener(this);
        // Through this listener, pulling up goes to onLoadMore and pulling down goes to onRefresh.
        toInWarehouse_lv.setPullLoadEnable(true);
        toInWarehouse_lv.setXListViewListener(this);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, page 1 is reloaded with the current search_text.
        onRefresh();
    }

    /**-----------------更新数据begin---------------------**/
    LocalBroadcastManager broadcastManager;

    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
              // A broadcast without the extra sets search_text to null, which LoadData treats as
              // no keyword.
              search_text=intent.getStringExtra("search_text");
            // The Handler is created on the thread running onReceive, so onRefresh runs later on
            // that thread's looper rather than inside the receiver callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                  onRefresh();
                }
            });

        }
    };
    /**
     * Written only by the receiver and read by LoadData; a null or empty value sends no keyword.
     */
    String search_text;
    // 注册广播接收器
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, filter);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }
    /**-----------------更新数据end---------------------**/




    /**
     * 加载待入库订单列表 请求数据
     */
    private void LoadData(final int page, int row){

        App.getIdentify().equals("1");
        BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        params.put("userId",App.user.getStoreUserId());
        params.put("state","3");
        // page and row are sent as strings; onRefresh and onLoadMore always pass row 10.
        params.put("page",page+"");
        params.put("row",row+"");
        params.put("type",1);//待入库
        if(search_text!=null && !"".equals(search_text)) {
            params.put("keyword",search_text);
        }

        new BaseClient().postHttpRequest("http://203.0.113.10:8605/purchase1/showShipments", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + response);
                    String resultCode = JsonUtil.getCode(response.toString());
                    // Code "0" is success; any other code is handled the same way as a network
                    // failure.
                    if("0".equals(resultCode)){
                        Object result = JsonUtil.getRootValueByAction(response.toString(), "response");
                        Object body = JsonUtil.getRootValueByAction(result.toString(), "body");
                        // An empty body is detected by comparing it with the literal text "[]".
                        if(!body.toString().equals("[]")){
                            toInWarehouse_lv.setVisibility(View.VISIBLE);
                            List<OrderBean> list = JsonUtil.getRootBodyList(result.toString(), new TypeToken<List<OrderBean>>() {});
                            if (list!=null) {
                                empty_view.setVisibility(View.GONE);
                                // Page 1 replaces the list and later pages append to it. Example:
                                // a refresh gives 10 rows, then a load-more gives 4 more, so the
                                // list holds 14 and the footer hides because 4 < 10.
                                if(page == 1){
                                    toInWarehouseRecodeList.clear();
                                }
                                toInWarehouseRecodeList.addAll(list);
                                adapter.notifyDataSetChanged();
                                // A page shorter than the row size of 10 means there are no
                                // further pages, so the load-more footer is hidden; a full page
                                // keeps the footer for the next onLoadMore.
                                if (list.size()<10) {
                                    toInWarehouse_lv.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }else {
                                    toInWarehouse_lv.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            }
                        }else {

                            // An empty first page swaps the list for the empty view; an empty
                            // later page only reports that there is no more data.
                            if(page == 1){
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
                                ToastUtil.getInstance()._short(getActivity(), "没有更多数据了");
                                toInWarehouse_lv.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }

                        }
                        // This runs only when the result code is "0"; other codes, JSON errors and
                        // onFailure stop the indicators through onLoadFailed.
                        toInWarehouse_lv.stopRefresh();
                        toInWarehouse_lv.stopLoadMore();
                    } else {
                        onLoadFailed(page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onLoadFailed(page);
                }
            }

            @Override
            public void onFailure(HttpException ex, String msg) {
                // getActivity() is null once the fragment is detached, so the toast is skipped
                // then.
                if (getActivity() != null) {
                    ToastUtil.getInstance()._short(getActivity(), "加载失败");
                }
                onLoadFailed(page);
            }
        });


    }

    /**
     * Rolls curpage back so the next onLoadMore asks for the failed page again. Example: page 3
     * fails, curpage becomes 2, and the next load-more requests 3 again. If onRefresh has already
     * reset curpage to 1, a late failure for page 3 leaves it alone because curpage != page.
     */
    private void onLoadFailed(int page) {
        toInWarehouse_lv.stopRefresh();
        toInWarehouse_lv.stopLoadMore();
        if (page > 1 && curpage == page) {
            curpage--;
        }
    }


    /**
     * 待入库订单列表条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The order type comes from the adapter item, while the shipment id is read from the row's
        // shipmentId text view.
        String orderType = ((OrderBean)parent.getAdapter().getItem(position)).getOrderType();

        TextView shipmentId =(TextView) view.findViewById(R.id.shipmentId);
        Intent intent = new Intent();
        intent.putExtra("shipmentId",shipmentId.getText());
        intent.putExtra("orderType",orderType);
        intent.setClass(getActivity(),WarehouseOrderDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * 页面显示 更新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, in addition to the reload in onVisible.
        onRefresh();
    }
    private int curpage;
    @Override
    public void onRefresh() {
        // Paging is reset before loading, so the first page replaces whatever was shown.
        curpage = 1;
        LoadData(curpage,10);

    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; onLoadFailed undoes the step if that page fails.
        curpage ++;
        toInWarehouse_lv.showFoort();
        LoadData(curpage,10);
    }


}

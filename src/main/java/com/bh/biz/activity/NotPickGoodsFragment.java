/*
 * Shows a paged list of out-warehouse orders, requested with state "4" and type "2" plus an
 * optional keyword, and opens the order detail screen with the order's number and type when a row
 * is tapped. initView registers a local "refresh" receiver, builds the list and adapter, and loads
 * page 1. onResume, the receiver, pull-to-refresh and load-more all go through onRefresh or
 * onLoadMore into LoadData. Its callbacks share the order list, adapter and curpage: page 1
 * replaces the rows, later pages append, and a batch under 10 hides the load-more footer.
 */
package com.bh.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class NotPickGoodsFragment extends BaseFragment implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {
    private String TAG = "NotPickGoodsFragment";

    private ScrollerListView toInWarehouse_lv;
    private OutWarehouseOrderAdapter adapter;

    private LinearLayout line_head, line_footer;
    private LinearLayout empty_view;
    private LinearLayout ll_merchant_empty_not;

    /**
     * The adapter holds this same list object; the callbacks change it in place and then call
     * notifyDataSetChanged, so the field must not be replaced with a new list.
     */
    private List<OutOrderBean> toInWarehouseRecodeList;

    /**
     * Page number of the latest load-more request; onRefresh resets it to 1, and onFailure steps
     * it back when that page fails.
     */
    private int curpage;


    @Override
    public void initView() {
        /**
         * 注册刷新的广播
         */
        registerReceiver();

        toInWarehouse_lv = (ScrollerListView) view.findViewById(R.id.toInWarehouse_lv);
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        // The empty-state layout is shown instead of the list when no orders are available.
        empty_view = (LinearLayout) view.findViewById(R.id.ll_merchant_empty_not);

        toInWarehouseRecodeList = new ArrayList<>();
        adapter = new OutWarehouseOrderAdapter(getActivity(), toInWarehouseRecodeList);
        toInWarehouse_lv.setAdapter(adapter);
        toInWarehouse_lv.setOnItemClickListener(this);
        // Enables the pull-up gesture that calls onLoadMore.
        toInWarehouse_lv.setPullLoadEnable(true);
        toInWarehouse_lv.setXListViewListener(this);

        onRefresh();

    }

    LocalBroadcastManager broadcastManager;

    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Only in-process LocalBroadcastManager intents with the action "refresh" reach
        // mAdDownLoadReceiver.
        intentFilter.addAction("refresh");//只有持有相同的action的接受者才能接收此广播
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters the receiver instance added in registerReceiver.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    /**
     * Search keyword from the most recent refresh broadcast; it applies to every later refresh and
     * load-more until replaced, and null or empty sends no keyword.
     */
    String search_text;
    /**
     * 广播接收者
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the "search_text" extra yields null here and so removes the
            // filter.
            search_text = intent.getStringExtra("search_text");
            // The Handler takes the looper of the thread running onReceive, so onRefresh runs
            // there after onReceive returns.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });

        }
    };


    /**
     * 加载数据
     *
     * @param pageNo，是第几页
     * @param pageSize代表1页有几条数据
     */

    private void LoadData(final int pageNo, int pageSize) {

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();

        // The parameter names differ from the merchant list's request: user_id, state "4" and type
        // "2". Page and row are sent as strings, for example page "2" and row "10" for the first
        // load-more.
        params.put("user_id", App.user.getStoreUserId());
        params.put("state", "4");
        params.put("page", pageNo + "");
        params.put("row", pageSize + "");
        params.put("type", "2");

        // The keyword is sent only when search_text is non-empty.
        if (search_text != null && !"".equals(search_text)) {

            params.put("keyword", search_text);

        }

        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/outWarehouse/showOrders", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + t);
                    // Only a code of "0" updates the list; any other code shows a toast and leaves
                    // the rows unchanged.
                    if ("0".equals(JsonUtil.getCode(t.toString()))) {
                        Object response = JsonUtil.getRootValueByAction(t.toString(), "response");
                        Object bodyList = JsonUtil.getRootValueByAction(response.toString(), "body");
                        //判断第状态码是否等于0，然后再去取body的值
                        if (!bodyList.toString().equals("[]")) {//判断body是否为空

                            //存在就显示listview的数据
                            toInWarehouse_lv.setVisibility(View.VISIBLE);

                            // Parses the body of the response into order beans; a null result
                            // skips all list and visibility changes.
                            List<OutOrderBean> outOrderBeanList = JsonUtil.getRootBodyList(response.toString(),
                                    new TypeToken<List<OutOrderBean>>() {
                                    });
                            if (outOrderBeanList != null) {
                                /**
                                 * 有数据
                                 */
                                empty_view.setVisibility(View.GONE);

                                // Clearing on page 1 makes a refresh replace the rows instead of
                                // adding to them.
                                if (pageNo == 1) {
                                    toInWarehouseRecodeList.clear();
                                }
                                toInWarehouseRecodeList.addAll(outOrderBeanList);
                                adapter.notifyDataSetChanged();

                                // Fewer than 10 orders means no further page: page 2 returning 7
                                // hides the footer. The 10 matches the page size from onRefresh
                                // and onLoadMore, so change both together.
                                if (outOrderBeanList.size() < 10) {
//                                    当下载的数据小于10的时候
                                    toInWarehouse_lv.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    //当下载的数据等于10的时候
                                    toInWarehouse_lv.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            //body的状况
                            if (toInWarehouseRecodeList.size() == 0) {
                                // An empty body with nothing loaded shows the empty view, whatever
                                // the page number.
                                empty_view.setVisibility(View.VISIBLE);
                                toInWarehouse_lv.setVisibility(View.GONE);
                            }
                            if (pageNo == 1) {
                                //如果是第一页就展示一下空页面
                                toInWarehouse_lv.setVisibility(View.GONE);
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            // An empty first page also drops rows from earlier loads, so a new
                            // search does not keep old results.
                            if (pageNo == 1) { //如果是第一页请求数据为空,隐藏加载更多的控件
                                /**
                                 * 另外清空列表的所有数据
                                 */
                                toInWarehouse_lv.hideFoort();
                                toInWarehouseRecodeList.clear();
                                adapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                // An empty later page keeps the loaded rows and only tells the
                                // user there is no more data.
                                ToastUtil.getInstance()._short(getActivity(), "没有更多数据了");
                                //不是第一页
                                toInWarehouse_lv.hideFoort();//把加载的view影藏
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }

                        }
                    } else if (getActivity() != null) {
                        ToastUtil.getInstance()._short(getActivity(), "加载失败");
                    }
                    // Both indicators are stopped here on the normal path and again in the catch
                    // block, so a JSONException also ends the refresh and load-more animations.
                    toInWarehouse_lv.stopRefresh();
                    toInWarehouse_lv.stopLoadMore();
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
            public void onFailure(HttpException error, String msg) {
                // Example: curpage 4 with page 4 failing drops back to 3, so the next onLoadMore
                // requests page 4 again. A page-1 failure leaves curpage at 1.
                if (pageNo > 1 && curpage == pageNo) {
                    curpage--;
                }
                toInWarehouse_lv.stopRefresh();
                toInWarehouse_lv.stopLoadMore();
                // getActivity is null if the response arrives after the fragment has been
                // detached.
                if (getActivity() != null) {
                    ToastUtil.getInstance()._short(getActivity(), "加载失败");
                }
            }


        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * 展示装箱详情
         */
        //获取出库单编号
        TextView outNo = (TextView) view.findViewById(R.id.shipmentId);

        //获取当前的数据中内容
        OutOrderBean object = (OutOrderBean) parent.getAdapter().getItem(position);
        //获取当前的出库的类
        String outOrderType = object.getOutOrderType();
        Intent intent = new Intent();
        // The order number comes from the row's displayed text, and the order type from the
        // adapter item at this position; both go to the detail screen.
        intent.putExtra("shipmentId", outNo.getText());
        intent.putExtra("outOrderType", outOrderType);
        intent.setClass(getActivity(), OutWarehouseOrderDetailsActivity.class);
        startActivity(intent);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, so changes made on the detail screen appear when the user
        // comes back.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // curpage goes back to 1 along with the page-1 request, so the next onLoadMore asks for
        // page 2.
        curpage = 1;
        LoadData(1, 10);
    }

    @Override
    public void onLoadMore() {
        // The counter goes up before the request is sent; onFailure reverts it on a network
        // failure.
        curpage++;
        toInWarehouse_lv.showFoort();

        LoadData(curpage, 10);
    }

    @Override
    public int getContentViewId() {
        // initView uses this layout's views, so it must contain toInWarehouse_lv, line_head,
        // line_footer and ll_merchant_empty_not.
        return R.layout.fragment_not_out_warehouse;
    }
}

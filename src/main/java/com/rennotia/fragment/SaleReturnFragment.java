/*
 * Shows a paged pull-to-refresh list of supply orders, requested with orderState "return", and
 * opens SaleReturnDetailsActivity for a tapped order. initView sets up the list, adapter, empty
 * layout and listeners. onVisible, pull-down and initData all lead to getOrderList, which sends
 * the page number and hands either the parsed result or null to notifyDataSetChange.
 */
package com.rennotia.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.bean.SupplyOrder;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.activity.SaleReturnDetailsActivity;
import com.rennotia.adapter.SaleReturnOrderAdapter;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SaleReturnFragment extends BaseFragment implements BaseInitData {


    /**
     * Sent as orderState in every list request.
     */
    public static final String ORDER_STATE_ALL = "return";
    /**
     * Package-private so SaleReturnFragment$$ViewBinder can assign it.
     */
    MyPullToRefreshView listview;
    SaleReturnOrderAdapter adapter;


    List<SupplyOrder> orderList;
    EptyLayout eptyLayout;
    /**
     * Created along with the fragment, so a request can be made as soon as listview and eptyLayout
     * exist.
     */
    BaseClient client = new BaseClient();

    @Override
    public void initView() {

        // orderList is given to the adapter, and item clicks also read their orders from it.
        orderList = new ArrayList<>();
        adapter = new SaleReturnOrderAdapter(getActivity(), orderList);
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listview.setStart(0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("cqjf","----------------->");
                // The click position is reduced by one before indexing orderList, so position 1
                // maps to the first order.
                SupplyOrder orderInfo = orderList.get(position - 1);
                // 采购售后
                Intent intentb = new Intent(getActivity(), SaleReturnDetailsActivity.class);
                // The id is sent as a string extra, together with default_order set to the string
                // "true".
                intentb.putExtra("orderId", orderInfo.getId() + "");
                intentb.putExtra("default_order", "true");
                getActivity().startActivity(intentb);
            }
        });
        eptyLayout = new EptyLayout(getActivity(), listview, this);
    }

    private void getOrderList(final String loadingType) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // A start of 0 gives pageNum 1, and each page holds 10 orders.
        int page=listview.getStart(loadingType)+1;
        params.put("orderState",ORDER_STATE_ALL);
        params.put("pageSize",10);
        params.put("pageNum",page);
        params.put("userId", App.getUserId());
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?getSupplyOrderListByUserId",params, new Response(){
            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failures and parse errors both pass a null list, so notifyDataSetChange
                // and the empty layout decide what is shown.
                listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
            }

            @Override
            public void onSuccess(Object t) {
                String json = (String) t;
                try {
                    Log.e("cqjf","getOrderList数据：\n"+json);
                    List<SupplyOrder> list = JsonUtil.getList(json,"list", new TypeToken<List<SupplyOrder>>(){});
                    // The list is taken from the top-level "list" key; Integer.MAX_VALUE is an
                    // extra argument that the null paths leave out.
                    listview.notifyDataSetChange(loadingType, list, adapter, eptyLayout,Integer.MAX_VALUE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
                }
            }
        });
    }

    @Override
    public void initData(Object obj) {

        // obj must be a String, or the cast throws ClassCastException.
        getOrderList((String)obj);
    }

    @Override
    public void onVisible() {
        // eptyLayout stays null until initView runs, so a visibility call that comes earlier does
        // nothing.
        if (eptyLayout==null){
            return;
        }
        eptyLayout.showLoading();
        getOrderList("down");
    }

    /**
     * This override doesn't call super, so hiding the page runs no code.
     */
    @Override
    public void onInvisible() {

    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_sale_return_list;
    }

}

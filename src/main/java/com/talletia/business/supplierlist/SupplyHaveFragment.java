/*
 * Loads supply orders in the "process" state into a paged, pull-to-refresh list through HttpKit
 * instead of BaseClient. The request uses a different endpoint and sends fixed values for
 * supplyUserId and pageSize. The response is read from a top-level "list" array rather than from
 * inside "obj". The empty/error layout is created in onViewCreated, which does not start a load.
 * Loads are triggered by pull-down refresh, by the last-item listener, and by onResume when
 * App.dataIsChange is set.
 */
package com.talletia.business.supplierlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.adapter.OrderListAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.StoreOrder;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.HttpKit;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplyHaveFragment extends BaseFragment implements BaseInitData {

    private BaseClient client = new BaseClient();
    private EptyLayout layout;
    private static List<StoreOrder> listAdd;
    public static SupplyOrderListAdapter adapter;
    public static MyPullToRefreshView listView;
    List<OrderModle2> data = new ArrayList<OrderModle2>();

    // Sample order data, not used at runtime
    private String jsonString = "{'obj': [" +
            "{'emptyIdentifier': 1,'completeTime': '测试内容64gp','courierPhone': '88888888','createTime': '2016年05月01日" +
            " 10:20:30', 'deliveryFeev': 1, 'id': 25411,'orderDetail': [ {'goodsName': '可乐1', 'goodsNum': 5,'goodsUnit': '箱','price':" +
            " 2}, {'goodsName': '可乐2', 'goodsNum': 5,'goodsUnit': '箱','price': 2}," +
            " {'goodsName': '可乐3', 'goodsNum': 5,'goodsUnit': '箱','price': 2}," +
            " {'goodsName': '可乐4', 'goodsNum': 5,'goodsUnit': '箱','price': 2}," +
            " {'goodsName': '可乐5', 'goodsNum': 5,'goodsUnit': '箱','price': 2}," +
            " {'goodsName': '可乐6', 'goodsNum': 5,'goodsUnit': '箱','price': 2}," +
            " {'goodsName': '可乐7', 'goodsNum': 5,'goodsUnit': '箱','price': 2}," +
            " {'goodsName': '可乐', 'goodsNum': 5,'goodsUnit': '箱','price': 2}," +
            " {'goodsName': '可乐', 'goodsNum': 5,'goodsUnit': '箱','price': 2}," +
            " {'goodsName': '可乐', 'goodsNum': 5,'goodsUnit': '箱','price': 2}]," +
            "'orderState': '测试内容71p7','origin': 10,'payId': '201605015555'," +
            "'payState': '测试内容7cq0','remark': '222','supplyUserId': 63288," +
            "'warehousePhone': '88888888'}," +
            "{'emptyIdentifier': 2,'completeTime': '测试内容64gp','courierPhone': '888882888','createTime': '2016年05月01日" +
            " 10:20:230', 'deliveryFeev': 12, 'id': 25411,'orderDetail': [ {'goodsName': '可乐', " +
            "'goodsNum': 5,'goodsUnit': '箱','price': 2}]," +
            "'orderState': '测试内容71p7','origin': 10,'payId': '201605015555'," +
            "'payState': '测试内容7cq0','remark': '222','supplyUserId': 63288," +
            "'warehousePhone': '88888888'}" +
            " ],'listSize': 2}";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SupplyOrderListAdapter(getActivity(), data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_orderdetail, null);

        listView = (MyPullToRefreshView) baseView.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.addFooter();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                OrderListAdapter.isUrgeTime = false;
                listView.setStart(0);
                initData("down");
            }
        });
        listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listView);
            }
        });

        // Unlike the sibling fragments, this method does not create the empty/error layout;
        // onViewCreated does.
        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData uses layout without a null check, so a load must not start before this
        // assignment.
        layout = new EptyLayout(getActivity(), listView, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.dataIsChange) {
            App.dataIsChange = false;
            // No load runs on resume unless the global change flag is set; the flag is cleared
            // first.
            initData("down");
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void initData(final Object obj) {
        // A "down" load shows the loading state but does not reset any list here.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }
        // A new HttpKit is built for each call: the chain sets URL, parameters and callback, and
        // get() sends the request.
        HttpKit httpKit = new HttpKit(getActivity());
        httpKit.setUrl("http://203.0.113.10:8606/orderController.do?getSupplyOrderListByUserId")
                .setRequestParams("supplyUserId",66887)
                .setRequestParams("orderState", "process")
                .setRequestParams("pageSize", 10)
                .setRequestParams("pageNum", listView.getStart(obj))
                .setHttpCallBack(new HttpKit.HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            JSONObject root = new JSONObject(t.toString());
                            // The value is discarded, but getInt throws if listSize is missing or
                            // not numeric, which routes to the error view.
                            root.getInt("listSize");
                            JSONArray jsonArray = root.getJSONArray("list");
                            // data is reassigned to the newly parsed page, and that new list is
                            // the one passed to notifyDataSetChange.
                            data = JsonUtil.getRootList(jsonArray.toString(),
                                    new TypeToken<List<OrderModle2>>() {
                                    });
                            listView.notifyDataSetChange(obj, data, adapter, layout);
                        } catch (Exception e) {
                            e.printStackTrace();
                            layout.showError(listView, obj);
                        }
                    }

                    @Override
                    public void onFail(Object t) {
                        // Failure passes the list view and the same marker to the error view, as
                        // the parse-failure path does.
                        layout.showError(listView, obj);
                    }
                });
        // Sending comes last because the callback must already be set when the response arrives.
        httpKit.get();
    }
}

/*
 * Shows the merchant's orders in the "accept" state in a pull-to-refresh list, and reloads them
 * after an action on an order succeeds. The list data and the adapter are static so that
 * updateTextView can reach them from outside, which works only after onCreate has created them.
 * Every load goes through initData. A pull-down or a resume passes the "down" tag, and reaching
 * the last row hands paging to ILstItemVisibleListener. Each parsed page goes to
 * MyPullToRefreshView.notifyDataSetChange together with the EptyLayout. The adapter gets this
 * fragment as its Deal and reports the results of row actions back through onSuccess and onFail.
 */
package com.bh.biz.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.Deal;
import com.bh.biz.domain.StoreOrder;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HandleFragment extends BaseFragment implements BaseInitData, Deal {
    /**
     * Backing list of the adapter, recreated together with mAdapter in onCreate so the static
     * helper works on the adapter's own list.
     */
    private static List<StoreOrder> items;
    /**
     * Holds the most recently parsed page from initData.
     */
    private static List<StoreOrder> listAdd;
    public static MyPullToRefreshView listView;
    private BaseClient client = new BaseClient();
    public static OrderListAdapter mAdapter;
    private EptyLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        // Passing this fragment as the Deal makes the adapter call onSuccess below when an order
        // action returns.
        mAdapter = new OrderListAdapter(getActivity(), items, "accept", this);
        mAdapter.setType(2);
    }

    /**
     * Requires onCreate to have run and currentSelectPosition to index an existing row; otherwise
     * items is null or get throws.
     */
    public static void updateTextView() {
        if (OrderListAdapter.isUrgeTime) {
            items.get(OrderListAdapter.currentSelectPosition).setUrgent_time(112);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_orderdetail, null);
        listView = (MyPullToRefreshView) rootView.findViewById(R.id.listview);
        listView.setAdapter(mAdapter);
        listView.addFooter();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the offset to the first page before reloading with the loading view.
                listView.setStart(0);
                initData("down");
            }
        });
        // Reaching the last row lets ILstItemVisibleListener drive loading for this list view,
        // with this fragment as its data source.
        listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible(listView);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty/error layout exists only from here on, after the list view is bound; initData
        // does nothing until then.
        layout = new EptyLayout(getActivity(), listView, this);
        initData("down");
    }


    @Override
    public void onResume() {
        super.onResume();
        // On first display this follows the load from onViewCreated, so two first-page requests go
        // out.
        initData("down");
    }

    @Override
    public void initData(final Object obj) {
        // Skips calls made before onViewCreated has built the EptyLayout, since both the success
        // and the error paths use it.
        if (null == layout) {
            return;
        }
        // Only the "down" tag shows the full loading view; a null or any other tag keeps the
        // current rows visible.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("state", "accept");
        // getStart turns the tag into an offset; a pull-down has just set it to 0.
        params.put("start", listView.getStart(obj));
        params.put("num", listView.getNum());
        client.httpRequest(getActivity(),
                "http://203.0.113.10:8600/ci/orderController.do?getMerchantOrderListByMerchantId",
                params, new Response() {

                    @Override
                    public void onSuccess(Object t) {
                        try {
                            List<StoreOrder> list = JsonUtil
                                    .getRootList((String) t,
                                            new TypeToken<List<StoreOrder>>() {
                                            });

                            listAdd = list;

                            // The page is handed over with the same tag that started the request,
                            // together with the adapter and the empty layout to update.
                            listView.notifyDataSetChange(obj, listAdd, mAdapter,
                                    layout);
                        } catch (Exception e) {
                            e.printStackTrace();
                            layout.showError(listView, obj);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        layout.showError(listView, obj);
                    }
                });

    }

    /**
     * Reads stateCode from the action's response. "00" reloads the first page with the loading
     * view and shows the success toast; any other code shows the failure toast and leaves the list
     * as it is.
     */
    @Override
    public void onSuccess(Object t, final int position, final boolean err) {
        mAdapter.getItem(position).getRstate();
        String stateCode = null;
        try {

            stateCode = JsonUtil.getRootValueByAction(t.toString(),
                    "stateCode").toString();


            if (stateCode.equals("00")) {
                //加载成功,重新刷新列表
                initData("down");
                ToastManager.showShortText(getActivity(), "处理成功");


            } else {
                ToastManager.showShortText(getActivity(), "处理失败");
            }


        } catch (JSONException e) {
            // A body that cannot be parsed is only logged; no toast appears.
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(HttpException error, String msg) {

    }

    @Override
    public void onClick(View v) {
    }

}

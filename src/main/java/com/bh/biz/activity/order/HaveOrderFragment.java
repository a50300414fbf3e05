/*
 * Lists the merchant's orders in the "pay" state with pull-to-refresh and paging, and updates the
 * list after an action on a row. The items and the adapter are static so that undateRemoveItem can
 * drop the selected row from outside once onCreate has run. onCreateView builds the list view and
 * onViewCreated builds the EptyLayout. Every load goes through initData, which hands each parsed
 * page to MyPullToRefreshView.notifyDataSetChange. The adapter reports action results back through
 * onSuccess.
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

/**
 * 已下订单fragment
 */

public class HaveOrderFragment extends BaseFragment implements BaseInitData, Deal {
    /**
     * Backing list shared with the adapter; both are recreated together in onCreate.
     */
    private static List<StoreOrder> items;
    private static OrderListAdapter mAdapter;
    private BaseClient client = new BaseClient();
    private MyPullToRefreshView mMyPullToRefreshView;
    private EptyLayout mEptyLayout;

    @Override
    public void onResume() {
        super.onResume();
        // On first display this follows the silent load from onViewCreated, so two first-page
        // requests go out.
        initData("down");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        // The adapter gets this fragment as its Deal, so row action results arrive in onSuccess
        // below.
        mAdapter = new OrderListAdapter(getActivity(), items, "pay", this);
        mAdapter.setType(1);
    }

    /**
     * Removes the row at OrderListAdapter.currentSelectPosition; that index must lie within items,
     * otherwise remove throws.
     */
    public static void undateRemoveItem() {
        items.remove(OrderListAdapter.currentSelectPosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_orderdetail, null, false);
        mMyPullToRefreshView = (MyPullToRefreshView) rootView.findViewById(R.id.listview);
        mMyPullToRefreshView.setAdapter(mAdapter);
        mMyPullToRefreshView.addFooter();
        mMyPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Returns to the first page before reloading with the loading view.
                mMyPullToRefreshView.setStart(0);
                initData("down");
            }
        });
        mMyPullToRefreshView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible(mMyPullToRefreshView);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty/error layout exists only from here on; a "down" load or an error before this
        // point would meet a null mEptyLayout.
        mEptyLayout = new EptyLayout(getActivity(), mMyPullToRefreshView, this);
        // A null tag loads the first data without showing the loading view.
        initData(null);
    }

    @Override
    public void initData(final Object obj) {
        // Only the "down" tag switches the EptyLayout to its loading view.
        if (obj != null && obj.toString().equals("down")) {
            mEptyLayout.showLoading();
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("state", "pay");
        // The start offset comes from the list view for this tag; a pull-down has set it to 0 just
        // before.
        if (mMyPullToRefreshView.getStart(obj) == 0) {
            params.put("start", 0);
        } else
            params.put("start", mMyPullToRefreshView.getStart(obj));
        params.put("num", mMyPullToRefreshView.getNum());
        client.httpRequest(getActivity(), "http://203.0.113.10:8600/ci/orderController.do?getMerchantOrderListByMerchantId", params, new Response() {

            @Override
            public void onSuccess(Object t) {
                try {
                    List<StoreOrder> list = JsonUtil
                            .getRootList((String) t,
                                    new TypeToken<List<StoreOrder>>() {
                                    });

                    // The page is handed over with the tag that started the request, together with
                    // the adapter and the empty layout to update.
                    mMyPullToRefreshView.notifyDataSetChange(obj, list, mAdapter, mEptyLayout);
                } catch (Exception e) {
                    // Parse failures, including a response that is not a String, show the error
                    // state for this tag.
                    e.printStackTrace();
                    mEptyLayout.showError(mMyPullToRefreshView, obj);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mEptyLayout.showError(mMyPullToRefreshView, obj);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(Object t, int position, boolean err) {
        String stateCode = null;
        try {
            stateCode = JsonUtil.getRootValueByAction(t.toString(), "stateCode").toString();
            if (stateCode.equals("00")) {
                if (err) {
                    mAdapter.getList().remove(position);
                }
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getList().isEmpty()) {
                    mEptyLayout.showEmpty();
                    }
                //加载成功,重新刷新列表
                initData(null);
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

}

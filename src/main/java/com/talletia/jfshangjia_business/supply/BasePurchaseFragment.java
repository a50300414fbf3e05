/*
 * Fragment showing entries through SupplierAdapter in a pull-to-refresh list, with a right title
 * button that opens MyOrderActivity. onCreateView inflates the layout and calls initView. initView
 * wires the refresh and last-item listeners, fills all_list with placeholders, and attaches the
 * adapter and footer. initData(null) then hands the list, adapter and EptyLayout to the view's
 * notifyDataSetChange. A pull-down resets the start to 0 and calls initData with "down". all_list
 * and adapter are shared by every reload.
 */
package com.talletia.jfshangjia_business.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.adapter.SupplierAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class BasePurchaseFragment extends BaseFragment implements BaseInitData {

    /**
     * Root view from onCreateView; initView finds the list through it, so it must be set before
     * initView runs.
     */
    private View view;
    private MyPullToRefreshView lv_purchase;
    private SupplierAdapter adapter;
    /**
     * Backing data held by the adapter and passed on each notifyDataSetChange call.
     */
    private List<String> all_list = new ArrayList<>();
    private EptyLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_base_purchase, container, false);
        // initView must come before initData, because initData uses lv_purchase, layout and
        // adapter, which initView creates.
        initView();
        initData(null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setCenterBtn("供应商");
        // Tapping the right button starts MyOrderActivity from the host activity.
        setRightBtn("我的订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    public void initView() {
        lv_purchase = (MyPullToRefreshView) view.findViewById(R.id.lv_purchase);
        lv_purchase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The start is reset to 0 before reloading, so a pull-down reloads from the
                // beginning rather than from an offset.
                lv_purchase.setStart(0);
                initData("down");
            }
        });
        lv_purchase.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                // Hands the list to the base listener, which was built with this fragment.
                super.onLastItemVisible(lv_purchase);

            }
        });
        // Built with this fragment as its BaseInitData. It must exist before initData runs, since
        // initData may call showLoading on it.
        layout = new EptyLayout(getActivity(), lv_purchase, this);
        // Adds ten placeholder strings, "0" through "9".
        for (int i = 0; i < 10; i++) {
            all_list.add(i + "");
        }
        adapter = new SupplierAdapter(getActivity(), all_list);
        lv_purchase.setAdapter(adapter);
        lv_purchase.addFooter();
    }

    @Override
    public void initData(Object object) {
        // Only the "down" marker shows loading; the first load passes null and skips it. The null
        // check runs first, so toString is never called on null.
        if (object != null && object.toString().equals("down")) {
            layout.showLoading();
        }
        lv_purchase.notifyDataSetChange(object, all_list, adapter, layout);
    }

    @Override
    public void onClick(View v) {

    }
}

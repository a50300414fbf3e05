/*
 * Order list screen that shows five placeholder entries through MyOrderAdapter in a
 * pull-to-refresh list. It reloads on pull-down and when the last item becomes visible. onCreate
 * sets the layout, then initView finds the list and creates the adapter, EptyLayout and listeners.
 * Only after that does initData(null) run, since it uses all three. A pull-down resets the start
 * to 0 and passes "down", which shows the loading state first.
 */
package com.talletia.jfshangjia_business.supply;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 *
 */
public class MyOrderActivity extends BaseActivity implements BaseInitData {

    private MyPullToRefreshView lv_myOrder;
    private MyOrderAdapter adapter;
    private List<String> all_list = new ArrayList<>();
    private EptyLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_myorder);
        initView();
        initData(null);
    }

    @Override
    public void initView() {
        setCenterBtn("我的订单");
        // The left button gets empty text.
        setLeftBtn("");
        // Adds five placeholder strings, "0" through "4", before the adapter is built on them.
        for (int i = 0; i < 5; i++) {
            all_list.add(i + "");
        }
        lv_myOrder = (MyPullToRefreshView) findViewById(R.id.lv_myOrder);
        adapter = new MyOrderAdapter(this, all_list);
        // Needs lv_myOrder, which is looked up two lines above.
        layout = new EptyLayout(this, lv_myOrder, this);
        //设置adapter
        lv_myOrder.setAdapter(adapter);
        //添加一个尾部
        lv_myOrder.addFooter();
        //设置刷新时的监听
        lv_myOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                lv_myOrder.setStart(0);
                initData("down");
            }
        });
        lv_myOrder.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                // Hands the list to the base listener, which was built with this activity.
                super.onLastItemVisible(lv_myOrder);
            }
        });
    }

    @Override
    public void initData(Object content) {
        // Null from the first load skips showLoading; only "down" shows it before the reload.
        if (content != null && content.toString().equals("down")) {
            layout.showLoading();
        }
        lv_myOrder.notifyDataSetChange(content, all_list, adapter, layout);
    }

    @Override
    public void onClick(View v) {
    }
}

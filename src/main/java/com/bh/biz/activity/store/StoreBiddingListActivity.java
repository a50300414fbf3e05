/*
 * Shows a paged, pull-to-refresh list of merchants sorted by distance, along with the merchant's
 * own current bid. initView builds the list, the adapter and the EptyLayout, shows the loading
 * state and requests the first page. Pulling down resets the start offset and reloads, and
 * reaching the last item is handed to ILstItemVisibleListener. initData requests rows starting at
 * listview.getStart(object), and the same object marker is then passed to notifyDataSetChange or
 * showError. The title-bar button opens StoreBiddingActivity.
 */
package com.bh.biz.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.BiddingListAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.IndexStore;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class StoreBiddingListActivity extends BaseActivity implements
        BaseInitData {
    private TextView my_bidding_money;

    private MyPullToRefreshView listview;
    private EptyLayout layout;
    private List<IndexStore> list;
    private BiddingListAdapter adapter;
    private BaseClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_bidding_list);
        setRightBtn("我要竞价", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StoreBiddingListActivity.this,
                        StoreBiddingActivity.class));
            }
        });
        setLeftBtn("竞价列表");

        // initView has to run first, because it assigns listview, which the footer and the
        // listeners below use.
        initView();
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting the start offset back to 0 before loading with the "down" marker makes
                // the refresh fetch the first page again.
                listview.setStart(0);
                initData("down");
            }
        });
        // The activity is passed in as the BaseInitData for the listener, and each last-item event
        // is forwarded together with this listview.
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible(listview);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and again on every return, for example after
        // StoreBiddingActivity has stored a new bid on App.user. It also replaces any value
        // initData took from the biddingMoney intent extra.
        my_bidding_money.setText(String.valueOf(App.user.getBidding_money()));
    }

    @Override
    public void initView() {
        my_bidding_money = (TextView) findViewById(R.id.my_bidding_money);
        listview = (MyPullToRefreshView) findViewById(R.id.bidding_listview);
        list = new ArrayList<IndexStore>();
        adapter = new BiddingListAdapter(this, list);
        listview.setAdapter(adapter);
        client = new BaseClient();
        layout = new EptyLayout(this, listview, this);
        // The loading state is shown before the first request. Later, showError in initData
        // reports failures through the same layout.
        layout.showLoading();
        initData(null);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(final Object object) {
        String biddingMoney = this.getIntent().getStringExtra("biddingMoney");
        if (biddingMoney != null) {
            my_bidding_money.setText(biddingMoney);
        }
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        // The location pt and the ascending geodist() sort are fixed, so every request asks for
        // the same nearest-first order.
        requestParams.put("pt", "22,22");
        requestParams.put("sortType", "geodist() asc");
        requestParams.put("start", listview.getStart(object));
        requestParams.put("rows", listview.getNum());
        client.httpRequest(this,
                "http://203.0.113.10:8600/ci/partnerSoloController.do?getMerchantList", requestParams,
                new Response() {

                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // The list field is replaced by the parsed page, while the adapter
                            // keeps the list it was built with. Updating the view is left to
                            // notifyDataSetChange.
                            list = JsonUtil
                                    .getCustomObj(
                                            result.toString(),
                                            new TypeToken<List<IndexStore>>() {
                                            });
                            listview.notifyDataSetChange(object, list, adapter,
                                    layout);
                        } catch (Exception e) {
                            e.printStackTrace();
                            layout.showError(listview, object);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        layout.showError(listview, object);
                    }
                });
    }

}

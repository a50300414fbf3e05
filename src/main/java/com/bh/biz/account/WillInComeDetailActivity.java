/*
 * Paged list of income entries for one date and timeId. onCreate reads the date, timeId and
 * order_money extras, builds the list and loads the first page with "down". Pull-to-refresh resets
 * the start and loads "down" again, while reaching the last item is handed to
 * ILstItemVisibleListener. Each response's "obj" array is mapped into four-field maps and passed
 * with the same op to notifyDataSetChange. Any network or parse error goes to layout.showError.
 */
package com.bh.biz.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.WillInComeDetailListAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某一天的预收入明细：每笔订单的编号、待入账金额、订单类型、完成时间（从预收入列表点进来）
 */
public class WillInComeDetailActivity extends BaseActivity implements BaseInitData {

    private TextView will_income_detail_money_tv;
    private MyPullToRefreshView will_income_detail_mptrv;
    private WillInComeDetailListAdapter adapter;
    private EptyLayout layout;
    private BaseClient bc = new BaseClient();
    /**
     * These start as "" but are overwritten from the extras, which are null if the caller did not
     * supply them.
     */
    private String date = "", timeId = "", orderMoney = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_will_income_detail);
        date = getIntent().getStringExtra("date");
        timeId = getIntent().getStringExtra("timeId");
        orderMoney = getIntent().getStringExtra("order_money");
        initView();
        // Must come after initView, because initData uses layout and the list view created there.
        initData("down");
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn(date + "预收入明细");
        will_income_detail_money_tv = (TextView) findViewById(R.id.will_income_detail_money_tv);
        // A missing order_money extra shows an empty label instead of "null".
        will_income_detail_money_tv.setText(orderMoney == null ? "" : orderMoney);
        will_income_detail_mptrv = (MyPullToRefreshView) findViewById(R.id.will_income_detail_mptrv);
        adapter = new WillInComeDetailListAdapter(this, new ArrayList<HashMap<String, Object>>());
        layout = new EptyLayout(this, will_income_detail_mptrv, this);
        will_income_detail_mptrv.setAdapter(adapter);
        will_income_detail_mptrv.addFooter();
        will_income_detail_mptrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging before reloading, so a refresh fetches the first page again.
                will_income_detail_mptrv.setStart(0);
                initData("down");
            }
        });
        will_income_detail_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(will_income_detail_mptrv);
            }
        });
    }

    @Override
    public void initData(final Object op) {
        // Only a "down" load switches to the full loading state; other ops keep the current list
        // on screen.
        if (op != null && op.toString().equals("down"))
            layout.showLoading();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("timeId", timeId);
        params.put("date", date);
        // The server's page number is one more than getStart returns for this op; for example, 0
        // becomes page 1.
        params.put("pageNum", will_income_detail_mptrv.getStart(op) + 1);
        params.put("pageSize", will_income_detail_mptrv.getNum());
        bc.httpRequest(this, "http://203.0.113.10:8604/orderIncomeController.do?getOrderIncomeListDetail", params, new Response() {
            @Override
            public void onSuccess(Object s) {
                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONObject(s.toString()).getJSONArray("obj");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<>();
                        // o.get throws JSONException when a key is missing, which sends the whole
                        // page into the error state instead of skipping that entry.
                        map.put("pay_id", o.get("pay_id"));
                        map.put("money", o.get("money"));
                        map.put("sale_type", o.get("sale_type"));
                        map.put("complete_time", o.get("complete_time"));
                        list.add(map);
                    }
                    will_income_detail_mptrv.notifyDataSetChange(op, list, adapter, layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    layout.showError(will_income_detail_mptrv, op);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                layout.showError(will_income_detail_mptrv, op);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}

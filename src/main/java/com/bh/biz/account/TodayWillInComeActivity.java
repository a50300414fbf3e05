/*
 * Shows the merchant's expected income: today's amount, an overall total, and a paged per-day list
 * with takeout, dine-in and combined order money and counts. Setup in onCreate runs initView,
 * wraps the list in an EptyLayout, creates the single BaseClient and then loads the first "down"
 * page. initData posts paging and merchant parameters, and ResolveData fills the two text views
 * and hands the rows to the list view. Pull-down refresh restarts from start 0, and reaching the
 * last row is delegated to ILstItemVisibleListener.
 */
package com.bh.biz.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.TodayWillInComeListAdapter;
import com.bh.biz.common.PublicDialogUitl;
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

public class TodayWillInComeActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseInitData {

    private TextView today_will_income_tv, yet_income_tv;
    private MyPullToRefreshView today_will_income_mptrv;
    private TodayWillInComeListAdapter twicla;
    private EptyLayout layout;
    /**
     * Both amounts come from the latest reply and fall back to 0 when the server omits them.
     */
    private double allOrderIncome, todayOrderIncome;
    private BaseClient bc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_today_will_inome);
        initView();
        // Built after initView because it needs the list view that initView looks up; initData
        // relies on it for showLoading and showError.
        layout = new EptyLayout(this, today_will_income_mptrv, this);
        setListener();
        // The client is created once here and must exist before the first initData call below,
        // since initData uses bc without creating it.
        bc = new BaseClient();
        initData("down");
    }

    @Override
    public void initData(final Object op) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Comparing op.toString() accepts any op whose string form is "down"; other ops skip the
        // full loading view.
        if (op != null && op.toString().equals("down")) {
            layout.showLoading();
        }
        // pageNum is the list view's start for this op plus one, so a start of 0 requests page 1.
        params.put("pageNum", today_will_income_mptrv.getStart(op) + 1);
        params.put("pageSize", today_will_income_mptrv.getNum());
        params.put("merchantId", App.getMerchantId());
        bc.httpRequest(this, "http://203.0.113.10:8604/orderIncomeController.do?getOrderIncomeList", params, new Response() {
            @Override
            public void onSuccess(Object s) {
                ResolveData(op, s);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failed requests show the error state for the same op that was being loaded.
                layout.showError(today_will_income_mptrv, op);
            }

        });
    }

    private void ResolveData(Object op, Object s) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(s.toString());
            JSONObject obj = object.getJSONObject("obj");
            // optDouble with 0 means a missing amount shows "0.0" rather than failing the parse.
            todayOrderIncome = obj.optDouble("todayOrderIncome", 0);
            allOrderIncome = obj.optDouble("allOrderIncome", 0);
            today_will_income_tv.setText(""+todayOrderIncome);
            yet_income_tv.setText(""+allOrderIncome);
            JSONArray array = obj.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<>();
                // Each row must contain all eight keys; get throws on any missing one, and the
                // catch below then discards the whole page.
                map.put("date", o.get("date"));
                map.put("out_order_money", o.get("out_order_money"));
                map.put("out_order_num", o.get("out_order_num"));
                map.put("dine_order_money", o.get("dine_order_money"));
                map.put("dine_order_num", o.get("dine_order_num"));
                map.put("order_money", o.get("order_money"));
                map.put("timeId", o.get("timeId"));
                map.put("order_num", o.get("order_num"));
                list.add(map);
            }
            // The rows are passed with op so the list view decides whether they start a new list
            // or extend the current one.
            today_will_income_mptrv.notifyDataSetChange(op, list, twicla, layout);
        } catch (JSONException e) {
            e.printStackTrace();
            // The totals set above stay on screen even when the rows fail to parse.
            layout.showError(today_will_income_mptrv, op);
        }
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("预收入");
        setRightBtn(R.drawable.help_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help button only opens an informational dialog with a single dismiss button.
                PublicDialogUitl.showDialog(TodayWillInComeActivity.this, "温馨提示", "今日的预收入会在n天后的0点转入余额，n为结算周期", null, "我知道了", null);
            }
        });
        today_will_income_tv = (TextView) findViewById(R.id.today_will_income_tv);
        yet_income_tv = (TextView) findViewById(R.id.yet_income_tv);
        today_will_income_mptrv = (MyPullToRefreshView) findViewById(R.id.today_will_income_mptrv);
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        twicla = new TodayWillInComeListAdapter(this, list);
        today_will_income_mptrv.setAdapter(twicla);
        today_will_income_mptrv.addFooter();
        today_will_income_mptrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting start to 0 before a "down" load makes a refresh fetch the first page
                // again.
                today_will_income_mptrv.setStart(0);
                initData("down");
            }
        });
        today_will_income_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(today_will_income_mptrv);
            }
        });
    }

    private void setListener() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens WillInComeDetailActivity with the clicked row's "date" value as a string extra;
        // position indexes the adapter's list directly, so it assumes the clicked row maps
        // one-to-one onto that list.
        startActivity(new Intent(this, WillInComeDetailActivity.class).putExtra("date",twicla.getList().get(position).get("date").toString()));
    }
}

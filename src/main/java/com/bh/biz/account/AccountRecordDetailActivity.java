/*
 * Shows the detail of one income record: the amount and order count passed in by the starting
 * Intent head the screen, above a paged, pull-to-refresh list of individual payments. Each request
 * asks the server for the payments of the current merchant under the record's timeId, one page at
 * a time. ResolveData turns each reply into one map per payment and hands it to the list view
 * together with the op that started the request. Failures of either parsing or the network show
 * the EptyLayout error state.
 */
package com.bh.biz.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.AccountRecordDetailListAdapter;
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

public class AccountRecordDetailActivity extends BaseActivity implements BaseInitData {

    private TextView account_record_detail_money_tv,today_will_income_tv,account_record_detail_order_num;
    private BaseClient bc;
    
    private AccountRecordDetailListAdapter ardla;
    private MyPullToRefreshView account_record_detail_mptrv;
    private EptyLayout layout;
    /**
     * Each is replaced by getIntentDate with the matching Intent extra, which is null when that
     * extra is absent, so these empty defaults only hold until onCreate runs.
     */
    private String timeId = "",date = "",sumMoney = "",sumOrder = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_account_record_detail);
        // Must run before initView and initData: initView puts date, sumMoney and sumOrder into
        // the title and text views, and initData sends timeId with every request.
        getIntentDate();
        initView();
        setListener();
        initData("down");
    }
    
    /**
     * 获取从上个界面传过来的值
     */
    private void getIntentDate(){
        // The sender has to store these extras as Strings, since getStringExtra yields null for a
        // missing key or a value of another type.
        timeId = getIntent().getStringExtra("timeId");
        date = getIntent().getStringExtra("date");
        sumMoney = getIntent().getStringExtra("sumMoney");
        sumOrder = getIntent().getStringExtra("sumOrder");
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn(date + "到账明细");
        account_record_detail_money_tv = (TextView) findViewById(R.id.account_record_detail_money_tv);
        account_record_detail_order_num = (TextView) findViewById(R.id.account_record_detail_order_num);
        account_record_detail_money_tv.setText(sumMoney);
        // With sumOrder "3" the label reads 共3单.
        account_record_detail_order_num.setText("共" + sumOrder + "单");
        
        // The adapter starts from an empty list; pages arrive through notifyDataSetChange.
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
        ardla = new AccountRecordDetailListAdapter(this, data);
        
        account_record_detail_mptrv = (MyPullToRefreshView) findViewById(R.id.account_record_detail_mptrv);
        layout = new EptyLayout(this,account_record_detail_mptrv,this);
        account_record_detail_mptrv.setAdapter(ardla);
        account_record_detail_mptrv.addFooter();
        account_record_detail_mptrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The start is set to 0 before the reload, so pageNum in the next request is
                // computed from a start of 0.
                account_record_detail_mptrv.setStart(0);
                initData("down");
            }
        });
        
        account_record_detail_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(account_record_detail_mptrv);
            }
        });  
    }
    
    /**
     * Builds one map per element of the reply's "obj" array, copying pay_id, money, sale_type,
     * order_type, create_time and pay_time unchanged; JSONObject.get throws on an absent key, so a
     * single incomplete payment drops the whole page and shows the error state.
     */
    private void ResolveData(Object op,Object obj){
        
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
        try {
            
            JSONObject json = new JSONObject(obj.toString());
            JSONArray arr = json.getJSONArray("obj");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject temp = arr.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String,Object>();
                map.put("pay_id", temp.get("pay_id"));
                map.put("money", temp.get("money"));
                map.put("sale_type", temp.get("sale_type"));
                map.put("order_type", temp.get("order_type"));
                map.put("create_time", temp.get("create_time"));
                map.put("pay_time", temp.get("pay_time"));
                data.add(map);
            }
            account_record_detail_mptrv.notifyDataSetChange(op, data, ardla,layout);
              
        } catch (JSONException e) {
            e.printStackTrace();
            layout.showError(account_record_detail_mptrv, op);
        }
    }
    
    @Override
    public void initData(Object op) {
        // Only a "down" request shows the loading state; other op values, including null, load
        // without it.
        if(op != null && op.toString().equals("down"))
            layout.showLoading();
        bc = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        // timeId ties the request to the record chosen on the previous screen; pageNum is
        // getStart(op) plus one, so a start of 0 sends page 1.
        params.put("timeId", timeId);
        params.put("pageNum", account_record_detail_mptrv.getStart(op) + 1);
        params.put("pageSize", account_record_detail_mptrv.getNum());
        // Both callbacks capture op, so the reply is handled with the same op that began this
        // request.
        bc.httpRequest(this, "http://203.0.113.1:8604/flowController.do?selectFlowOrderIncomeListDetail", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                ResolveData(op, obj);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                layout.showError(account_record_detail_mptrv, op);
            }
        });
    }
    
    private void setListener(){
        
    }

    @Override
    public void onClick(View v) {
        
    }

}

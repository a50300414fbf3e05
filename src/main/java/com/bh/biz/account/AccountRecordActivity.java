/*
 * Shows a paged, pull-to-refresh list of income records for the current merchant. onCreate builds
 * the list view, adapter and EptyLayout in initView, then calls initData with "down" to fetch the
 * first page. Pulling down resets the list's start and fetches again, while reaching the last item
 * hands paging to ILstItemVisibleListener. Each reply is turned by ResolveData into one map per
 * record and passed, with the same op that began the request, to the list view's
 * notifyDataSetChange. Parse and network errors both go to the EptyLayout error state.
 */
package com.bh.biz.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.AccountRecordListAdapter;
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

public class AccountRecordActivity extends BaseActivity implements BaseInitData {

    private BaseClient bc;
    
    private AccountRecordListAdapter arla;
    private EptyLayout layout;
    private MyPullToRefreshView account_record_mptrv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_account_record);
        // initView has to run before initData, because initData reads account_record_mptrv and
        // layout, which are only assigned there.
        initView();
        initData("down");
    }


    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("到账记录");
        
        // The adapter starts from an empty list; rows are supplied later through
        // notifyDataSetChange.
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
        arla = new AccountRecordListAdapter(this, data);
        
        account_record_mptrv = (MyPullToRefreshView) findViewById(R.id.account_record_mptrv);
        layout = new EptyLayout(this,account_record_mptrv,this);
        account_record_mptrv.setAdapter(arla);
        account_record_mptrv.addFooter();
        account_record_mptrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The start is set to 0 before reloading, so the next request's pageNum is derived
                // from a start of 0.
                account_record_mptrv.setStart(0);
                initData("down");
            }
        });
        
        account_record_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(account_record_mptrv);
            }
        });
        
    }
    
    @Override
    public void onClick(View v) {
        
    }
    
    /**
     * Copies date, sumMoney, sumOrder and timeId from each element of the reply's "obj" array
     * as-is; JSONObject.get throws when a key is absent, so one incomplete record discards the
     * whole page and shows the error state instead.
     */
    private void ResolveData(Object op,Object obj){
        
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
        try {
            
            JSONObject json = new JSONObject(obj.toString());
            JSONArray arr = json.getJSONArray("obj");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject temp = arr.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String,Object>();
                map.put("date", temp.get("date"));
                map.put("sumMoney", temp.get("sumMoney"));
                map.put("sumOrder", temp.get("sumOrder"));
                map.put("timeId", temp.get("timeId"));
                data.add(map);
            }
            account_record_mptrv.notifyDataSetChange(op, data, arla,layout);
              
        } catch (JSONException e) {
            e.printStackTrace();
            layout.showError(account_record_mptrv, op);
        }
    }
    
    @Override
    public void initData(Object op) {
        // Only a "down" request switches EptyLayout to its loading state; any other op value,
        // including null, fetches without it.
        if(op != null && op.toString().equals("down"))
            layout.showLoading();
        bc = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // pageNum is getStart(op) plus one, so a start of 0 sends pageNum 1; pageSize comes from
        // the list view.
        params.put("pageNum", account_record_mptrv.getStart(op) + 1);
        params.put("pageSize", account_record_mptrv.getNum());
        params.put("merchantId", App.getMerchantId());
        // Both callbacks capture op, so the reply is handled with the op that started this
        // request; a transport failure reaches the same error state as a parse failure.
        bc.httpRequest(this, "http://203.0.113.1:8604/flowController.do?selectFlowOrderIncomeList", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                ResolveData(op, obj);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                layout.showError(account_record_mptrv, op);
            }
        });
    }



}

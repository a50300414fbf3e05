/*
 * Screen showing the total account of all stores of a chain as of today. It sends the head
 * merchant id with a page number and page size to the server, parses the reply into shop beans,
 * and lets the pull-to-refresh list merge them into the adapter and update the empty or error
 * layout. Pulling down resets the start and reloads, and reaching the last item goes through the
 * shared last-item listener.
 */
package com.bh.biz.chain_business;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.jfshangjia_business.bean.UnineBussinessBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DateUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 总账记录
 */
public class AllAccountRecordActivity extends BaseActivity implements BaseInitData {

    private TextView all_account_record_to_date;
    private MyPullToRefreshView all_account_record_list;

    private AllAccountRecodeAdapter allAccountRecodeAdapter;

    private EptyLayout layout;

    private BaseClient shopListBc = new BaseClient();
    private ArrayList<UnineBussinessBean> shopList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTranslucentStatus();

        // The layout must be set before initView, which looks up views by id.
        setContentView(R.layout.activity_all_account_record);

        initView();

        setListener();

        initData("down");
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("总账");

        all_account_record_to_date = (TextView) findViewById(R.id.all_account_record_to_date);
        // The date is read once when the screen is built, and later refreshes do not change it.
        all_account_record_to_date.setText("截止" + DateUtil.getNowData());
        all_account_record_list = (MyPullToRefreshView) findViewById(R.id.all_account_record_list);

        ArrayList<UnineBussinessBean> list = new ArrayList<>();

        allAccountRecodeAdapter = new AllAccountRecodeAdapter(AllAccountRecordActivity.this, list);

        // The empty layout wraps the list and takes this activity, which implements BaseInitData.
        layout = new EptyLayout(AllAccountRecordActivity.this, all_account_record_list, this);
        all_account_record_list.setAdapter(allAccountRecodeAdapter);
        all_account_record_list.addFooter();
        all_account_record_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the start to 0 before reloading makes the next request ask for the
                // first page.
                all_account_record_list.setStart(0);
                initData("down");
            }
        });

        all_account_record_list.setOnLastItemVisibleListener(new ILstItemVisibleListener(AllAccountRecordActivity.this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(all_account_record_list);
            }
        });

    }

    @Override
    public void initData(final Object op) {
        // Only a "down" load shows the full loading state; any other op leaves the current view as
        // it is.
        if (op != null && op.toString().equals("down")) {
            layout.showLoading();
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The server's page number is the list's start value plus one, so a start of 0 requests
        // page 1.
        params.put("page", all_account_record_list.getStart(op) + 1);
        params.put("rows", all_account_record_list.getNum());
        params.put("merchantId", App.getData("headMerchantId"));
        String interfaceName = "http://203.0.113.10:8600/merchantMultiAccoController.do?getALLStoresAccount";
        // The op is carried into both callbacks, so the list can tell a reload from other loads
        // when it merges results or shows an error.
        shopListBc.httpRequest(AllAccountRecordActivity.this, HttpRequest.HttpMethod.POST, interfaceName, params, new Response() {
            @Override
            public void onSuccess(Object jsonTools) {
                ResolveData(op, jsonTools);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                layout.showError(all_account_record_list, op);
            }
        });
    }

    private void ResolveData(Object op, Object json) {

        try {
            // The reply string is parsed into a list of shop beans. Any exception here, whether
            // from the cast, the parsing or the list update, shows the error layout instead of
            // crashing.
            List<UnineBussinessBean> list = JsonUtil.getRootList((String) json, new TypeToken<List<UnineBussinessBean>>() {
            });

            all_account_record_list.notifyDataSetChange(op, list, allAccountRecodeAdapter, layout);
        } catch (Exception e) {
            e.printStackTrace();
            layout.showError(all_account_record_list, op);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void setListener() {


    }

}

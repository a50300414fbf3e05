/*
 * Shows the merchant's rebate income: two totals in text views and a paged list of rebate rows
 * fetched from a remote controller. onCreate builds the views, wraps the list in an EptyLayout,
 * then starts a first "down" load. initData sends pageNum, pageSize and merchantId, and
 * ResolveData turns the JSON reply into row maps and hands them to the list view. Pull-down
 * refresh resets the start and loads "down" again, while reaching the last item goes through
 * ILstItemVisibleListener.
 */
package com.bh.biz.account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.TodayReturnDotListAdapter;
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

public class TodayReturnDotActivity extends BaseActivity implements BaseInitData {

    private TextView return_dot_tv, yet_return_dot_tv;
    private TodayReturnDotListAdapter trdla;
    private MyPullToRefreshView today_return_dot_mptrv;
    private BaseClient bc;
    private EptyLayout layout;
    /**
     * Totals from the latest successful reply; each parse overwrites both, and a missing key
     * yields 0.
     */
    private double allUnpayRebate, allPayRebate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_today_return_dot);
        // initView must run before EptyLayout is built, since it assigns today_return_dot_mptrv,
        // which the layout wraps; the layout in turn must exist before initData calls showLoading.
        initView();
        layout=new EptyLayout(this,today_return_dot_mptrv,this);
        setListener();
        initData("down");
    }

    private void setListener() {
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("返点收入");
       setRightBtn(R.drawable.help_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublicDialogUitl.showDialog(TodayReturnDotActivity.this,"温馨提示", "说明：1.返点收入是每月1号和16号到账。",null,"我知道了",null);
            }
        });
        yet_return_dot_tv = (TextView) findViewById(R.id.yet_return_dot_tv);
        return_dot_tv = (TextView) findViewById(R.id.return_dot_tv);
        today_return_dot_mptrv = (MyPullToRefreshView) findViewById(R.id.today_return_dot_mptrv);
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        trdla = new TodayReturnDotListAdapter(this, list);
        today_return_dot_mptrv.setAdapter(trdla);
        today_return_dot_mptrv.addFooter();
        today_return_dot_mptrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the start to 0 makes the refresh request the first page again instead
                // of the next one.
                today_return_dot_mptrv.setStart(0);
                initData("down");
            }
        });
        today_return_dot_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                // Load-more is delegated to the listener's onLastItemVisible2 with this list view.
                super.onLastItemVisible2(today_return_dot_mptrv);
            }
        });
    }

    /**
     * Parses the reply, updates both totals, copies each row's date, state, orderCount and
     * rebateMoney into a map, and passes the page to notifyDataSetChange together with op. A
     * missing "obj" or "list", or any row lacking one of the four keys, throws JSONException and
     * the whole page is replaced by the error state.
     */
    private void ResolveData(Object op, Object s) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(s.toString());
            JSONObject object = obj.getJSONObject("obj");
            allPayRebate = object.optDouble("allPayRebate", 0);
            allUnpayRebate = object.optDouble("allUnpayRebate", 0);
            // Concatenating with "" prints the double as Java formats it, e.g. 12.5 shows "12.5"
            // and a missing total shows "0.0".
            return_dot_tv.setText(""+allPayRebate);
            yet_return_dot_tv.setText(""+allUnpayRebate);
            JSONArray array = object.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("date", o.get("date"));
                map.put("state", o.get("state"));
                map.put("orderCount", o.get("orderCount"));
                map.put("rebateMoney", o.get("rebateMoney"));
                list.add(map);
            }
            // The op value is passed on so the list view can treat the page as a fresh load or an
            // appended one.
            today_return_dot_mptrv.notifyDataSetChange(op, list, trdla, layout);
        } catch (JSONException e) {
            e.printStackTrace();
            // The totals may already have been updated above even though the list fails.
            layout.showError(today_return_dot_mptrv, op);
        }
    }


    @Override
    public void initData(final Object op) {
        // A new client is created on every request rather than reused.
        bc = new BaseClient();
        // Only a "down" load shows the full loading view; other operations keep the current list
        // visible.
        if(op!=null&&op.equals("down")){
            layout.showLoading();
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The list view's start for this op plus one is sent as pageNum, so a start of 0 asks for
        // page 1.
        params.put("pageNum",today_return_dot_mptrv.getStart(op) + 1);
        params.put("pageSize",today_return_dot_mptrv.getNum());
        params.put("merchantId", App.getMerchantId());
        bc.httpRequest(this, "http://203.0.113.10:8604/merchantRebateController.do?getMerchantRebateList", params, new Response() {
            @Override
            public void onSuccess(Object s) {
                ResolveData(op, s);
                // Logging happens after parsing, so a parse failure still leaves the raw reply in
                // the log.
                Log.i("object",s.toString());
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows the same error state as a parse failure.
                layout.showError(today_return_dot_mptrv,op);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


}

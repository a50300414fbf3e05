/*
 * Shows the head store's history of balance transfers in a pull-to-refresh list that loads page by
 * page. initData builds a paged POST request from the view's start position, its page size and the
 * stored headMerchantId. The response is parsed into TransIntoRecordBean items and handed back to
 * the list view together with the op that started the load, and that op decides how the adapter
 * and the empty/error layout are updated. Pulling down resets the start to 0 and reloads with
 * "down", while reaching the last item delegates to ILstItemVisibleListener.
 */
package com.bh.biz.chain_business;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.jfshangjia_business.bean.TransIntoRecordBean;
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

public class TransIntoRecordActivity extends BaseActivity implements BaseInitData
{
    private MyPullToRefreshView trans_itno_record_mptrv;
    private TransIntoRecordAdapter aara;
    private BaseClient shopListBc = new BaseClient();
    private ArrayList<TransIntoRecordBean> shopList = new ArrayList<>();
    private EptyLayout layout;
    private TextView trans_itno_record_to_date;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_trans_into_record);
        initView();
        setListener();
        initData("down");
    }
    
    @Override
    public void initView()
    {
        setLeftBtn("");
        setCenterBtn("转入记录");
        trans_itno_record_to_date = (TextView) findViewById(R.id.trans_itno_record_to_date);
        // The header shows today's date as the cut-off date of the listed records.
        trans_itno_record_to_date.setText("截止日期：" + DateUtil.getNowData());
        trans_itno_record_mptrv = (MyPullToRefreshView) findViewById(R.id.trans_itno_record_mptrv);
        aara = new TransIntoRecordAdapter(this, new ArrayList<TransIntoRecordBean>());
        // The empty layout receives this activity as its BaseInitData, so it can call initData
        // again.
        layout = new EptyLayout(this, trans_itno_record_mptrv, this);
        trans_itno_record_mptrv.setAdapter(aara);
        trans_itno_record_mptrv.addFooter();
        trans_itno_record_mptrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Resetting the start to 0 makes the next request ask for page 1 again.
                trans_itno_record_mptrv.setStart(0);
                initData("down");
            }
        });
        trans_itno_record_mptrv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this)
        {
            @Override
            public void onLastItemVisible()
            {
                super.onLastItemVisible2(trans_itno_record_mptrv);
            }
        });
    }
    
    @Override
    public void initData(Object op)
    {
        // Only a "down" load shows the full loading state; any other op loads without it.
        if (op != null && op.toString().equals("down"))
        {
            layout.showLoading();
        }
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        // Page numbers sent to the server are one-based: the start value plus one.
        nrp.put("page", trans_itno_record_mptrv.getStart(op) + 1);
        nrp.put("rows", trans_itno_record_mptrv.getNum());
        nrp.put("merchantId", App.getData("headMerchantId"));
        shopListBc.httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600/merchantMultiAccoController.do?getMerchantCashflow",
                nrp, new Response()
                {
                    @Override
                    public void onSuccess(Object t)
                    {
                        // op is passed through so the parse step updates the list in the same mode
                        // the load started with.
                        ResolveData(op, t);
                    }
                    
                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        layout.showError(trans_itno_record_mptrv, op);
                    }
                });
    }
    
    private void ResolveData(Object op, Object t)
    {
        List<TransIntoRecordBean> list;
        try
        {
            list = JsonUtil.getRootList((String) t, new TypeToken<List<TransIntoRecordBean>>()
            {
            });
            // notifyDataSetChange receives op, the new items, the adapter and the layout, and uses
            // them to decide how to update the list.
            trans_itno_record_mptrv.notifyDataSetChange(op, list, aara, layout);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // A parse failure is shown in the same way as a network failure.
            layout.showError(trans_itno_record_mptrv, op);
        }
        
    }
    
    private void setListener()
    {
        
    }
    
    @Override
    public void onClick(View v)
    {
        
    }
    
}

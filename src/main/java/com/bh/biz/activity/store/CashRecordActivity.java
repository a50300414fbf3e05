/*
 * Lists the logged-in user's withdrawal records, loaded a page at a time from the
 * getwithdrawalsByUserId action. onCreate sets up the adapter, then initView installs the paging
 * listeners and puts the EptyLayout in its loading state, and only then does initData(null) run.
 * This order matters because the response callbacks need both the adapter and the layout. Pulling
 * down resets the start to 0 and reloads with the "down" tag, while reaching the last row defers
 * to ILstItemVisibleListener. isFirstLoading decides whether an empty reply means there are no
 * records at all or only that there is no further page.
 */
package com.bh.biz.activity.store;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.CashRecordAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.DrawalsRecords;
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

import org.json.JSONException;

public class CashRecordActivity extends BaseActivity implements BaseInitData
{
    private MyPullToRefreshView listView;
    private CashRecordAdapter mAdapter;
    private BaseClient client = new BaseClient();
    /**
     * Stays true until a reply with at least one record arrives; after that, an empty reply is
     * never shown as the empty state.
     */
    private boolean isFirstLoading = true;
    EptyLayout layout;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.listview);
        listView = (MyPullToRefreshView) findViewById(R.id.listView);
        // The adapter starts empty, and rows arrive only through notifyDataSetChange.
        ArrayList<DrawalsRecords> list = new ArrayList<>();
        mAdapter = new CashRecordAdapter(this, list);
        listView.setAdapter(mAdapter);
        initView();
        initData(null);
    }

    @Override public void initView()
    {
        setLeftBtn("提现记录");
        listView.addFooter();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Resetting the start to 0 before reloading makes the refresh fetch again from the
                // first record.
                listView.setStart(0);
                initData("down");
            }
        });
        listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this)
        {
            @Override public void onLastItemVisible()
            {
                super.onLastItemVisible(listView);
            }
        });
        layout = new EptyLayout(this,listView,this);
        // The loading state is shown here, before the first request, because initData does not
        // show it itself.
        layout.showLoading();
        setColorTitleBar(R.color.blue_color, false);
    }

    @Override public void initData(final Object tag)
    {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "getwithdrawalsByUserId");
        params.put("userId", App.getUserId());
        params.put("start",listView.getStart(tag));
        params.put("num",listView.getNum());
        client.httpRequest(CashRecordActivity.this, "http://203.0.113.10:8600/controller.do?execute",
            params, new Response()
            {
                @Override public void onSuccess(Object o)
                {
                    Log.i("object",o.toString());
                    try
                    {
                        // The records are read from the obj field of the reply.
                        List<DrawalsRecords> list = JsonUtil.getList(o.toString(),"obj",new TypeToken<List<DrawalsRecords>>()
                        {
                        });
                        // A null or empty page has two outcomes. On the first load, for example a
                        // user with no withdrawals, the empty view is shown. After records have
                        // been shown, an empty list is passed on instead, so the list view handles
                        // a page that adds nothing.
                        if (list == null || list.isEmpty()){
                            if (isFirstLoading)
                            {
                                layout.showEmpty();
                            }
                            else
                            {
                                listView.notifyDataSetChange(tag, new ArrayList<DrawalsRecords>(), mAdapter, layout);
                            }
                        }else
                        {
                            isFirstLoading = false;
                            listView.notifyDataSetChange(tag, list, mAdapter, layout);
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception while parsing or binding, not only a JSON error, falls
                        // back to the error state.
                        e.printStackTrace();
                        layout.showError(listView,tag);
                    }
                }

                @Override public void onFailure(HttpException exception, String strMsg)
                {
                    layout.showError(listView,tag);
                }
            });
    }

    @Override public void onClick(View v)
    {

    }
}

/*
 * Shows a paged pull-to-refresh list of the user's return requests, sent with userType 2 and the
 * session key. Setup, visibility handling and loading follow the same path as SaleReturnFragment:
 * initView wires the list, adapter, empty layout and listeners, and every load goes through
 * getOrderList into notifyDataSetChange. Tapping a row only writes a log line.
 */
package com.rennotia.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.adapter.SaleReturnOrderHistoryAdapter;
import com.rennotia.bean.SaleReturnHistoryBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleReturnHistoryFragment extends BaseFragment implements BaseInitData {


    /**
     * Package-private so SaleReturnHistoryFragment$$ViewBinder can set it.
     */
    MyPullToRefreshView listview;
    SaleReturnOrderHistoryAdapter adapter;


    List<SaleReturnHistoryBean> orderList;
    EptyLayout eptyLayout;
    BaseClient client = new BaseClient();

    @Override
    public void initView() {

        orderList = new ArrayList<>();
        adapter = new SaleReturnOrderHistoryAdapter(getActivity(), orderList);
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listview.setStart(0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click is only logged; no screen is opened.
                Log.e("cqjf","----------------->");
            }
        });
        eptyLayout = new EptyLayout(getActivity(), listview, this);
    }

    private void getOrderList(final String loadingType) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // A start of 0 gives page 1, with 10 rows per page.
        int page=listview.getStart(loadingType)+1;
        params.put("userId", App.getUserId());
        params.put("page",page);
        params.put("row",10);
        // The session key and userType 2 go out with every request.
        params.put("sessionkey",App.getSessionKey());
        params.put("userType",2);
        client.otherHttpRequest("http://203.0.113.10:8605/returnGoods/returnRequests",params, new Response(){
            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure passes a null list, just as a parse error does.
                listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    // The raw reply is logged before parsing, and the cast requires t to be a
                    // String.
                    Log.e("cqjf","getOrderList数据：\n"+(String) t);
                    JSONObject json = new JSONObject(t.toString());
                    // The "response" value is read as text and parsed a second time, and the list
                    // then comes from its "body" key; text that isn't a JSON object throws
                    // JSONException and takes the null path.
                    List<SaleReturnHistoryBean> list = JsonUtil.getList(new JSONObject(json.optString("response")).toString(),"body",new TypeToken<List<SaleReturnHistoryBean>>(){});
                    listview.notifyDataSetChange(loadingType, list, adapter, eptyLayout,Integer.MAX_VALUE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
                }
            }
        });
    }

    @Override
    public void initData(Object obj) {

        // obj must be a String for the cast to succeed.
        getOrderList((String)obj);
    }

    @Override
    public void onVisible() {
        // Loading is skipped until initView has built eptyLayout.
        if (eptyLayout==null){
            return;
        }
        eptyLayout.showLoading();
        getOrderList("down");
    }

    /**
     * This override doesn't call super, so hiding the page does nothing.
     */
    @Override
    public void onInvisible() {

    }

    @Override
    public int getContentViewId() {
        // This is the same layout SaleReturnFragment uses, which is why the binder looks up the
        // same list id.
        return R.layout.fragment_sale_return_list;
    }



}

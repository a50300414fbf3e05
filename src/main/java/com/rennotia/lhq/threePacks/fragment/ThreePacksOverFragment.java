/*
 * Fetches orders in state 3 from the server, ten per page, and shows them in a pull-to-refresh
 * list with an empty-state layout. initView must run before any load, because it creates the
 * adapter, the pull-down and last-item listeners and the empty layout. Every load goes through
 * getOrderList. It returns early while listview is unbound, and otherwise passes the parsed list,
 * or null on a failed request or parse, to notifyDataSetChange along with the adapter and empty
 * layout.
 */
package com.rennotia.lhq.threePacks.fragment;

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
import com.rennotia.lhq.base.EditViewStrChangeListener;
import com.rennotia.lhq.threePacks.adapter.ThreePacksListBeanAdapter;
import com.rennotia.lhq.threePacks.bean.ThreePacksListBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [三包-已处理]
 */

public class ThreePacksOverFragment extends BaseFragment implements EditViewStrChangeListener,BaseInitData{

    /**
     * Assigned only at the end of initView; onVisible treats null as "views not ready".
     */
    EptyLayout eptyLayout;

    MyPullToRefreshView listview;

    /**
     * Handed to the adapter at creation; nothing else in this class touches it.
     */
    List<ThreePacksListBean> orderList;
    ThreePacksListBeanAdapter adapter;
    BaseClient client = new BaseClient();
    /**
     * Keyword for the search filter; null until the first changeListener call.
     */
    private String mQueryStr;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_sale_return_list;
    }

    @Override
    public void initView() {
        orderList = new ArrayList<>();
        adapter = new ThreePacksListBeanAdapter(getActivity(), orderList);
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listview.setStart(0); //当下拉的时候设置开始页为0
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                // Passes the list view to the base listener, which holds this fragment as its
                // BaseInitData.
                super.onLastItemVisible2(listview);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("cqjf", "----------------->");

            }
        });
        // Created once the list view is configured, with this fragment as its BaseInitData.
        eptyLayout = new EptyLayout(getActivity(), listview,this);
    }

    private void getOrderList(final String loadingType) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // listview is null until the view binder has run, so a search change that arrives earlier
        // sends no request.
        if (listview == null) return;
        // Requested page is the start reported for this loading type plus one; for example, a
        // start of 0 asks for page 1.
        int page = listview.getStart(loadingType) + 1;
        params.put("keyword", mQueryStr);//搜索关键字
        params.put("state",3); //订单状态：1：待处理；2：鉴定中；3:已处理
        params.put("row", 10); //每页条目数不超过10条
        params.put("page", page);
        params.put("userId", App.getUserId()); //用户ID
        client.otherHttpRequest("http://203.0.113.10:8604/businessLinkController/getAfterSalesReportList.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // On network failure null replaces the list, so the load ends through the same
                // call as on success.
                listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    Log.e("cqjf", "getOrderList数据：\n" + (String) obj);
                    // The reply's response field is read as a string, and its body array is turned
                    // into beans through the Gson type token.
                    List<ThreePacksListBean> res = JsonUtil.getList(new JSONObject((String) obj).getString("response"), "body", new TypeToken<List<ThreePacksListBean>>() {
                    });

                    listview.notifyDataSetChange(loadingType, res, adapter, eptyLayout, Integer.MAX_VALUE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable replies end the same way as a failed request.
                    listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
                }
            }
        });
    }



    @Override
    public void initData(Object loadingType) {
        // The cast requires a String loading type such as down; other types throw
        // ClassCastException.
        getOrderList((String)loadingType);
    }


    @Override
    public void onVisible() {
        // No loading view and no request until initView has created the empty layout.
        if (eptyLayout == null) return;
        eptyLayout.showLoading();
        getOrderList("down");
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void changeListener(String strStr) {
        this.mQueryStr = strStr;
        // Reloads with loading type down so the new keyword applies to the list.
        getOrderList("down");
    }
}

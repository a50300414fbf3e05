/*
 * Message centre that loads the merchant's messages page by page into a pull-to-refresh list. A
 * title-bar icon fetches popup messages and shows them in a dialog. initView wires the list, the
 * empty view and the listeners, then starts the first load. Each later pull calls
 * initData("more"). initData posts userId, appType, pageSize and pageNum, and its success callback
 * updates the adapter, the paging state and whether pulling stays enabled. The first request asks
 * for page 1 with size 4; after a non-empty first page, paging switches to size 2 starting at page
 * 3, so later pulls continue after the fourth item.
 */
package com.talletia.business.store;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.MultAdvertiseDialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 消息中心
 */
public class NewsActivity extends BaseActivity implements BaseInitData {
    /**
     * Assigned by NewsActivity$$ViewBinder, so it must stay non-private.
     */
    MyPullToRefreshView lv_news;
    private BaseClient client;

    private NewsAdapter adapter = null;
    private EptyLayout layout;
    private View parent_view;
    private List<NewsModle> list = new ArrayList<>();
    /**
     * isFirst stays true until the first non-empty page arrives, and it selects the first-load
     * branch in onSuccess.
     */
    private boolean isFirst = true;
    private int pageNum = 1;
    private int pageSize = 4;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("消息中心");
        setLeftBack();
        // The warning icon opens the popup-message request in showMultiAdvPop, not the list.
        setRightIco(R.drawable.warn);

        parent_view=findViewById(R.id.parent_view);
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiAdvPop();
            }
        });
        client = new BaseClient();
        layout = new EptyLayout(this, lv_news, this);
        // A tap on the empty view reloads with "down" and re-enables pulling from the start.
        // pageNum, pageSize and isFirst are not reset, so the request uses the current paging
        // state.
        layout.setOnEmptyOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.showLoading();
                lv_news.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                initData("down");
            }
        });

        lv_news.addFooter();
        lv_news.setPullLabel("下拉加载");
        lv_news.setRefreshingLabel("加载更多");
        lv_news.setReleaseLabel("放开加载更多");
        adapter = new NewsAdapter(this, list);
        lv_news.setAdapter(adapter);
        // The first load runs before the refresh listener is set. Every pull afterwards requests
        // the next page with loadType "more".
        initData("down");
        lv_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData("more");
            }
        });

    }

    @Override
    public void initData(final Object loadType) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.getUserId());
        params.put("appType", 1);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);

        client.postHttpRequest("http://203.0.113.1:8604/messageController/messageList.do",params , new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    // The refresh indicator stops before parsing, so it stops even when parsing
                    // throws. Exceptions are printed and the error view is shown.
                    lv_news.onRefreshComplete();
                    // The response text is parsed as a list of NewsModle; a parse failure lands in
                    // the catch below.
                    List<NewsModle> datas = JsonUtil.getRootList(o.toString(), new TypeToken<List<NewsModle>>() {
                    });
                    // The content view is shown before the emptiness check, and showEmpty replaces
                    // it when the first result has no items.
                    layout.showContext();
                    adapter.notifyDataSetChanged(datas);
                    // An empty or null first result leaves pageNum at 1 and isFirst true, so a
                    // retry asks for the first page again.
                    if (isFirst && (datas == null || (datas != null && datas.size() == 0))) {
                        layout.showEmpty();
                        lv_news.footerStatus(2);
                    } else {
                        if (datas != null) {
                            // On a first load this increment is overwritten just below; on later
                            // loads it moves to the next page of size 2.
                            pageNum++;
                            if (isFirst) {
                                lv_news.getRefreshableView().setSelection(130);
                                // Fewer than 4 items on the first page means there is nothing
                                // further, so pulling is turned off.
                                if (datas.size()<4){
                                    lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                                // the first load covered two pages of size 2
                                pageSize = 2;
                                // Example: a first load of 4 items sets the next request to
                                // pageNum 3 with pageSize 2.
                                pageNum = 3;
                                isFirst = false;
                            }else{
                                // On later pages a single item means the last, partial page was
                                // reached, so pulling stops. Two items keep pulling enabled, and
                                // zero items also stop it.
                                if (datas.size()==1){
                                    lv_news.getRefreshableView().setSelection(2);
                                    lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                                if (datas.size()==2){
                                    lv_news.getRefreshableView().setSelection(3);
                                }
                                //没有更多记录
                                if (datas.size()==0){
                                    lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        }else{
                            // A null list on a later page also stops further pulls.
                            if (datas==null) {
                                lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error view is shown only while the bound list still exists.
                    if(lv_news != null) {
                        layout.showError(lv_news, loadType);
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if(lv_news != null) {
                    layout.showError(lv_news, loadType);
                }
            }
        });

    }

    private void showMultiAdvPop() {
        // Uses its own BaseClient and sends only userId with a GET request, independent of the
        // list's paging state.
        BaseClient client=new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.getUserId());
        client.httpRequest(this, HttpRequest.HttpMethod.GET, "http://203.0.113.1:8604/messageController.do?getBombMessageList", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    List<NewsModle> datas = JsonUtil.getRootList(o.toString(), new TypeToken<List<NewsModle>>() {
                    });
                    // An empty or null result only shows a toast. Otherwise an analytics event is
                    // logged and the dialog opens anchored at parent_view.
                    if(datas==null||datas.size()==0){
                        Toast.makeText(NewsActivity.this, "老板，暂时没有惊喜哟！", Toast.LENGTH_SHORT).show();
                    }else{
                        MobclickAgent.onEvent(NewsActivity.this,"main_pop","消息列表页点击");
                        MultAdvertiseDialogUtil.showMultAdvPop(NewsActivity.this,parent_view, (ArrayList<NewsModle>) datas);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The failure message supplied by the HTTP callback is shown to the user as-is.
                Toast.makeText(NewsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_news;
    }
}

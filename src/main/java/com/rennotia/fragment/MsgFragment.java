/*
 * Shows a paged message list in a pull-to-refresh view, and shows a popup of further messages when
 * the title bar's right icon is tapped. initView builds the empty/error layout, the adapter and
 * the listeners. onVisible and the empty-layout retry load with "down", and a pull loads with
 * "more". initData uses that argument only when it calls showError, not for paging. Paging state
 * is held in pageNum, pageSize and isFirst: the first non-empty response uses 10 rows at page 1,
 * and after it the fields switch to 2-row pages. A short, empty or null later response disables
 * pulling.
 */
package com.rennotia.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.NewsAdapter;
import com.talletia.business.store.NewsModle;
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

public class MsgFragment extends BaseFragment implements View.OnClickListener, BaseInitData {
    /**
     * Left non-private so MsgFragment$$ViewBinder, in the same package, can assign it directly.
     */
    MyPullToRefreshView lv_news;

    private NewsAdapter adapter = null;
    private EptyLayout layout;
    private BaseClient client;
    private List<NewsModle> list = new ArrayList<>();
    /**
     * Stays true until a response returns a non-empty list; while true, an empty result shows the
     * empty layout and requests still use the 10-row first page.
     */
    private boolean isFirst = true;

    private View parent_view;
    /**
     * Starts as page 1 of 10 rows and becomes page 6 of 2 rows after the first non-empty response;
     * if the server counts pages by pageSize, page 6 starts at row (6-1)*2+1 = 11, right after the
     * first ten.
     */
    private int pageNum = 1, pageSize = 10;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        setCenterTxt("消息中心");
        setRightIco(R.drawable.warn);
        // Kept as the anchor view that showMultiAdvPop passes to the popup.
        parent_view = view.findViewById(R.id.parent_view);
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMultiAdvPop();
            }
        });
        client = new BaseClient();
        layout = new EptyLayout(getActivity(), lv_news, this);
        layout.setOnEmptyOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.showLoading();
                // Restores pulling, because a short or null response may have set the mode to
                // DISABLED.
                lv_news.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                initData("down");
            }
        });
        lv_news.addFooter();
        lv_news.setPullLabel("下拉加载");
        lv_news.setRefreshingLabel("加载更多");
        lv_news.setReleaseLabel("放开加载更多");
        adapter = new NewsAdapter(getActivity(), list);
        lv_news.setAdapter(adapter);
        // A pull requests whatever pageNum currently holds; the "more" argument only reaches
        // showError.
        lv_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData("more");
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // pageNum is not reset here, so each later visit requests the page after the last one
        // loaded.
        initData("down");
    }

    @Override
    public void initData(Object obj) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("userId", App.getUserId());
        params.put("appType", 1);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        client.postHttpRequest("http://203.0.113.10:8604/messageController/messageList.do", params,
                new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // The refresh indicator is stopped before parsing, so it ends even
                            // when parsing throws.
                            lv_news.onRefreshComplete();
                            List<NewsModle> dbl = JsonUtil
                                    .getRootList(t.toString(),
                                            new TypeToken<List<NewsModle>>() {
                                            });
                            layout.showContext();
                            // The adapter receives the parsed list before any check, including
                            // when it is null or empty.
                            adapter.notifyDataSetChanged(dbl);
                            // An empty first load shows the empty layout and sets the footer to
                            // status 2; isFirst stays true, so the next load asks for page 1 with
                            // 10 rows again.
                            if (isFirst && (dbl == null || (dbl != null && dbl.size() == 0))) {
                                layout.showEmpty();
                                lv_news.footerStatus(2);
                            } else if (dbl != null) {
                                // This runs before the first-load branch, so pageNum goes to 2 and
                                // is then overwritten with the page that follows the first load.
                                pageNum++;
                                if (isFirst) {
                                    lv_news.getRefreshableView().setSelection(130);
                                    // For example, a first page of 3 rows disables pulling, since
                                    // fewer than 4 rows means nothing more to fetch.
                                    if (dbl.size() < 4)
                                        lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                                    // After the first page (10 rows, pageNum 1), every later
                                    // request asks for 2 rows, starting at pageNum 6 and rising by
                                    // 1 per non-null response.
                                    pageNum = pageSize / 2 + 1;
                                    pageSize = 2;
                                    isFirst = false;
                                } else if (dbl.size() == 1) {
                                    lv_news.getRefreshableView().setSelection(2);
                                    lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                                } else if (dbl.size() == 2)
                                    lv_news.getRefreshableView().setSelection(3);
                                else if (dbl.size() == 0)
                                    lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else if (dbl == null) {
                                lv_news.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception from parsing or the UI calls shows the error layout,
                            // passing the original load argument.
                            if (lv_news != null)
                                layout.showError(lv_news, obj);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (lv_news != null)
                            layout.showError(lv_news, obj);
                    }
                });
    }

    /**
     * Fetches popup messages with a GET request that carries only userId, using its own
     * BaseClient. An empty or null list shows a toast. Otherwise it logs an analytics event and
     * opens the multi-advert popup anchored on parent_view.
     */
    private void showMultiAdvPop() {
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("userId", App.getUserId());
        client.httpRequest(getActivity(), HttpRequest.HttpMethod.GET,
                "http://203.0.113.10:8604/messageController.do?getBombMessageList", params, new
                Response() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        try {
                            List<NewsModle> dbl = JsonUtil
                                    .getRootList(t.toString(), new TypeToken<List<NewsModle>>() {
                                    });
                            if (dbl == null || dbl.size() == 0) {
                                Toast.makeText(getActivity(), "老板，暂时没有惊喜哟！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            MobclickAgent.onEvent(getActivity(), "main_pop", "消息列表页点击");
                            // The cast succeeds only if JsonUtil returns an ArrayList; a
                            // ClassCastException would not be caught by the JSONException handler
                            // below.
                            MultAdvertiseDialogUtil.showMultAdvPop(getActivity(), parent_view, (ArrayList<NewsModle>) dbl);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}

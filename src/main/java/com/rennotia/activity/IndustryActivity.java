/*
 * Shows a pull-to-refresh, load-more list of industry news, ten items per page. onRefresh and
 * onLoadMore set the page counter curpage and call LoadData, whose callback either replaces (page
 * 1) or extends mJfNewsList and updates the shared adapter, then toggles the list footer, the
 * loading view and the error view. Toasts go through handler, so they are skipped once the
 * activity is finishing. A reply must carry code 0 and an array at response.body; any other reply
 * shows the error view.
 */
package com.rennotia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.adapter.NewGoodsAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.JfNewsBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.ScrollerListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndustryActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {

    @Override
    public int getContentViewId() {
        return R.layout.activity_industry_list;
    }

    private List<JfNewsBean> mJfNewsList;
    private NewGoodsAdapter newGoodsAdapter;
    private ScrollerListView industry_lv;
    private LinearLayout line_head, line_footer;
    /**
     * Number of the last requested page: set to 1 on refresh, raised by onLoadMore and lowered
     * again when a load-more request fails, so the next scroll retries the same page.
     */
    private int curpage;
    @Bind(R.id.loadview)
    ViewGroup loadview;
    @Bind(R.id.errview)
    ViewGroup mErrorView;
    @Bind(R.id.error_txtmsg)
    TextView error_txtmsg;

    @Bind(R.id.buttonError)
    View resetBtn;

    BaseClient client = new BaseClient();
    private final int SHOW_MESSAGE = 1;
    /**
     * Bound to the looper of the thread that constructs the activity; SHOW_MESSAGE messages carry
     * the toast text in msg.obj and are dropped once isFinishing() is true.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_MESSAGE:
                    if (IndustryActivity.this != null && !isFinishing())
                        ToastUtil.show(IndustryActivity.this, (String) msg.obj, false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("行业内参");
        setLeftBack();
        setLeftIco(R.drawable.back);
        industry_lv = findViewById(R.id.industry_lv);
        line_head = findViewById(R.id.line_head);
        line_footer = findViewById(R.id.line_footer);
        mJfNewsList = new ArrayList<JfNewsBean>();
        newGoodsAdapter = new NewGoodsAdapter(this, mJfNewsList);
        industry_lv.setAdapter(newGoodsAdapter);
        industry_lv.setOnItemClickListener(this);
        industry_lv.setPullLoadEnable(true);
        industry_lv.setXListViewListener(this);
        // Starts the first load through the same path as a pull-down refresh, so curpage starts at
        // 1.
        onRefresh();
    }

    /**
     * 数据加载
     *
     * @param curPage 页码
     * @param lines   每页条数
     */
    void LoadData(final int curPage, int lines) {
        // Requests page curPage with lines rows; ty is fixed at 1, and page and rows are sent as
        // strings.
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("ty", 1);
        requestParams.put("page", "" + curPage);
        requestParams.put("rows", "" + lines);
        client.otherHttpRequest("http://203.0.113.1:8605/news/getNews", requestParams, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject object = new JSONObject((String) t);
                    int code = object.optInt("code");
                    // A non-zero code shows the server's msg both in a toast and in the error
                    // view, hides the retry button and stops refresh and load-more before
                    // returning; curpage is not rolled back here.
                    if (code != 0) {
                        String msg = object.optString("msg");
                        handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, msg));
                        error_txtmsg.setText(msg);
                        mErrorView.setVisibility(View.VISIBLE);
                        resetBtn.setVisibility(View.GONE);
                        loadview.clearAnimation();
                        loadview.setVisibility(View.GONE);
                        industry_lv.stopRefresh();
                        industry_lv.stopLoadMore();
                        return;
                    }
                    // A missing response or body leaves object or array null, and the resulting
                    // NullPointerException is caught below like a parse failure.
                    object = object.optJSONObject("response");
                    JSONArray array = object.optJSONArray("body");
                    List<JfNewsBean> newsList = new ArrayList<JfNewsBean>();
                    for (int i = 0; i < array.length(); i++) {
                        JfNewsBean news = new JfNewsBean();
                        JSONObject jsonNews = array.getJSONObject(i);
                        int id = jsonNews.optInt("id");
                        String ctime = jsonNews.optString("ctime");
                        String title = jsonNews.optString("title");
                        String titleImgUrl = jsonNews.optString("titleImgUrl");
                        int ty = jsonNews.optInt("ty");
                        news.setId(id);
                        news.setTitle(title);
                        news.setTitleImgUrl(titleImgUrl);
                        news.setTy(ty);
                        news.setCtime(ctime);
                        newsList.add(news);
                    }
                    if (newsList.size() != 0) {
                        mErrorView.setVisibility(View.GONE);
                        // Page 1 replaces the list and later pages append to it; for example, a
                        // refresh returning 10 items clears the old rows first, while page 3 adds
                        // its items after those of pages 1 and 2.
                        if (curPage == 1) {
                            mJfNewsList.clear();
                        }
                        mJfNewsList.addAll(newsList);
                        newGoodsAdapter.notifyDataSetChanged();
                        // Fewer than 10 items, the page size sent by onRefresh and onLoadMore,
                        // marks the last page, so the footer is hidden; a full page of 10 keeps it
                        // shown for the next load.
                        if (newsList.size() < 10) {
                            industry_lv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                            loadview.clearAnimation();
                            loadview.setVisibility(View.GONE);
                        } else {
                            industry_lv.showFoort();
                            loadview.clearAnimation();
                            loadview.setVisibility(View.GONE);
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty page shows the error view only when nothing is listed yet, and
                        // on page 1 it also clears the old rows; curpage is not reduced, so a
                        // further load-more asks for the next number.
                        if (mJfNewsList.size() == 0) {
                            mErrorView.setVisibility(View.VISIBLE);
                        }
                        if (curPage == 1) {
                            industry_lv.hideFoort();
                            mJfNewsList.clear();
                            newGoodsAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            industry_lv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    industry_lv.stopRefresh();
                    industry_lv.stopLoadMore();

                } catch (Exception e) {
                    // JSON解析异常
                    e.printStackTrace();
                    // Also reached for null JSON parts and for a reply that is not a String;
                    // unlike the non-zero-code branch, this one shows the retry button.
                    handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, "数据异常"));
                    error_txtmsg.setText("服务器数据异常2");
                    industry_lv.stopRefresh();
                    industry_lv.stopLoadMore();
                    mErrorView.setVisibility(View.VISIBLE);
                    resetBtn.setVisibility(View.VISIBLE);
                    loadview.clearAnimation();
                    loadview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException t, String errorMess) {
                // 网络异常
                handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, "网络异常"));
                error_txtmsg.setText("服务器或网络异常");
                industry_lv.stopRefresh();
                industry_lv.stopLoadMore();
                // Rolls back only a failed load-more whose page is still the current one: with
                // curpage 3 a failure sets it to 2, so the next onLoadMore requests 3 again; if a
                // refresh has since reset curpage to 1, the stale failure leaves it alone.
                if (curPage > 1 && curPage == curpage) {
                    curpage = curPage - 1;
                }
                mErrorView.setVisibility(View.VISIBLE);
                resetBtn.setVisibility(View.VISIBLE);
                loadview.clearAnimation();
                loadview.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        curpage = 1;
        LoadData(1, 10);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the page number stays advanced unless onFailure rolls
        // it back.
        curpage++;
        industry_lv.showFoort();
        LoadData(curpage, 10);
    }

}

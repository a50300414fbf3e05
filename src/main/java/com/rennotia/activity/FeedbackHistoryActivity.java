/*
 * Shows the signed-in user's feedback history as a paged list with pull-to-refresh and load-more.
 * initView connects a ScrollerListView to a FeedbackAdapter backed by feedbackRecodeList, then
 * starts the first load through onRefresh. onRefresh and onLoadMore set curpage and call LoadData
 * with 10 rows per page. LoadData's async callback replaces or appends the list, shows or hides
 * the footer and empty view, and ends the refresh and load-more animations. curpage is the page
 * counter these callbacks share.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.FeedbackAdapter;
import com.rennotia.bean.Feedback1Bean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {


    String TAG = "FeedbackHistoryActivity";

    private ScrollerListView feedback_lv;

    /**
     * The adapter receives this same list instance, so the list is changed in place and each
     * change is followed by notifyDataSetChanged instead of being replaced.
     */
    private List<Feedback1Bean> feedbackRecodeList;

    private FeedbackAdapter adapter;
    /**
     * One-based page number: onRefresh resets it to 1, onLoadMore advances it, and a failed load
     * of a later page steps it back.
     */
    private int curpage;
    private LinearLayout line_head;
    private LinearLayout line_footer;
    private LinearLayout empty_view;

    @Override
    public void initView() {
        setTraditionalTitleBar();

        setCenterTxt("反馈记录");
        setLeftBack();
        feedback_lv=  (ScrollerListView)findViewById(R.id.feedback_lv) ;
        line_head =  (LinearLayout)findViewById(R.id.line_head) ;
        line_footer =  (LinearLayout)findViewById(R.id.line_footer) ;
        empty_view =  (LinearLayout)findViewById(R.id.view_empty_ll) ;

        feedbackRecodeList = new ArrayList<Feedback1Bean>();
        adapter = new FeedbackAdapter(FeedbackHistoryActivity.this,
                feedbackRecodeList);

        feedback_lv.setAdapter(adapter);

        feedback_lv.setOnItemClickListener(this);
        feedback_lv.setPullLoadEnable(true);
        feedback_lv.setXListViewListener(this);
        // Loads page 1 at startup; it must run after the adapter and listener are set, because the
        // callback uses both.
        onRefresh();

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback_history;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    BaseClient client =new BaseClient();

    /**
     * Posts userId, page and row as strings and parses the page's items from response.body. page
     * is final because the anonymous callback reads it to decide between replacing and appending.
     */
    private void LoadData(final int page , int row)
    {
        BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", page + "");
        params.put("row", row + "");

        client.postHttpRequest("http://203.0.113.10:8604/feedback/getFeedbackLog.do", params, new Response()
        {
            @Override
            public void onSuccess(Object data) {

                try {

                    JSONObject  object   = new JSONObject(data.toString());

                    String msg =object.getString("msg");
                    // A missing msg or response makes getString or getJSONObject throw
                    // JSONException; the catch below still stops both list animations.
                    List<Feedback1Bean> result =(List<Feedback1Bean>) GsonUtil.fromJson(object.getJSONObject("response").optString("body"),new TypeToken<List<Feedback1Bean>>() {}.getType());

                    if(result!=null&&result.size()!=0)
                    {
                        empty_view.setVisibility(View.GONE);
                        // Page 1 replaces the list, as a refresh; later pages are appended.
                        if(page==1)
                                feedbackRecodeList.clear();
                        feedbackRecodeList.addAll(result);


                        adapter.notifyDataSetChanged();

                        // A page shorter than 10 rows, e.g. 7 items, is treated as the last page,
                        // so the load-more footer is hidden; a full page of 10 keeps it shown. The
                        // threshold matches the row count that onRefresh and onLoadMore pass.
                        if(result.size() <10)
                        {
                            feedback_lv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                        else
                        {
                            feedback_lv.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }

                    }
                    else {
                        if(feedbackRecodeList.size() ==0)  //before list is no data
                        {
                            empty_view.setVisibility(View.VISIBLE);
                        }

                        // An empty first page clears any items already shown and shows the empty
                        // view. An empty later page keeps the list and shows the server's msg
                        // instead.
                        if(page==1)
                        {
                            feedback_lv.hideFoort();
                            feedbackRecodeList.clear();
                            empty_view.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();

                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                        else
                        {
                            feedback_lv.hideFoort();
                            ToastUtil.show(FeedbackHistoryActivity.this, msg);
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }

                    }
                    // Both are stopped whichever gesture started the load, so either spinner is
                    // ended.
                    feedback_lv.stopRefresh();
                    feedback_lv.stopLoadMore();

                } catch (JSONException e) {
                    e.printStackTrace();
                    feedback_lv.hideFoort();
                    feedback_lv.stopRefresh();
                    feedback_lv.stopLoadMore();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again, e.g. a failure on page 3 leaves curpage at 2.
                if (page > 1) {
                    curpage--;
                }
                feedback_lv.hideFoort();
                feedback_lv.stopRefresh();
                feedback_lv.stopLoadMore();
                ToastUtil.show(FeedbackHistoryActivity.this, msg);
            }
        });
    }

    @Override
    public void onRefresh() {
        curpage=1;
        LoadData(curpage, 10);
    }

    @Override
    public void onLoadMore() {
        curpage+=1;
        // The footer is shown before the request; the callback hides it again if the page is
        // short, empty or fails.
        feedback_lv.showFoort();
        LoadData(curpage, 10);
    }
}

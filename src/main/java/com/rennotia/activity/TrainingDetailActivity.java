/*
 * Lists the training resources of one type for the logged-in user in a list with pull-to-refresh
 * and load-more. initView attaches the adapter to all_list and calls onRefresh, which resets
 * curpage to 1; onLoadMore increments curpage, and both call getData with 20 rows. The success
 * callback clears all_list for page 1, appends each non-empty page, hides the footer when a page
 * is shorter than 20 and switches the empty view on or off. The failure callback steps curpage
 * back so the next load-more asks for the same page again.
 */
package com.rennotia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.TrainingAdapter;
import com.rennotia.bean.TrainingBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的  -- 培训
 */
public class TrainingDetailActivity extends BaseActivity implements View.OnClickListener, ScrollerListView.IXListViewListener {
    private String TAG = "TrainingDetailActivity";
    private List<TrainingBean> all_list = new ArrayList<>();
    private ScrollerListView my_comment;
    private TrainingAdapter cAdapter;
    private LinearLayout ll_system_message_not;
    private Context context;
    private LinearLayout ll_message;
    /**
     * Last page requested; the callbacks use the page captured as curPage, not this field.
     */
    private int curpage;
    private LinearLayout line_head;
    private LinearLayout line_footer;
    /**
     * Type id from the intent, sent to the server as "type".
     */
    private String id = "";

    BaseClient client = new BaseClient();
    @Override
    public int getContentViewId() {
        return R.layout.training_detail_layout;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        context = TrainingDetailActivity.this;
        setCenterTxt(intent.getStringExtra("title"));
        setLeftBack();
        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        my_comment = (ScrollerListView) findViewById(R.id.my_comment);
        ll_message = (LinearLayout) findViewById(R.id.ll_message);
        ll_system_message_not = (LinearLayout) findViewById(R.id.view_empty_ll);
        // The adapter holds all_list itself, so getData changes that list in place and calls
        // notifyDataSetChanged instead of replacing it.
        cAdapter = new TrainingAdapter(context, all_list);
        my_comment.setAdapter(cAdapter);
        my_comment.setPullLoadEnable(true);
        my_comment.setXListViewListener(this);
        onRefresh();
    }

    /**
     * 接口获取数据
     *
     * @param curPage  当前的页码
     * @param pageSize 一页多少条数据
     */
    public void getData(final int curPage, int pageSize) {
        BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        // Requires App.user to be set; the user id and the paging values are sent as strings.
        params.put("userId",App.user.getUserId()+"");
        params.put("type",id);
        params.put("page",curPage+"");
        params.put("row",pageSize+"");

        client.postHttpRequest("http://203.0.113.10:8605/mchIndex/trainResourceDetail", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                // After a failed load-more, e.g. page 3, curpage drops back to 2 so the next
                // onLoadMore asks for 3 again; a failed page 1 leaves it at 1.
                if (curPage > 1) {
                    curpage = curPage - 1;
                }
                my_comment.stopRefresh();
                my_comment.stopLoadMore();
                ToastUtil.show(TrainingDetailActivity.this, s);
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject object1 = new JSONObject(object.toString());
                    JSONObject jsonObject1 = new JSONObject(object1.optString("response"));
                    // The body is parsed before the code is checked; optString gives an empty
                    // string when response or body is missing.
                    List<TrainingBean> cartBeenList = (List<TrainingBean>) GsonUtil.fromJson(jsonObject1.optString("body"),
                            new TypeToken<List<TrainingBean>>() {
                            }.getType());
                    if ("1".equals(object1.optString("code"))) {
                        if (null != cartBeenList && cartBeenList.size() != 0) {
                            ll_system_message_not.setVisibility(View.GONE);
                            if (curPage == 1) {
                                all_list.clear();
                            }
                            all_list.addAll(cartBeenList);
                            cAdapter.notifyDataSetChanged();
                            // A page shorter than the page size of 20 counts as the last one, so
                            // the load-more footer is hidden; a full page keeps it shown. Both
                            // branches hide line_head and line_footer.
                            if (cartBeenList.size() < 20) {
                                my_comment.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                my_comment.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // On an empty later page, the empty view appears only if nothing has
                            // been loaded yet.
                            if (curPage == 1 || all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            // An empty first page also clears rows left from an earlier refresh.
                            if (curPage == 1) {
                                my_comment.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                my_comment.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtil.show(TrainingDetailActivity.this, object1.optString("msg"));
                    }
                    // The refresh and load-more indicators are stopped on every path through the
                    // try block, including a non-"1" code.
                    my_comment.stopRefresh();
                    my_comment.stopLoadMore();
                } catch (JSONException e) {
                    e.printStackTrace();
                    my_comment.stopRefresh();
                    my_comment.stopLoadMore();
                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        AnimationUtils.loadAnimation(this, R.anim.alpha_action).start();

        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success path clear all_list before it adds the new rows.
        curpage = 1;
        getData(curpage, 20);
    }

    @Override
    public void onLoadMore() {
        curpage = curpage + 1;
        getData(curpage, 20);
    }

}

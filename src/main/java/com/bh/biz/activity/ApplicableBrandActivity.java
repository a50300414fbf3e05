/*
 * Shows the brands for one sales coupon in a three-column grid, fetched page by page from a server
 * endpoint with the search bar's text as the keyword. The refresh layout's callbacks drive paging:
 * onRefresh resets to page 1 and clears the list the adapter was built on, onLoadmore advances the
 * page, and both call getDate to post the request. The response handler switches between the empty
 * and data layouts, decides whether more pages remain, then closes the loading dialog and the
 * refresh indicators. Clearing the search text or pressing the keyboard's search key also restarts
 * from page 1.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bh.biz.R;
import com.bh.biz.adapter.ApplicableBrandAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.BuyCouponBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 使用范围 -- 指定品牌
 */
public class ApplicableBrandActivity extends BaseActivity implements OnRefreshLoadmoreListener, TextView.OnEditorActionListener {

    // Bound by ApplicableBrandActivity$$ViewBinder
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    EditText et_search_bar;

    private ApplicableBrandAdapter adapter;
    /**
     * Same list instance the adapter receives, so clearing it in onRefresh empties the adapter's
     * backing list.
     */
    private List<BuyCouponBean.BrandListBean> all_list = new ArrayList<>();
    /**
     * 1-based page number sent with each request; reset by onRefresh and incremented by
     * onLoadmore.
     */
    private int page = 1;
    private BaseClient client;
    private Dialog dialog;
    private String id;
    @Override
    public int getContentViewId() {
        return R.layout.activity_applicable_brand;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color, false, Gravity.TOP);
            setHint("请输入品牌搜索");
            // Sent to the server as salesId to choose which coupon's brands are listed.
            id = getIntent().getStringExtra("id");

            adapter = new ApplicableBrandAdapter(this, all_list);
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);

            et_search_bar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Emptying the search bar reloads from page 1 with an empty keyword, so the
                    // unfiltered list comes back.
                    if (TextUtils.isEmpty(s.toString())) {
                        onRefresh(refreshLayout);
                    }
                }
            });
            et_search_bar.setOnEditorActionListener(this);

            refreshLayout.setOnRefreshLoadmoreListener(this);
            // Starts the first load through the listener set just above, which ends in onRefresh
            // and getDate.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("salesId", id);
            // The current search text filters the results, including on load-more, so later pages
            // match the same query.
            params.put("keyword", et_search_bar.getText().toString());
            params.put("page", page);
            // Page size; the check on list.size() against 60 below relies on this value.
            params.put("row", 60);

            client.postHttpRequest("http://203.0.113.10:8604/couponController/getSalesCouponBrand.do", params, new Response() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if ("1".equals(jsonObject.getString("code"))) {
                            List<BuyCouponBean.BrandListBean> list = JsonUtil.getList(jsonObject.getJSONObject("response").toString(), "body",
                                    new TypeToken<List<BuyCouponBean.BrandListBean>>() {
                                    });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // Fewer rows than a full page means this was the last page: with
                                // 45 results load-more is turned off, while exactly 60 keeps it
                                // available for page 2.
                                if (list.size() < 60) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.show(ApplicableBrandActivity.this, jsonObject.getString("msg"));
                        }

                        // Reached for both success and error codes, so the dialog and both refresh
                        // indicators close either way; exceptions thrown while parsing are caught
                        // and discarded.
                        dialog.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action with non-empty text triggers a search; an empty query is handled
        // by the text watcher instead.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(et_search_bar.getText().toString())) {
            KeyboardUtil.hideSoftkeyboard(this);
            dialog.show();
            onRefresh(refreshLayout);
        }
        // Returning true consumes every editor action, including ones that start no search.
        return true;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page ++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starting over at page 1 and clearing the list keeps a new query's results from being
        // mixed with old pages.
        page = 1;
        all_list.clear();
        getDate();
    }
}

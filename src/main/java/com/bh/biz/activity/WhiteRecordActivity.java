/*
 * Shows a paged list of records for one settled user and one year-month, fetched from a remote
 * endpoint. The month starts as the current date and can be changed with a year-month wheel picker
 * opened from the title bar's right item; picking a month shows a loading dialog and restarts from
 * page 1. Pull-to-refresh resets page to 1 and clears the list shared with the adapter, and
 * load-more advances page. Both go through getDate, whose callbacks switch between the empty and
 * data layouts and end the refresh state.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.WhiteRecordAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.WhiteRecordBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 白条记录
 */
public class WhiteRecordActivity extends BaseActivity implements OnRefreshLoadmoreListener, View.OnClickListener, OnDatePickedListener {

    // Views are bound by WhiteRecordActivity$$ViewBinder
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private BaseClient client;
    private WhiteRecordAdapter adapter;
    private Dialog dialog;
    private String settledUserId;
    /**
     * page is 1-based and is sent as the request page; currentMonth holds 1..12, not Calendar's
     * zero-based value.
     */
    private int currentYear, currentMonth, page = 1;
    /**
     * Passed to the adapter at construction and cleared in place by onRefresh.
     */
    private List<WhiteRecordBean> all_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_white_record;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("白条记录");

            settledUserId = getIntent().getStringExtra("settledUserId");

            Calendar c = Calendar.getInstance();
            currentYear = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so +1 keeps currentMonth in 1..12 for getYearAndMonth
            // and the picker.
            currentMonth = c.get(Calendar.MONTH) + 1;
            setRight(getYearAndMonth(), this);

            adapter = new WhiteRecordAdapter(this, all_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rcv_data_list.setLayoutManager(layoutManager);
            rcv_data_list.setAdapter(adapter);
            // The listener is set before autoRefresh so that the automatic refresh reaches
            // onRefresh and loads page 1.
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();
        } catch (Exception ignored) {}
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("settleId", settledUserId);
            params.put("month", getYearAndMonth());
            params.put("page", page);
            // The page size is 20, and onSuccess compares the returned count against the same 20
            // to detect the last page.
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getUserBaiTiaoFlowMerchant.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONObject object = new JSONObject(t.toString());
                        // Only code "1" counts as success; any other code shows the server's msg
                        // as a toast and leaves the layouts as they were.
                        if ("1".equals(object.getString("code"))) {
                            List<WhiteRecordBean> list = JsonUtil.getList1(object.getJSONObject("response").toString(), "body", new TypeToken<List<WhiteRecordBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page, for example 13 items, is marked as having no more
                                // data; a full page of 20 turns load-more back on.
                                if (list.size() < 20) {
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
                            ToastUtil.show(WhiteRecordActivity.this, object.getString("msg"));
                        }
                        // Both this path and the catch below dismiss the dialog and end refresh
                        // and load-more, as onFailure does.
                        dialog.dismiss();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    } catch (Exception e) {
                        dialog.dismiss();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    }
                }
            });
        } catch (Exception ignored) {}
    }

    private String getYearAndMonth() {
        // Zero-pads single-digit months: month 7 gives "<year>-07" and month 11 gives "<year>-11".
        return currentMonth < 10 ? currentYear + "-0" + currentMonth : currentYear + "-" + currentMonth;
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the view with id tv_right_menu_bar open the month picker.
        if (v.getId() == R.id.tv_right_menu_bar) {
            choiceOfMonth();
        }
    }

    private void choiceOfMonth() {
        try {
            DatePicker picker = new DatePicker(this);
            picker.setBodyWidth(240);
            DateWheelLayout wheelLayout = picker.getWheelLayout();
            wheelLayout.setDateMode(DateMode.YEAR_MONTH);
            // Selectable months run from the start of 2023 to the end of 2050, and the wheel opens
            // on the month currently shown.
            wheelLayout.setRange(DateEntity.target(2023, 1, 1), DateEntity.target(2050, 12, 31), DateEntity.target(currentYear, currentMonth, 1));
            wheelLayout.setDateLabel("年", "月", "");
            picker.setOnDatePickedListener(this);
            picker.show();
        } catch (Exception ignored) {}
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Moves to the next page before requesting it; unlike onRefresh, this does not clear
        // all_list.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Cleared in place before the request, so page 1 starts from an empty list.
        all_list.clear();
        getDate();
    }

    @Override
    public void onDatePicked(int year, int month, int day) {
        currentYear = year;
        currentMonth = month;
        setRight(getYearAndMonth());
        dialog.show();
        // Reloads from page 1 for the new month, the same as a pull-to-refresh.
        onRefresh(refreshLayout);
    }
}

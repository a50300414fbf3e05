/*
 * Shows a paged list of BlankNoteData records for the current user in a selected month, loaded
 * from a remote flow endpoint. onRefresh (called at the end of initView and after a month pick)
 * sets curpagev to 1, and onLoadMore raises it by one. Both then call initData, which posts
 * userId, page, a row count of 10 and month, and folds each reply into all_list, which backs the
 * adapter. The month label opens a popup of months from one through the current month, and
 * choosing one sets month and starts a fresh load.
 */
package com.talletia.business.supply;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.MyAdapter;
import com.talletia.business.widget.MyRecyclerViewItemTouchListener;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BlankNoteDetailAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BlankNoteData;
import com.bh.biz.base.Body;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.bh.biz.utils.JsonUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Receives pull-to-refresh and load-more events from the list, adapter clicks, and taps on the
 * back icon and month label.
 */
public class BlankNoteDetailListActivity extends BaseActivity implements ScrollerListView.IXListViewListener, BlankNoteDetailAdapter.MyOnClickListener, View.OnClickListener {

    private LinearLayout ll_system_message_not;
    private ScrollerListView slv_visiting_record;
    /**
     * Current page sent to the server: 1 after a refresh, +1 per load-more, and -1 when a page
     * after the first fails to load.
     */
    private int curpagev = 1;
    /**
     * Shared with cAdapter, so every change to it needs notifyDataSetChanged to show.
     */
    private List<BlankNoteData> all_list = new ArrayList<>();
    private BlankNoteDetailAdapter cAdapter;
    private BaseClient client;
    private LinearLayout line_head;
    private LinearLayout line_footer;
    private CustomPopWindow mListPopWindow;
    private TextView tv_click;
    /**
     * Reassigned whenever the popup is built; initClickListener reads it to attach the row
     * listener.
     */
    RecyclerView recyclerView;
    /*所有的月份*/
    List<String> monthList = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blank_note_detail_list;
    }

    @Override
    public void initView() {
        setColorStatu(R.color.app_color, false, 18);
        client = new BaseClient();
        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        tv_click = (TextView) findViewById(R.id.tv_click);
        tv_click.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so +1 yields the calendar month, e.g. 11 in December gives
        // 12, which is written to the label.
        int month = calendar.get(Calendar.MONTH) + 1;
        tv_click.setText(month + "月");
        ll_system_message_not = (LinearLayout) findViewById(R.id.ll_system_message_not1);
        slv_visiting_record = (ScrollerListView) findViewById(R.id.slv_visiting_record);
        cAdapter = new BlankNoteDetailAdapter(this, all_list);
        slv_visiting_record.setAdapter(cAdapter);
        slv_visiting_record.setPullLoadEnable(true);
        slv_visiting_record.setXListViewListener(this);
        findViewById(R.id.iv_back_avr).setOnClickListener(this);
        cAdapter.setListener(this);
        // Starts the first page load once the views and adapter exist.
        onRefresh();
    }

    /**
     * Required by the adapter's interface and left without behavior here.
     */
    @Override
    public void onClick(List<String> list, int position) {

    }

    /**
     * Selected month as a string from "1" to "12", null until initData fills in the current month,
     * and changed later only by a popup selection.
     */
    String month;
    private void initData() {
        if (month == null) {
            Calendar calendar = Calendar.getInstance();
            int month_curr = calendar.get(Calendar.MONTH) + 1;
            month = month_curr + "";
        }
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        // Every request sends the user, the page, a fixed row count of 10 that the full-page check
        // below depends on, and the month.
        netRequestParams.put("userId", Integer.valueOf(App.user.getUserId()));
        netRequestParams.put("page", Integer.valueOf(curpagev));
        netRequestParams.put("row", Integer.valueOf(10));
        netRequestParams.put("month", month);
        // Results come back through the Response callbacks, and each callback finishes by stopping
        // both list indicators.
        client.otherHttpRequest("http://203.0.113.10:8604/businessLinkController/getUserBaiTiaoFlow.do", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String message) {
                // Uses the server's message if present, otherwise a fixed fallback text.
                if (message != null && !message.isEmpty()) {
                    ToastUtil.show(BlankNoteDetailListActivity.this, message);
                } else {
                    ToastUtil.show(BlankNoteDetailListActivity.this, "数据获取失败");
                }
                // Reverses onLoadMore's increment so a retry requests the same page, e.g. after a
                // failed page 2, curpagev is 1 again; page 1 itself is not lowered.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_visiting_record.stopRefresh();
                slv_visiting_record.stopLoadMore();
            }

            @Override
            public void onSuccess(Object obj) {
                // Deserializes the reply into a ResponseMessage holding a Body that wraps the
                // record list, with the TypeToken carrying the generic types to the parser.
                ResponseMessage<Body<List<BlankNoteData>>> responseMessage = (ResponseMessage<Body<List<BlankNoteData>>>) JsonUtils.deserialize(obj.toString(), new TypeToken<ResponseMessage<Body<List<BlankNoteData>>>>() {
                }.getType());
                // A null data wrapper is handled as an empty page.
                List<BlankNoteData> data = responseMessage.getData() == null ? null : responseMessage.getData().getBody();
                if (data != null && data.size() != 0) {
                    ll_system_message_not.setVisibility(View.GONE);
                    // A first page replaces the current rows, and any later page is appended.
                    if (curpagev == 1) {
                        all_list.clear();
                    }
                    all_list.addAll(data);
                    cAdapter.notifyDataSetChanged();

                    // A short page, e.g. 4 rows, is taken as the last one and hideFoort is called;
                    // exactly 10 rows calls showFoort to allow another load. line_head and
                    // line_footer are hidden in both cases.
                    if (data.size() < 10) {
                        slv_visiting_record.hideFoort();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    } else {
                        slv_visiting_record.showFoort();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    }
                } else {
                    // The empty-state view shows only when no rows are loaded at all, so an empty
                    // later page leaves earlier rows visible.
                    if (all_list.size() == 0) {
                        ll_system_message_not.setVisibility(View.VISIBLE);
                    }
                    // Page one clears the list; a later empty page keeps curpagev as it is and
                    // just hides the footer.
                    if (curpagev == 1) {
                        slv_visiting_record.hideFoort();
                        all_list.clear();
                        cAdapter.notifyDataSetChanged();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    } else {
                        slv_visiting_record.hideFoort();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    }
                }
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this request.
                slv_visiting_record.stopRefresh();
                slv_visiting_record.stopLoadMore();
            }
        });

    }

    @Override
    public void onRefresh() {
        // The list empties on screen immediately, and page 1 of the selected month is requested.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpagev = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request and decremented in onFailure if it fails.
        curpagev++;
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_avr:
                finish();
                break;
            case R.id.tv_click:
                showPopListView();
                break;

        }
    }

    private void showPopListView() {
        // handleListView fills the RecyclerView in this view before the popup is built. The popup
        // is 80dp wide and sized to its content, dims the background to 0.7, and opens below the
        // month label shifted 10dp to the left.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_layout1, null);
        //处理popWindow 显示内容
        handleListView(contentView);
        //创建并显示popWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(DensityUtil.dip2px(this, 80), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create().showAsDropDown(tv_click, -DensityUtil.dip2px(this, 10), 0);
    }

    //设置popWindow点击事件
    private void initClickListener() {
        // Row position indexes monthList, so row order must match the list, e.g. position 2 is
        // "3". The tap updates the label, closes the popup and reloads from page one.
        MyRecyclerViewItemTouchListener myRecyclerListener = new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Guards against a tap before handleListView has built monthList.
                if (monthList != null) {
                    month = monthList.get(position);
                    tv_click.setText(month + "月");
                    mListPopWindow.dissmiss();
                    onRefresh();
                }

            }

            @Override
            public void onLongClick(View itemView, int position) {
            }
        });
        //recyclerView 设置 itemTouch监听。
        recyclerView.addOnItemTouchListener(myRecyclerListener);

    }

    //重置listView
    private void handleListView(View contentView) {
        // Assigned before initClickListener is called below, because that method attaches to this
        // field.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        //设置管理器
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置 recyclerView 布局方式为竖直布局
        recyclerView.setLayoutManager(mLinearLayoutManager);//设置布局管理器
        //创建并设置Adapter
        MyAdapter listAdapter = new MyAdapter();
        // Built again for every popup so the entries follow the current date.
        monthList = crateMonthData();
        listAdapter.setData(monthList);
        //设置RecyclerView图layout布局以及每一个Item的点击事件
        initClickListener();
        recyclerView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /*获取月份*/
    private List<String> crateMonthData() {
        // Creates "1" through the current month without leading zeros, e.g. in March "1","2","3";
        // the chosen string is sent as month unchanged.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        List<String> result = new ArrayList<>();
        for (int i = 1; i <= month; i++) {
            result.add(i + "");
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page one only for this request and result code pair and ignores every other
        // result.
        if (requestCode == 17 && resultCode == 18) {
            onRefresh();
        }
    }
}

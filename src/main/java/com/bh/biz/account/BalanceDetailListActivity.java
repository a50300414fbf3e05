/*
 * Shows the user's balance movements as a paged list grouped under month headers, filtered by a
 * time range and by a button picked from a drop-down popup. initView wires the list, the time
 * header and the title, then starts the first initData and, separately, getSelectData, whose reply
 * builds the popup through initPow and addView. Pull-down, a time change and a filter pick each
 * reload through initData with "down" after clearing lastMonthValue, so headers restart; the
 * shared action field carries the chosen filter into every request. Replies become a mixed list of
 * title beans and detail beans for BalanceDetailListAdapter.
 */
package com.bh.biz.account;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.base.ItemTypeModel;
import com.talletia.business.widget.MoneyListHeadWidget;
import com.talletia.jfshangjia_business.bean.BalanceDetailBean;
import com.talletia.jfshangjia_business.bean.BalanceDetailSelectBean;
import com.talletia.jfshangjia_business.bean.BalanceDetailTitleBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceDetailListActivity extends BaseActivity implements BaseInitData, View.OnClickListener {
    private Context mContext;
    /**
     * Package-visible and assigned by BalanceDetailListActivity$$ViewBinder; initView uses it
     * directly, so binding has to happen before initView.
     */
    MyPullToRefreshView balance_detail_list_mptv;
    View share_parent;
    MoneyListHeadWidget moneyListHeadWidget;
    private LinearLayout pop_balance_detail_select_add_ll;
    /**
     * Initial list handed to BalanceDetailListAdapter.
     */
    private List<ItemTypeModel> list = new ArrayList<>();
    /**
     * Made visible while the filter popup is open and hidden again when a filter is picked or the
     * popup is dismissed.
     */
    View pop_back;
    private EptyLayout emptyLayout;
    private PopupWindow selectPw;
    private PopupWindow sharePop;
    private BalanceDetailListAdapter bdla;
    /**
     * Filter words for the first popup group, read from the reply's "income" key; data2 holds the
     * "type" group. Both are filled by getSelectData before initPow reads them.
     */
    private ArrayList<BalanceDetailSelectBean> data1 = new ArrayList<>();
    private ArrayList<BalanceDetailSelectBean> data2 = new ArrayList<>();
    /**
     * Every filter button from both groups; a click resets all of them, so picking a button in one
     * group also clears the highlight in the other, and a single action value is sent.
     */
    private ArrayList<Button> buttonList = new ArrayList<>();
    /**
     * Sent as the action parameter of every list request and replaced by the tag of the clicked
     * filter button.
     */
    private String action = "all";// 默认筛选条件为all
    /**
     * monthTime of the last header added; kept across pages so a month that continues onto the
     * next page gets no second header, and cleared before each fresh load.
     */
    private String lastMonthValue = "";
    @Override
    public int getContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_balance_detail_list_layout;
    }

    @Override
    public void initView() {
        mContext = this;
        // Created first because addView attaches it to every filter button it creates.
        sicl = new SelectItemClickListener();
        setLeftBack();
        setCenterTxt("余额明细");
        setCenterRightImg(R.drawable.image_down);
        setCenterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectPw stays null until the filter words have loaded and initPow has run, so a
                // tap before then, or after that load failed, does nothing.
                if (null == selectPw) {
                    return;
                }
                // The arrow flips up while the popup is open; the dismiss listener set in initPow
                // flips it back.
                setCenterRightImg(R.drawable.image_up);
                pop_back.setVisibility(View.VISIBLE);
                selectPw.showAsDropDown(findViewById(R.id.title_right));
            }
        });


        //普通列表
        emptyLayout = new EptyLayout(this, balance_detail_list_mptv, this);
        //普通列表
        bdla = new BalanceDetailListAdapter(this, list);
        balance_detail_list_mptv.setAdapter(bdla);
        balance_detail_list_mptv.addFooter();
        balance_detail_list_mptv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing lastMonthValue together with the start makes the first page open with a
                // header for its first month again.
                balance_detail_list_mptv.setStart(0);
                lastMonthValue = "";
                initData("down");
            }
        });
        balance_detail_list_mptv.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(balance_detail_list_mptv);
            }
        });

        // 选择时间的
        moneyListHeadWidget = new MoneyListHeadWidget();
        // A time-range change clears lastMonthValue and reloads with "down".
        moneyListHeadWidget.initSelectTimeView(this, findViewById(R.id.money_head), new MoneyListHeadWidget.ClickListener() {
            @Override
            public void onEvent(int id) {
                lastMonthValue = "";
                initData("down");
            }
        });
        // The default month must be in place before initData, which reads getStartTime and
        // getEndTime from this widget.
        moneyListHeadWidget.setDefaultMonth();
        setTraditionalTitleBar();
        // The list load and the filter-word request run independently; either reply may arrive
        // first.
        initData("down");
        //  请求筛选内容
        getSelectData();

    }

    SelectItemClickListener sicl;

    class SelectItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 点击buttn
            Button btn = (Button) v;
            // All buttons are reset to the white background and grey text before the clicked one
            // is highlighted in orange.
            for (int i = 0; i < buttonList.size(); i++) {
                buttonList.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.button_white));
                buttonList.get(i).setTextColor(getResources().getColor(R.color.font_color_66));
            }
            btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange));
            btn.setTextColor(getResources().getColor(R.color.white));
            pop_back.setVisibility(View.GONE);
            // The tag holds the filter key set in addView, so action becomes that key, for example
            // "all".
            action = ((String) btn.getTag());
            selectPw.dismiss();
            // A new filter restarts the list, so month headers restart too; the title shows the
            // chosen button's text unless the key is all.
            lastMonthValue = "";
            if ("all".equalsIgnoreCase(action)) {
                setCenterTxt("余额明细");
            } else {
                setCenterTxt(btn.getText().toString().trim());
            }
            initData("down");
        }
    }

    /**
     * Builds the filter popup from data1 and data2; the container field must be assigned before
     * addView, which appends rows to it.
     */
    private void initPow() {
        View moreView = LayoutInflater.from(mContext).inflate(R.layout.pop_balance_detail_list_select_layout, null);
        pop_balance_detail_select_add_ll = (LinearLayout) moreView.findViewById(R.id.pop_balance_detail_select_add_ll);

        // The third argument makes the popup focusable; it spans the full width and wraps its rows
        // in height.
        selectPw = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        selectPw.setTouchable(true);
        selectPw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                pop_back.setVisibility(View.GONE);
                setCenterRightImg(R.drawable.image_down);
            }
        });

        // The first group's rows come before the type group's; an empty group adds nothing, not
        // even its title.
        addView("收支", data1);
        addView("类型", data2);

        // A ColorDrawable of 0 is fully transparent.
        selectPw.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Lays the buttons out three to a row, inflating item_screen for each row, and only the first
     * row keeps the title. For five items, indices 0 to 2 fill the first row, which is added at
     * index 2; index 3 starts a second row with its title hidden, and index 4 is the last, so that
     * row is added with its third slot unused.
     */
    public void addView(String title, List<BalanceDetailSelectBean> data) {
        if (0 == data.size()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_screen, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        for (int i = 0; i < data.size(); i++) {
            // r picks the column: 0 for first, 1 for seccond, 2 for third.
            int r = i % 3;
            if (r == 0) {// 余数
                if (i != 0) {
                    view = LayoutInflater.from(this).inflate(R.layout.item_screen, null);
                    view.findViewById(R.id.title).setVisibility(View.GONE);
                }
                Button btn1 = (Button) view.findViewById(R.id.first);
                btn1.setText(data.get(i).getValue());
                // The all key starts highlighted, matching the default action.
                if (data.get(i).getKey().equalsIgnoreCase("all")) {
                    btn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange));
                    btn1.setTextColor(getResources().getColor(R.color.white));
                }
                buttonList.add(btn1);
                btn1.setTag(data.get(i).getKey());
                btn1.setOnClickListener(sicl);
                // A row is added when its third slot fills, or here when the data ends part-way
                // through a row.
                if (i == (data.size() - 1)) {// 最后一个
                    pop_balance_detail_select_add_ll.addView(view);
                }
            } else if (r == 1) {
                Button btn2 = (Button) view.findViewById(R.id.seccond);
                btn2.setText(data.get(i).getValue());
                buttonList.add(btn2);
                btn2.setTag(data.get(i).getKey());
                btn2.setOnClickListener(sicl);
                if (i == (data.size() - 1)) {// 最后一个
                    pop_balance_detail_select_add_ll.addView(view);
                }
            } else if (r == 2) {
                Button btn3 = (Button) view.findViewById(R.id.third);
                btn3.setText(data.get(i).getValue());
                buttonList.add(btn3);
                btn3.setOnClickListener(sicl);
                btn3.setTag(data.get(i).getKey());
                pop_balance_detail_select_add_ll.addView(view);
            }
        }
        // After the loop, view is the last row; unfilled slots lose their background and get an
        // Integer tag from the count and have no click listener, so four items leave seccond
        // tagged 4 and third tagged 5.
        Button btn2 = (Button) view.findViewById(R.id.seccond);
        Button btn3 = (Button) view.findViewById(R.id.third);
        if (data.size() % 3 == 1) {// 余数
            btn2.setBackgroundDrawable(null);
            btn3.setBackgroundDrawable(null);
            btn2.setTag(data.size());
            btn3.setTag(data.size()+1);
            return;
        }
        if (data.size() % 3 == 2) {// 余数为2
            btn3.setBackgroundDrawable(null);
            btn3.setTag(data.size());
            return;
        }

    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void initData(Object op) {
        // A new BaseClient is created for every list request.
        BaseClient httpHelper = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("action", action);
        params.put("startTime", moneyListHeadWidget.getStartTime());
        params.put("endTime", moneyListHeadWidget.getEndTime());
        // pageNum is getStart(op) plus one; pageSize is fixed at 10 here rather than taken from
        // the list view.
        params.put("pageNum", balance_detail_list_mptv.getStart(op) + 1);
        params.put("pageSize", 10);
        params.put("userId", App.getUserId());
        // getFlowDetailList is sent as a parameter with an empty value, not appended to the URL as
        // the filter-word request does.
        params.put("getFlowDetailList", "");
        httpHelper.otherHttpRequest(HttpRequest.HttpMethod.GET,
                "http://203.0.113.1:8604/flowController.do",
                params, new Response() {

                    @Override
                    public void onSuccess(Object obj) {
                        JSONObject object;
                        boolean success = false;
                        try {
                            // The reply is cast to String, so a reply of another type throws here
                            // and ends in the catch below like any parse error.
                            object = new JSONObject((String) obj);
                            // optBoolean gives false when the flag is absent, which takes the same
                            // path as an explicit false.
                            success = object.optBoolean("success");// 是否获取成功
                            if (success) {
                                // 成功
                                List<ItemTypeModel> orderBeans = new ArrayList<ItemTypeModel>();
                                JSONArray jsonArray = object.getJSONArray("obj");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // 分组 标题
                                    if (!jsonObject.optString("monthTime", "").equalsIgnoreCase(lastMonthValue)) {
                                        BalanceDetailTitleBean balanceDetailTitleBean = new BalanceDetailTitleBean();
                                        balanceDetailTitleBean.setDate(jsonObject.optString("monthTime", ""));
                                        orderBeans.add(balanceDetailTitleBean);
                                        lastMonthValue = jsonObject.optString("monthTime", "");
                                    }
                                    // Each item in the group's "list" array is parsed with Gson
                                    // into a BalanceDetailBean and placed after its month header.
                                    JSONArray array = jsonObject.getJSONArray("list");
                                    for (int j = 0; j < array.length(); j++) {
                                        Gson gson = new Gson();
                                        BalanceDetailBean balanceDetail = gson.fromJson(array.getString(j).toString(),
                                                BalanceDetailBean.class);
                                        orderBeans.add(balanceDetail);
                                    }
                                }
                                // Returning here skips the null notification below, which covers
                                // every other outcome.
                                balance_detail_list_mptv.notifyDataSetChange(op, orderBeans, bdla, emptyLayout);
                                return;
                            }
                        } catch (Exception ex) {
                        }
                        // Reached when success is not true or when any exception was thrown while
                        // parsing; the partly built list is discarded and null is passed, as on a
                        // network failure.
                        balance_detail_list_mptv.notifyDataSetChange(op, null, bdla, emptyLayout);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure passes null in the same way as a failed parse.
                        balance_detail_list_mptv.notifyDataSetChange(op, null, bdla, emptyLayout);
                    }
                });
    }

    /**
     * Called once from initView; its reply fills data1 from obj.income and data2 from obj.type and
     * only then builds the popup.
     */
    private void getSelectData() {
        BaseClient httpHelper = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        httpHelper.otherHttpRequest(
                HttpRequest.HttpMethod.GET,
                "http://203.0.113.1:8604/flowController.do?getFlowSiftingWords",
                params, new Response() {

                    @Override
                    public void onSuccess(Object obj) {
                        Log.i("select", obj.toString());
                        try {
                            JSONObject json = new JSONObject(obj.toString());
                            data1 = (ArrayList<BalanceDetailSelectBean>) JsonUtil.getRootList(json.getJSONObject("obj").toString(), "income",
                                    new TypeToken<List<BalanceDetailSelectBean>>() {
                                    });
                            data2 = (ArrayList<BalanceDetailSelectBean>) JsonUtil.getRootList(json.getJSONObject("obj").toString(), "type",
                                    new TypeToken<List<BalanceDetailSelectBean>>() {
                                    });
                            // initPow must follow both assignments, since it hands data1 and data2
                            // to addView.
                            initPow();
                        } catch (JSONException e) {
                            // On a JSONException, as on a failed request, initPow never runs, so
                            // selectPw stays null and tapping the title does nothing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                });

    }

    private void resultBalanceDetailData(Object op, Object obj) {

    }

}

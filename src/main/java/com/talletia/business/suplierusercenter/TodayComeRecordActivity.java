/*
 * Shows a supplier's paged income records for one chosen date. onCreate builds the views and then
 * runs a first "down" load. initData posts the date, page size, page number and merchant id,
 * parses the record list from the reply and passes it to the pull-to-refresh view together with
 * the adapter and the empty-state layout. The date panel layout_date is opened and closed from the
 * title views. The wheel picker writes its choice into wheelView_Date, and onSearchClick copies
 * that into search_Date, changes the title and reloads.
 */
package com.talletia.business.suplierusercenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.OrderListAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 供应商正在使用的应用界面——今日到账
 */
public class TodayComeRecordActivity extends BaseActivity implements BaseInitData {

    private MyPullToRefreshView lv_today_account;
    private TodayComeRecordAdapter adapter;
    private BaseClient client;
    /**
     * data is the list the adapter shows; listAdd is replaced by each newly parsed page.
     */
    private List<TodayComeRecordBean> data = new ArrayList<>();
    private List<TodayComeRecordBean> listAdd = new ArrayList<TodayComeRecordBean>();
    private TextView img_back,img_change_date,title_center;
    private LinearLayout ll_date;
    private EptyLayout layout;

    // 由 TodayComeRecordActivity$$ViewBinder 注入
    View layout_date;

    /**
     * search_Date is the yyyy-MM-dd value sent to the server. today_Date is fixed when the screen
     * is built and decides whether the title reads 今日. wheelView_Date is the picker's pending
     * choice and only takes effect on search.
     */
    private String search_Date = "";
    private String today_Date;
    private String wheelView_Date;

    /**
     * month holds 1 to 12, not Calendar's zero-based month.
     */
    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_account_record);
        setTranslucentStatus();

        // initView has to run first, because initData uses layout and lv_today_account, which
        // initView creates.
        initView();
        initData("down");
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference; img_change_date also reaches this method because
        // initView replaced the binder's listener on it.
        if(v== img_back){
            finish();
        }else if(v== title_center){
            if(layout_date.getVisibility()==View.VISIBLE){
                layout_date.setVisibility(View.GONE);
            }else{
                layout_date.setVisibility(View.VISIBLE);
            }
        }else if(v== img_change_date){
            onClickCenterLeft(v);
        }
    }

    @Override
    public void initView() {

        // Must come before anything touches layout_date, which is null until bind injects it.
        ButterKnife.bind(this);

        lv_today_account = (MyPullToRefreshView)findViewById(R.id.lv_today_account);

        lv_today_account.addFooter();

        title_center = (TextView)findViewById(R.id.title_center);
        title_center.setOnClickListener(this);
        title_center.setText("今日");
        title_center.setVisibility(View.VISIBLE);


        adapter = new TodayComeRecordAdapter(this, data);
        lv_today_account.setAdapter(adapter);

        //返回按钮
        img_back = (TextView)findViewById(R.id.title_back);
        img_back.setVisibility(View.VISIBLE);
        img_change_date = (TextView)findViewById(R.id.title_center_left);
        img_change_date.setVisibility(View.VISIBLE);

        img_back.setOnClickListener(this);
        // This replaces the debounced listener the binder put on title_center_left, so taps on it
        // lose debouncing and go through onClick.
        img_change_date.setOnClickListener(this);

        ll_date = (LinearLayout)findViewById(R.id.ll_date);

        // 时间选择器
        Calendar ca = Calendar.getInstance(Locale.CHINA);
        ca.setTime(new Date());
        year = ca.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the usual month number.
        month = ca.get(Calendar.MONTH) + 1;
        day = ca.get(Calendar.DAY_OF_MONTH);

        // Month and day below 10 get a leading zero: month 3 and day 7 become "03" and "07", while
        // 11 stays "11". Both strings are built the same way so that onSearchClick can compare
        // them exactly.
        search_Date = year+"-"+(month<10?("0"+month):month)+"-"+(day<10?("0"+day):day);
        today_Date = year+"-"+(month<10?("0"+month):month)+"-"+(day<10?("0"+day):day);
        layout = new EptyLayout(this, lv_today_account,this);
        // The picker is bounded from 2015 to the current year and starts at today's year, month
        // and day; its callback only records the chosen string.
        DateWheelViewUtil dwvUtil = new DateWheelViewUtil(this,ll_date,2015,year, month, day, new DateWheelViewUtil.OnDateChengeListener() {
            @Override
            public void onDateChange(String rtnDate) {
                wheelView_Date = rtnDate;
            }
        });
        // Seeded with today so that pressing search without moving the wheel searches today.
        wheelView_Date = today_Date;

        lv_today_account.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets OrderListAdapter's static isUrgeTime flag and then reloads
                // from scratch.
                OrderListAdapter.isUrgeTime = false;
                initData("down");
            }
        });
        lv_today_account.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(lv_today_account);
            }
        });
    }

    @Override
    public void initData(Object obj) {

        // Only "down" starts a fresh load, which shows the loading state and clears listAdd; null
        // or any other value skips both steps.
        if (obj != null&&obj.toString().equals("down")) {
            layout.showLoading();
            listAdd.clear();
        }

        // A new client is created for every request.
        client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("date", search_Date);
        params.put("pageSize", 10);
        // pageNum is the view's start value for this kind of load plus one, with 10 records per
        // page.
        params.put("pageNum", lv_today_account.getStart(obj) + 1);
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8604/orderIncomeController.do?getSupplyPayIncomeList", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    // The reply is cast to String; a non-string reply or invalid JSON goes to the
                    // catch below and shows the error state.
                    JSONObject json = new JSONObject((String) o);

                    // optBoolean returns false when "success" is missing, so such a reply is
                    // treated as an error.
                    if (json.optBoolean("success")) {

                        listAdd = JsonUtil.getRootList(json.toString(),new TypeToken<List<TodayComeRecordBean>>(){});
                        // The same obj that chose the load mode is passed on here and to every
                        // showError call.
                        lv_today_account.notifyDataSetChange(obj, listAdd, adapter, layout);

                    } else {
                        layout.showError(lv_today_account, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Main", e.toString());
                    layout.showError(lv_today_account, obj);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                layout.showError(lv_today_account, obj);
            }
        });
    }

    public void onCancelClick(View view) {
        layout_date.setVisibility(View.GONE);
    }

    public void onSearchClick(View view) {
        // The title shows 今日 only when the choice equals today_Date. A three-part date shows year,
        // month and day with parseInt dropping leading zeros, so "03" and "07" read as 3月7日. A
        // two-part value shows year and month only, and any other split leaves the title as it
        // was.
        search_Date = wheelView_Date;
        if(search_Date.equals(today_Date)){
            title_center.setText("今日");
        }else{
            String[] dateArr = search_Date.split("-");
            if(dateArr.length==3){
                title_center.setText(dateArr[0]+"年"+Integer.parseInt(dateArr[1])+"月"+Integer.parseInt(dateArr[2])+"日");
            }else if(dateArr.length==2){
                title_center.setText(dateArr[0]+"年"+Integer.parseInt(dateArr[1])+"月");
            }
        }
        // The fresh "down" load starts before the panel is hidden.
        initData("down");
        layout_date.setVisibility(View.GONE);
    }

    public void onClickCenterLeft(View view) {
        if(layout_date.getVisibility()==View.VISIBLE){
            layout_date.setVisibility(View.GONE);
        }else{
            layout_date.setVisibility(View.VISIBLE);
        }
    }

}

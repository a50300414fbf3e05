/*
 * Lists a merchant's supply income for a chosen date, grouped by day, with pull-to-refresh and
 * paging. initView binds the views, sets today as the search date and builds a date wheel.
 * initData posts the date, page size 10 and page number, then flattens each day in the reply into
 * a title row followed by that day's entries before handing the list to the pull-to-refresh view.
 * Picking a date takes two steps: the wheel only records wheelView_Date, and onSearchClick copies
 * it into search_Date and reloads from the first page.
 */
package com.talletia.business.suplierusercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.business.store.bean.Model;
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

public class TodayAccountRecordActivity extends BaseActivity implements BaseInitData {
    private MyPullToRefreshView lv_today_account;
    private EptyLayout layout;
    private TextView title_center, img_back, img_change_date;


    private BaseClient client;
    private RecordTodayAdapter adapter;
    private List<Model> data = new ArrayList<Model>();
    /**
     * This survives across pages, so a day whose records continue onto the next page gets only one
     * title row. A "down" load resets it.
     */
    private String temp_title;          //用来比较相邻项日期是否相同
    public static class DayMenoy{
        public TodayRecordBean obj;
        public String date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the request reads lv_today_account and the
        // callbacks use layout, both set in initView.
        setContentView(R.layout.today_record_acritivy);
        setTranslucentStatus();
        initView();
        initData("down");
    }


    @Override
    public void onClick(View v) {
        if (v == img_back) {
            finish();

        } else if (v == img_change_date) {
            onClickCenterLeft(v);
        } else if (v == title_center) {
            if (layout_date.getVisibility() ==View.VISIBLE){
                layout_date.setVisibility(View.GONE);
            }else {
                layout_date.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void initView() {
        // This assigns layout_date through the generated binder. Every toggle of the picker
        // depends on it.
        ButterKnife.bind(this);                 //初始化ButterKnife
        lv_today_account = (MyPullToRefreshView) findViewById(R.id.lv_today_account);
        lv_today_account.addFooter();
        title_center = (TextView) findViewById(R.id.title_center);
        title_center.setOnClickListener(this);
        title_center.setText("今日");
        title_center.setVisibility(View.VISIBLE);
        adapter = new RecordTodayAdapter(this, data);
        lv_today_account.setAdapter(adapter);
        img_back = (TextView) findViewById(R.id.title_back);
        img_back.setVisibility(View.VISIBLE);
        img_change_date = (TextView)findViewById(R.id.title_center_left);
        img_change_date.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        img_change_date.setOnClickListener(this);

        ll_date = (LinearLayout)findViewById(R.id.ll_date);     //内容为日期选择弹框
        //选择器筛选对应时间
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(new Date());
        year = c.get(Calendar.YEAR); // 获取当前年份
        month = c.get(Calendar.MONTH) + 1;// 获取当前月份
        day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期

        //保存下自身初始化的时间
        search_Date = year + "-" + (month<10?"0"+month:month) +"-" + (day<10?"0"+day:day);      //赋值搜索日期为今日
        today_Date = year + "-" + (month<10?"0"+month:month) +"-" + (day<10?"0"+day:day);       //保存下今日时间戳

        layout = new EptyLayout(this, lv_today_account, this);

        // The wheel offers years from 2015 to the current date. Its listener only records the
        // choice, and nothing reloads until Search.
        new DateWheelViewUtil(this,
                ll_date, 2015, year, month, day, new DateWheelViewUtil.OnDateChengeListener() {
            @Override
            public void onDateChange(String date) {
                wheelView_Date = date;              //滚轮时间点  仅用来传递滚轮时间，并不参与更新逻辑

            }
        });

        // Pressing Search without touching the wheel therefore searches today.
        wheelView_Date = today_Date;

        lv_today_account.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> view) {
                OrderListAdapter.isUrgeTime = false;
                initData("down");
            }
        });
        lv_today_account.setOnLastItemVisibleListener(new ILstItemVisibleListener(TodayAccountRecordActivity.this) {

            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(lv_today_account);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // 如果数据发生变化，刷新数据
        if (App.dataIsChange) {
            App.dataIsChange = false;
            initData("down");
        }

    }

    private String search_Date="";          //绑定时间
    private String wheelView_Date="";        //时间点
    private String today_Date;


    @Override
    public void initData(Object obj) {

        // Only a "down" load shows the loading state and restarts day grouping. Any other value
        // appends to the existing grouping.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
            temp_title =null;
        }
        client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("date", search_Date);
        params.put("pageSize", 10);      //条目
        // The server page number is one above the list view's start value for this load.
        params.put("pageNum",  lv_today_account.getStart(obj) + 1);
        params.put("merchantId", App.getMerchantId());
        client.otherHttpRequest("http://203.0.113.10:8604/orderIncomeController.do?getSupplyIncomeList", params, new Response() {

            @Override
            public void onSuccess(Object response) {
                // This local list shadows the field. It holds only this page's rows, and
                // notifyDataSetChange decides whether they replace or extend the list.
                List<Model> data = new ArrayList<>();
                try {

                    JSONObject jsonObject = new JSONObject((String) response);
                    boolean success = jsonObject.optBoolean("success");
                    // When success is false, an empty list still goes to notifyDataSetChange.
                    if (success) {
                        List<TodayRecordBean> dataList   = JsonUtil.getRootList((String) response, new TypeToken< List<TodayRecordBean>>(){} );

                        for (int i = 0; i < dataList.size(); i++) {
                            TodayRecordBean bean = dataList.get(i);
                            // A title row is added for the first record and whenever a non-null
                            // date differs from the previous one. For dates A, A, B, the rows are
                            // title A, A's entries, A's entries, title B, B's entries.
                            if (temp_title == null || (bean.getDate() !=null && !bean.getDate().equals(temp_title) )  ){      //第一个，或者与之前相邻的标题不同  添加一级标题
                                temp_title = bean.getDate();            //保存日期
                                data.add(new RecordTitileBean(bean.getDate(), bean.getWeek(),bean.getSumMoney(),bean.getSumNum()));        //放入日期
                            }
                            //同一日期对应多个归属人的Bean类生成后,将这个日期下的二级Bean给存进去
                            data.addAll(bean.getSupplyDayOrderIncomeList());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    layout.showError(lv_today_account, obj);
                    return;
                }


                lv_today_account.notifyDataSetChange(obj, data, adapter, layout);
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
        search_Date = wheelView_Date;
        // Text comparison is used, so the wheel must use the same zero-padded format to match
        // today.
        if (search_Date.equals(today_Date)) {
            title_center.setText("今日");
        } else {
            // parseInt drops leading zeros, so a month of "03" shows as 3. Splits of any length
            // other than 2 or 3 leave the title unchanged.
            String[] split = search_Date.split("-");
            //时间戳长度判断时间展示
            if (split.length == 3) {
                title_center.setText(split[0] + "年" + Integer.parseInt(split[1]) + "月" + Integer.parseInt(split[2]) + "日");
            } else if (split.length == 2) {
                title_center.setText(split[0] + "年" + Integer.parseInt(split[1]) + "月");
            }
        }
        // The reload starts from the first page and resets grouping before the picker hides.
        initData("down");
        layout_date.setVisibility(View.GONE);

    }


    /**
     * The ButterKnife binder assigns this. It is null before bind and after unbind.
     */
    View layout_date; //选择时间点布局

    /**
     * The title tap in onClick repeats this same show/hide toggle.
     */
    public void onClickCenterLeft(View v){
        if (layout_date.getVisibility() ==View.VISIBLE){
            layout_date.setVisibility(View.GONE);
        }else {
            layout_date.setVisibility(View.VISIBLE);
        }
    }
    /**
     * These hold today's date, set once in initView, and seed the wheel's initial selection.
     */
    private int     year, month, day;
    private LinearLayout ll_date;

}

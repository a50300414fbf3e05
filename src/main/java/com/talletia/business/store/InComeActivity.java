/*
 * Shows a merchant's income records for a chosen date range as a pull-to-refresh list, under a
 * header that holds totals. On start it reads the int extra "flag" and builds the header and the
 * list. It then loads filter words through SiftingWordsCache. Once they arrive, it builds the
 * filter panel and sends two requests: one for the header totals and one for the first page of
 * records. Every later reload (header tab, filter confirm, pull down) rebuilds the parameters from
 * the header's current start and end times plus the filter panel's selections. Records come back
 * grouped by day, and a day title row is inserted before each new day.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.bean.Model;
import com.talletia.business.store.bean.TheDayIncomeContentVo;
import com.talletia.business.store.bean.TheDayTitle;
import com.talletia.business.widget.MoneyListHeadWidget;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.OrderListAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The screen mode comes from "flag": 0 and DAY_TO_TURNOVER show the total and actual amounts,
 * while DAY_TO_BANK puts only the total into the header's second field.
 */
public class InComeActivity extends BaseActivity implements BaseInitData {

    public static final int DAY_TO_TURNOVER=1;//日营业额
    public static final int DAY_TO_BANK=2;//日到账
    /**
     * Stays 0 when there is no intent or no extra; 0 also preselects incomeState "pay", which
     * DAY_TO_TURNOVER does not.
     */
    private int flag = 0;//了解自己要进入日营业额or日到账
    private ImageView popup_back;
    private TextView popup_right;
    protected PopupWindow popupWindow;//弹窗
    protected ScreenVeiw screenVeiw;//筛选窗
    /**
     * Whether the filter panel is open; the panel's own confirm listener also resets it to false
     * along with the button text.
     */
    private boolean show_select_win = false;

    public static String payType;
    public static String qrType;
    public static String cashierId;//收银员id
    public static final int DEFAULT_MONTH = 0;
    public static String incomeType;
    public static String incomeState;

    @Override
    public int getContentViewId() {
        return R.layout.activity_today_account_record;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();

        Intent intent = getIntent();
        if(intent!=null){
            flag = intent.getIntExtra("flag", 0);
        }

        setRightTxt("筛选");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the SiftingWordsCache callback do nothing, because screenVeiw is
                // only created there.
                if(screenVeiw==null){return;}
                    if (show_select_win) {
                        show_select_win = false;
                        screenVeiw.hibeView();
                        setRightTxt("筛选");
                    } else {
                        show_select_win = true;
                        screenVeiw.showView();
                        setRightTxt("收起");
                    }
            }
        });

        this.moneyListHeadWidget = new MoneyListHeadWidget();
        this.moneyListHeadWidget.init(this, this.findViewById(R.id.money_head), new MoneyListHeadWidget.ClickListener() {
            @Override
            public void onEvent(int type) {
                // Type 0 first resets the header to the default day and then reloads; 1 and 2 set
                // 7-day and 30-day ranges; any other type reloads with whatever range the header
                // already holds.
                if (type == 0) {
                    moneyListHeadWidget.setDefaultDay();
                    getSumIncomeOrderNum(getParams(null),null);
                    initData("down");
                } else if (type == 1) {
                    set7();
                } else if (type == 2) {
                    set30();
                } else {
                    getSumIncomeOrderNum(getParams(null),null);
                    initData("down");
                }

            }
        });

        this.moneyListHeadWidget.getT1().setText("总金额");
        this.moneyListHeadWidget.getT11().setText("总订单");
        this.moneyListHeadWidget.setDefaultDay();
        this.moneyListHeadWidget.getTab1().setText("今日");	//设置默认的按钮名称
        setCenterTxt("账单");

       // Preselected filter keys for ScreenVeiw; the map stays empty for DAY_TO_TURNOVER. It is
       // final because the async callback below captures it.
       final Map<String,String> selectKeyMaps = new HashMap<>();
        if(flag==DAY_TO_BANK){
            selectKeyMaps.put("incomeState","bank_pay");
        }else if(flag==0){
            selectKeyMaps.put("incomeState","pay");		}

        // In both turnover modes T2 is restyled as the orange actual-amount line; in bank mode T2
        // keeps its layout styling and later receives the bare total.
        if(flag!=DAY_TO_BANK){//营业额
            moneyListHeadWidget.getT2().setTextColor(getResources().getColor(R.color.orange));
            moneyListHeadWidget.getT2().setTextSize(15);
            moneyListHeadWidget.getT2().setText("实际到账：");//初始化默认是实际到账
            moneyListHeadWidget.getT1().setText("总金额：");
        }

        lv_today_account = (MyPullToRefreshView) findViewById(R.id.lv_today_account);
        this.lv_today_account.addFooter();

        adapter = new InComeAdapter(this, data);
        lv_today_account.setAdapter(adapter);
        this.layout = new EptyLayout(this, this.lv_today_account,this);


        this.lv_today_account.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> deal_list_view) {
                // This static flag is cleared on every pull down, just as initData("down") clears
                // it.
                OrderListAdapter.isUrgeTime = false;
                initData("down");
            }
        });

        this.lv_today_account.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(lv_today_account);
            }
        });

        // One client serves both the totals request and the list request.
        if (client == null) {
            client = new BaseClient();
        }

        // The loading view stays up and paging starts at 0 until the filter words arrive and the
        // first requests return.
        layout.showLoading();
        lv_today_account.setStart(0);
        // Both first requests are sent only inside this callback, so screenVeiw exists and its
        // selections are already part of getParams.
        SiftingWordsCache.gets(client, new SiftingWordsCache.SiftingCallback() {
            @Override
            public void onCallback(List<SiftingWordsCache.SiftingWordsObj> siftingWordsObjs) {
                // Confirming the filter closes the toggle state and reloads both the totals and
                // the first page.
                screenVeiw = new ScreenVeiw(findViewById(R.id.frame_ll), InComeActivity.this, siftingWordsObjs, selectKeyMaps, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show_select_win = false;
                        setRightTxt("筛选");
                        getSumIncomeOrderNum(getParams(null),null);
                        initData("down");
                    }
                });
                getSumIncomeOrderNum(getParams(null),null);
                initData("down");
            };
        });

    }
    /**
     * Sets a range that ends today and starts i-1 days earlier, both days included, then reloads.
     * Example: i=7 on the 10th gives a start on the 4th and an end on the 10th. Months get +1
     * because Calendar months start at 0.
     */
    void setTime(int i){
        Calendar c=Calendar.getInstance();
        int year_end=c.get(Calendar.YEAR);
        int month_end=1+c.get(Calendar.MONTH);
        int day_end= c.get(Calendar.DAY_OF_MONTH);
        // Subtracts whole days in milliseconds from now; for i=1 nothing is subtracted, so the
        // start is today.
        long times = System.currentTimeMillis()-TimeUnit.DAYS.toMillis(i-1);
        c.setTime(new Date(times));
        int year_start=c.get(Calendar.YEAR);
        int month_start=1+c.get(Calendar.MONTH);
        int day_start= c.get(Calendar.DAY_OF_MONTH);
        moneyListHeadWidget.setStartTime(year_start,month_start,day_start);
        moneyListHeadWidget.setEndTime(year_end,month_end,day_end);
        getSumIncomeOrderNum(getParams(null),null);
        initData("down");
    }
    void set7(){
        setTime(7);
    }

    void set30(){
        setTime(30);
    }

    @Override
    public void initData(Object id) {
        if (id != null && id.toString().equals("down")) {
            temp_dayTime=null;
            layout.showLoading();
            OrderListAdapter.isUrgeTime = false;
            lv_today_account.setStart(0);
        }
        getListDatas(getParams(id), id);
    }

    /**
     * Paging keys are added only when id is non-null. The totals request passes null, so its sums
     * cover the whole range, while the list asks for 10 rows at pageNo = start for id + 1.
     */
    private BaseClient.NetRequestParams getParams(Object id) {
        final BaseClient.NetRequestParams paramJsonObject = BaseClient.NetRequestParams.getNetRequestParams();
        paramJsonObject.put("merchantId", App.getMerchantId());
        paramJsonObject.put("startTime",moneyListHeadWidget.getStartTime());
        paramJsonObject.put("endTime",moneyListHeadWidget.getEndTime());
        if (id != null) {
            paramJsonObject.put("pageSize", 10);
            paramJsonObject.put("pageNo", lv_today_account.getStart(id) + 1);
        }
        if(screenVeiw!=null){
            screenVeiw.putToHttpPar(paramJsonObject);
        }
        return paramJsonObject;
    }

    private static final int BASE_REQUESR_CODE = 0x000;



    //获得总金额，和总订单数
    private void getSumIncomeOrderNum(BaseClient.NetRequestParams netRequestParams, final Object obj){
        // Only a "success" true reply updates the header. On failure, or when parsing throws, the
        // header keeps its previous values and the exception is only printed.
        client.otherHttpRequest("http://203.0.113.10:8604/incomeController.do?getSumIncomeOrderNum", netRequestParams, new Response(){
            @Override
            public void onSuccess(Object res) {
                try {
                    JSONObject jsonObject = new JSONObject((String)res);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("obj");
                        String sumIncome = jsonObject1.optString("sumIncome");//总金额
                        String sumOrderNum = jsonObject1.optString("sumOrderNum");//总订单
                        String actualSumIncome = jsonObject1.optString("actualSumIncome");//实际到账
                        if (flag!=DAY_TO_BANK) {
                            moneyListHeadWidget.getT1().setText("总金额："+sumIncome);
                            // optString yields an empty string for a missing key, so a reply
                            // without actualSumIncome shows "0.00".
                            moneyListHeadWidget.getT2().setText("实际到账："+(actualSumIncome==null || actualSumIncome.length()<1?"0.00":actualSumIncome));
                        }else{
                            moneyListHeadWidget.getT2().setText(sumIncome);
                        }
                        moneyListHeadWidget.getT22().setText(sumOrderNum);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {}
        });
    }

    /**
     * Day of the last title row emitted. It persists across page loads, so a day split over two
     * pages gets only one title.
     */
    private String temp_dayTime;
    /**
     * The list given to the adapter when it is built; the local list inside getListDatas uses the
     * same name and is what goes to notifyDataSetChange.
     */
    ArrayList<Model> data = new ArrayList<Model>();

    private void getListDatas(BaseClient.NetRequestParams netRequestParams, final Object obj) {
        client.otherHttpRequest("http://203.0.113.10:8604/incomeController.do?getTotalIncome", netRequestParams, new Response(){
            @Override
            public void onSuccess(Object res) {
                try {
                    JSONObject jsonObject = new JSONObject((String)res);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        // "obj" is read as a JSON string and parsed by Gson into day groups. An
                        // empty string, an empty list, or "success" false all pass null to
                        // notifyDataSetChange.
                        String obj1 = jsonObject.optString("obj");
                        if(obj1!=null && obj1.length()>=1){
                        List<TheDayIncomeContentVo> Vos = new Gson().fromJson(obj1,
                            new TypeToken<List<TheDayIncomeContentVo>>() { }.getType());

                        if(Vos==null || Vos.size()<1){
                            lv_today_account.notifyDataSetChange(obj, null, adapter, layout);
                            return;
                        }

                        List<Model> data= new ArrayList<>();
                        for(int i=0;i<Vos.size();i++){
                           TheDayIncomeContentVo to_day= Vos.get(i);
                            // A title is added when no day has been seen yet, or when the day is
                            // non-null and differs from the last one. Example: days A, A, B give
                            // titles before the first A and before B; if the next page starts with
                            // B, no title is added. A null day after a known day adds no title.
                            if(temp_dayTime==null||(temp_dayTime!=null && to_day.getDayTime()!=null && !to_day.getDayTime().equals(temp_dayTime))){
                                 temp_dayTime = to_day.getDayTime();
                                data.add(new TheDayTitle(to_day.getDayTime(),to_day.getTheDayIncome(),to_day.getTheDayNum()));
                            }
                            // The group's detail records follow its title row, or follow the
                            // previous group's rows when no title was added.
                            data.addAll(to_day.getList());

                        }
                            lv_today_account.notifyDataSetChange(obj, data, adapter, layout);
                        }else{
                            lv_today_account.notifyDataSetChange(obj, null, adapter, layout);
                        }


                    }else {
                        lv_today_account.notifyDataSetChange(obj, null, adapter, layout);
                    }
                } catch (Exception e) {
                    // A parse or cast failure switches the list to the error view for the same
                    // request id.
                    e.printStackTrace();
                    Log.i("Main", "fail-->" + e.toString());
                    layout.showError(lv_today_account,obj);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows the same error view as a parse failure.
                layout.showError(lv_today_account,obj);
            }
        });
    }




    protected MoneyListHeadWidget moneyListHeadWidget;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private InComeAdapter adapter;
    private MyPullToRefreshView lv_today_account;
    private EptyLayout layout;
    private BaseClient client;

}

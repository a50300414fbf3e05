/*
 * Drives a display board of not-yet-started orders in two columns, plus a list of grouped totals.
 * A Timer posts message 1 to doActionHandler, first after 1000 ms and then every 50000 ms. Each
 * message runs GetOrderInits, which fetches up to 27 "notstart" orders and splits them between lv
 * and lvs by dish count. It also runs GetOrderInitsTotal, which fetches getOrderByStateGroup
 * results into lvss. Each response binds new adapters instead of updating the lists bound at
 * start-up. It needs a logged-in App.user; otherwise it opens WorkActivity and finishes.
 */
package com.bh.biz.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.Line_ShopCoolAdapter;
import com.bh.biz.adapter.TotalAdapter;
import com.bh.biz.domain.Line_CoolMenuBean;
import com.bh.biz.domain.TotalBean;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.activity.WorkActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShopOutTvNumberActivity extends BaseActivity {
    private BaseClient client;
    /**
     * Replaced by each GetOrderInits response; only the split sublists are displayed.
     */
    private List<Line_CoolMenuBean> cmblists;
    /**
     * Shared by both columns; after a response it refers to the right column's adapter.
     */
    private Line_ShopCoolAdapter adapterss;
    private ListView lvs,lv;
    private ListView lvss;
    private List<TotalBean> totallist;
    private TotalAdapter adapter;
    private Timer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopouttvnumber);
        AppManager.getAppManager().addActivity(this) ;
        if (App.user==null) {
            startActivity(new Intent(ShopOutTvNumberActivity.this,WorkActivity.class));
            finish();
        }else{
            init_data();
        }
    }
    private void init_data(){
        client=new BaseClient();
        cmblists=new ArrayList<>();
        adapterss=new Line_ShopCoolAdapter(ShopOutTvNumberActivity.this, cmblists);
        lv=(ListView) findViewById(R.id.lv);
        // lv and lvs share one empty adapter until the first response gives each column its own.
        lv.setAdapter(adapterss);
        lvs=(ListView) findViewById(R.id.lvs);
        lvs.setAdapter(adapterss);
        lvss=(ListView) findViewById(R.id.lvss);
        totallist=new ArrayList<>();
        adapter=new TotalAdapter(ShopOutTvNumberActivity.this, totallist);
        lvss.setAdapter(adapter);
        mTimer=new Timer();
        setTimerTask();
    }
    /**
     * 定时器
     */
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1) {
                GetOrderInits();
                GetOrderInitsTotal();
            }

        };
    };
    private void setTimerTask() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                doActionHandler.sendMessage(message);
            }
        }, 1000, 50000);
    }

    /**
     * Requests grouped totals for saleType "1" (sent as a string); errors are printed and failures
     * ignored, so lvss keeps its last data.
     */
    private void GetOrderInitsTotal(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("merchanId", App.getMerchantId());
        params.put("saleType", "1");
        client.httpRequest(this,
                "http://203.0.113.10:8600/ci/orderController.do?getOrderByStateGroup", params,
                new Response() {

                    @Override
                    public void onSuccess(Object t) {
                        try {
                            String str = (String) t;
                            totallist=JsonUtil.getRootList(str, new TypeToken<List<TotalBean>>() {});

                            adapter=new TotalAdapter(ShopOutTvNumberActivity.this, totallist);
                            lvss.setAdapter(adapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException he, String msg) {
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(ShopOutTvNumberActivity.this, AlertDialog.class);
            i.putExtra("msg", "您确定要退出该账号吗？");
            i.putExtra("isOutTouchExits", false);
            i.putExtra("cancel", true);
            startActivityForResult(i, 10202);
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Requests the first page of up to 27 orders in state "notstart" with codeType 0 and saleType
     * 1.
     */
    private void GetOrderInits(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("merchanId", App.getMerchantId());
        params.put("code", "notstart");
        params.put("pageNo", 1);
        params.put("codeType", 0);
        params.put("row", 27);
        params.put("saleType", 1);
        client.httpRequest(this,
                "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", params,
                new Response() {

                    @Override
                    public void onSuccess(Object t) {
                        try {
                            String str = (String) t;
                            cmblists=JsonUtil.getRootList(str, new TypeToken<List<Line_CoolMenuBean>>() {});
                            //按菜品数把订单分成左右两列，每列到超过9份为止
                            List<Line_CoolMenuBean> lisst=new ArrayList<>();
                            List<Line_CoolMenuBean> lisstt=new ArrayList<>();
                            int ints=0;
                            int intss=0;
                            for (int i = 0; i <cmblists.size(); i++) {

                                // The limit is checked before adding, so a column can pass 9
                                // dishes; with dish counts 4,4,3,5,6 the left gets 4,4,3 (total
                                // 11) and the right gets 5,6 (total 11).
                                if (ints<=9) {
                                    lisst.add(cmblists.get(i));
                                    ints+=cmblists.get(i).getMenulist().size();

                                }else if (ints>9&&intss<=9) {
                                    lisstt.add(cmblists.get(i));
                                    intss+=cmblists.get(i).getMenulist().size();
                                }

                            }
                            adapterss=new Line_ShopCoolAdapter(ShopOutTvNumberActivity.this, lisst);
                            lv.setAdapter(adapterss);
                            adapterss=new Line_ShopCoolAdapter(ShopOutTvNumberActivity.this, lisstt);
                            lvs.setAdapter(adapterss);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException he, String msg) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Cancelling the timer first stops new posts, and removing message 1 drops any queued poll
        // so no request follows destroy.
        doActionHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }

}

/*
 * Shows the merchant's member recharge records as a paged list with pull-to-refresh and load-more.
 * It follows the same flow as the member list: initView wires the adapter over all_list, an
 * EptyLayout and the refresh and last-item listeners, and initData sends merchantId, page and
 * rows. initData parses the reply into VipPeopleBean items and passes them to
 * listView.notifyDataSetChange together with the request's obj marker. The first load here passes
 * "down", so the loading view appears at start, and load-more goes through
 * ILstItemVisibleListener.onLastItemVisible.
 */
package com.talletia.business.store.vip;

import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.VipPeopleBean;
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
import java.util.List;

/**
 * 会员充值记录
 *
 */

public class VipPayMoneyActivity extends BaseActivity implements BaseInitData {

    private MyPullToRefreshView listView;
    private VipPayMoneyAdapter adapter;
    /**
     * Backing list handed to VipPayMoneyAdapter, which reads each element as a VipPeopleBean.
     */
    private List<String> all_list = new ArrayList<String>();
    private EptyLayout layout;
    private BaseClient client;


    @Override
    public int getContentViewId() {
        return R.layout.activity_vip_pay_money;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("会员充值记录");
        setLeftBack();
        setLeftTxt("会员中心");
        client = new BaseClient();
        listView = (MyPullToRefreshView) findViewById(R.id.listview);
        adapter = new VipPayMoneyAdapter(this, all_list);
        // The adapter is created before the EptyLayout here; both exist before setAdapter and
        // before any request starts.
        layout = new EptyLayout(this, listView,this);
        listView.setAdapter(adapter);
        listView.addFooter();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Setting the start to 0 before initData makes a refresh ask for the first page
                // again.
                listView.setStart(0);
                initData("down");
            }
        });
        listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){

            public void onLastItemVisible() {
                // Delegates to the base listener, passing listView so the base class can work on
                // this list.
                super.onLastItemVisible(listView);
            }

        });
        // Passing "down" makes the first load show the loading view through the check in initData.
        initData("down");
    }

    @Override
    public void initData(final Object obj) {
        if(obj!=null&&obj.toString().equals("down")) {
            layout.showLoading();
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        // page takes the value getStart(obj) reports for this marker; rows takes the page size
        // from getNum().
        if(listView.getStart(obj)==0){
            params.put("page",0);
        }else {
            params.put("page",listView.getStart(obj));
        }
        params.put("rows",listView.getNum());
        client.httpRequest(
                this,
                "http://203.0.113.10:8600/ci/merchantMemberController.do?getMemberChargeMoneyRecords",
                params,
                new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // Each record is parsed as a VipPeopleBean, which carries recharge
                            // fields besides name, photo and balance.
                            List<VipPeopleBean> lists = JsonUtil.getRootList(
                                    (String) t, new TypeToken<List<VipPeopleBean>>() {});
                            listView.notifyDataSetChange(obj,lists,adapter,layout);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A cast or parse failure is reported like a network failure, with the
                            // same obj marker.
                            layout.showError(listView,obj);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        layout.showError(listView,obj);
                    }
                });
    }


}

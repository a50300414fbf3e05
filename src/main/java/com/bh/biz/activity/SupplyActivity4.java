/*
 * Shows a paged list of supply items from one server endpoint, with pull-to-refresh and load-more.
 * initView sets up the list and listener, and then autoRefresh triggers onRefresh for page 1.
 * Every load goes through getDate, which posts the user id and the shared page number and fills
 * the adapter from the response's body array. A true MessageEvent on the bus also reloads from
 * page 1.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.SupplyAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.SupplyItem;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SupplyActivity4 extends BaseActivity implements OnRefreshLoadmoreListener {
    // Views are bound by SupplyActivity4$$ViewBinder
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;

    private BaseClient client;
    private SupplyAdapter adapter;
    /**
     * 1-based page number; onRefresh resets it to 1, onLoadmore increments it, and a failed
     * load-more steps it back.
     */
    private int page=1;
    /**
     * Handed to the adapter as its list and cleared by onRefresh before each first-page request.
     */
    private List<SupplyItem> all_list=new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply4;
    }

    @Override
    public void initView() {
        try {
            client=new BaseClient();
            setBack();
            setColorStatusBar(R.color.white,true);
            EventBus.getDefault().register(this);
            adapter=new SupplyAdapter(this,all_list);
            LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(this);
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager1);
            rcv_data_list.setAdapter(adapter);
            // Opens the goods detail screen in mode 0, identified by the item's code, its id as
            // warehouseGoodId, and its image.
            adapter.setOnItemClickListener(new SupplyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SupplyItem item, int position) {
                    Intent intent = new Intent(SupplyActivity4.this, GoodsDetailActivity.class);
                    intent.putExtra("type",0);
                    intent.putExtra("jfcode",item.getJfcode());
                    intent.putExtra("warehouseGoodId",item.getId());
                    intent.putExtra("img",item.getImgURL());
                    startActivity(intent);
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // Triggers onRefresh on this listener, which makes the first request.
            refreshLayout.autoRefresh();
        }catch (Exception e){}
    }

    /**
     * The request carries the user id, the page and a fixed page size of 20, which the
     * less-than-20 check below depends on.
     */
    private void getDate(){
        try {
            BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("page",page);
            params.put("row",20);
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/getTJGoodsList.do", params,new Response(){

                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject jb=new JSONObject(o.toString());
                        if("1".equals(jb.getString("code"))){
                            JSONObject response = jb.getJSONObject("response");
                            List<SupplyItem> bodyList = JsonUtil.getList(response.toString(), "body", new TypeToken<List<SupplyItem>>() {});
                            if(bodyList!=null&&bodyList.size()>0){
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // Fewer than 20 rows means the last page: for example, 7 rows on
                                // page 3 disable load-more, while a full 20 re-enable it.
                                if(bodyList.size()<20){
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }else{
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(bodyList);
                            }else{
                                // Only an empty first page switches to the no-data layout; an
                                // empty later page leaves the shown rows unchanged.
                                if(page==1){
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            ToastUtil.show(SupplyActivity4.this,jb.getString("msg"));
                            if(page==1){
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        }
                        // Both indicators are finished because this one method serves refresh and
                        // load-more alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }catch (Exception e){
                        e.printStackTrace();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Stepping back keeps page at the last page that loaded, so the next load-more
                    // retries the one that failed.
                    if(page>1){
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        }catch (Exception e){}
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page=1;
        // Clears the adapter's shared list so that the page-1 response starts a fresh list.
        all_list.clear();
        getDate();
    }

    /**
     * Delivered on the main thread; only an event carrying true triggers a reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> event){
        if(event.getData()){
            onRefresh(refreshLayout);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}

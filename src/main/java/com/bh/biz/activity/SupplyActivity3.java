/*
 * Shows a paged, searchable list of supply goods fetched from a server, with a right-side drawer
 * that narrows the list to one warehouse. initView wires up the list, drawer, search box and
 * filter button, and then autoRefresh starts the first load. Every load goes through getDate,
 * which reads the shared page, keyword, goodsId and warehouseId state and posts one request.
 * Pull-to-refresh, the search key, a new drawer selection and a true MessageEvent all reset page
 * to 1 through onRefresh, while load-more advances it.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.FilterWarehouseAdapter;
import com.bh.biz.adapter.SupplyGoodsAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.HandleBean;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.WarehouseBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.StringUtil;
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

public class SupplyActivity3 extends BaseActivity implements TextView.OnEditorActionListener, OnRefreshLoadmoreListener, View.OnClickListener{

    // Views are bound by SupplyActivity3$$ViewBinder
    EditText tv_search;
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    View view_state_bar_supply;
    TextView tv_filter_supply;
    DrawerLayout drawer_supply;
    RecyclerView rv_1;

    private BaseClient client;
    private SupplyGoodsAdapter adapter;
    /**
     * Taken from the "goodsId" intent extra and may be null when the caller sent none, which
     * getDate checks before adding it to the request.
     */
    private String goodsId="";
    /**
     * Empty means no warehouse filter; a drawer selection sets it, and it is sent on every later
     * request.
     */
    private String warehouseId="";
    /**
     * 1-based page number; onRefresh resets it to 1, onLoadmore increments it, and a failed
     * load-more steps it back.
     */
    private int page=1;
    private Dialog dialog;
    /**
     * Kept in step with the drawer by the listener in initView, so the filter button and the back
     * key know whether to close the drawer.
     */
    private boolean isOpen = false;
    /**
     * The same list instance is handed to the goods adapter, and onRefresh clears it before each
     * first-page request.
     */
    private List<HandleBean> all_list=new ArrayList<>();
    private List<WarehouseBean> warehouseList=new ArrayList<>();
    /**
     * Starts true, so the first successful response builds the warehouse drawer; after that the
     * drawer is rebuilt only while warehouseList is empty.
     */
    private boolean isResetFilter=true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply3;
    }

    @Override
    public void initView() {
        // Any exception in the setup steps below ends the remaining setup silently.
        try {
            client=new BaseClient();
            // The loading dialog is shown only when a warehouse is picked, and both response
            // callbacks dismiss it.
            dialog= DialogUtil.createLoadingDialog(this);
            setBack();
            setTransparentStatusBar(true);
            setStateBarHeight();
            EventBus.getDefault().register(this);
            goodsId=getIntent().getStringExtra("goodsId");
            adapter=new SupplyGoodsAdapter(this,all_list);
            LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(this);
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager1);
            rcv_data_list.setAdapter(adapter);
            // Opens the goods detail screen in mode 2, passing the row's number, image and code
            // (under the "jfcode" key).
            adapter.setOnItemClickListener(new SupplyGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HandleBean bean, int position) {
                    Intent intent = new Intent(SupplyActivity3.this, GoodsDetailActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("number",bean.getNumber());
                    intent.putExtra("img",bean.getImg());
                    intent.putExtra("jfcode",bean.getCode());
                    startActivity(intent);
                }
            });
            //设置侧进关闭模式
            drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            //抽屉状态监听
            drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    isOpen = true;
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    isOpen = false;
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // autoRefresh invokes onRefresh on this listener, which makes the first request with
            // page 1.
            refreshLayout.autoRefresh();
            tv_search.setOnEditorActionListener(this);
            tv_filter_supply.setOnClickListener(this);
        }catch (Exception e){}
    }

    /**
     * Sizes the spacer view to the status bar height, because the status bar is transparent and
     * the content would otherwise sit under it.
     */
    private void setStateBarHeight(){
        ViewGroup.LayoutParams params = view_state_bar_supply.getLayoutParams();
        params.height= DensityUtil.getStatusBarHeight(this);
        view_state_bar_supply.setLayoutParams(params);
    }

    /**
     * Builds the request from the current state: the search box text is read at call time, goodsId
     * and warehouseId are added only when present, and row fixes the page size at 20.
     */
    private void getDate(){
        try {
            BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("keyword", tv_search.getText().toString());
            if(goodsId !=null && !goodsId.isEmpty() && !"".equals(goodsId)&&goodsId.length()>0){
                params.put("goodsId", goodsId);
            }
            if(!StringUtil.isEmpty(warehouseId)){
                params.put("warehouseId",warehouseId);
            }
            params.put("page",page);
            params.put("row",20);
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/getSpecialOffer.do", params,new Response(){

                @Override
                public void onSuccess(Object o) {
                    try {
                        // Dismissing here also covers loads that never showed the dialog.
                        dialog.dismiss();
                        JSONObject jb=new JSONObject(o.toString());
                        if("1".equals(jb.getString("code"))){
                            JSONObject response = jb.getJSONObject("response");
                            // Warehouses come from the "body2" array of the same response, so no
                            // separate request is needed for the drawer.
                            if(isResetFilter || (warehouseList==null||warehouseList.isEmpty())){
                                isResetFilter=false;
                                warehouseList= JsonUtil.getList(response.toString(), "body2", new TypeToken<List<WarehouseBean>>() {});
                                setAdapterFilter();
                            }
                            List<HandleBean> bodyList = JsonUtil.getList(response.toString(), "body", new TypeToken<List<HandleBean>>() {});
                            if(bodyList!=null&&bodyList.size()>0){
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page means the server has nothing beyond it: for
                                // example, 13 rows on page 2 disable further load-more, while
                                // exactly 20 re-enable it.
                                if(bodyList.size()<20){
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }else{
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(bodyList);
                            }else{
                                // An empty page after the first leaves the shown rows and layouts
                                // as they are; only an empty first page switches to the no-data
                                // layout.
                                if(page==1){
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            ToastUtil.show(SupplyActivity3.this,jb.getString("msg"));
                            if(page==1){
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        }
                        // One method serves both refresh and load-more, so both indicators are
                        // finished whichever gesture started the request.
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
                    dialog.dismiss();
                    // Undoing the increment makes the next load-more ask for the same page again:
                    // a failure on page 3 returns page to 2, and the next attempt requests 3.
                    if(page>1){
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        }catch (Exception e){}
    }

    private void setAdapterFilter(){
        try {
            if(warehouseList!=null && (!warehouseList.isEmpty()) && warehouseList.size()>0){
                // A flag of -1 means no row is marked as selected when the drawer is first built.
                FilterWarehouseAdapter adapter = new FilterWarehouseAdapter(this,warehouseList,-1);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                rv_1.setLayoutManager(linearLayoutManager);
                rv_1.setAdapter(adapter);
                adapter.setOnItemClickListener(new FilterWarehouseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(WarehouseBean bean, int i) {
                        // Only a row other than the selected one changes the filter and reloads;
                        // tapping the selected row just closes the drawer.
                        if(i!=adapter.getFlag()){
                            drawer_supply.closeDrawers();
                            warehouseId=bean.getWarehouseId();
                            adapter.setFlag(i);
                            dialog.show();
                            // Calls onRefresh directly, so the filtered list starts again from
                            // page 1 with the new warehouseId.
                            onRefresh(refreshLayout);
                        }else{
                            drawer_supply.closeDrawers();
                        }
                    }
                });
            }
        }catch (Exception e){}
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a new first-page load using the text then in
        // the box.
        if(actionId== EditorInfo.IME_ACTION_SEARCH){
            KeyboardUtil.hideSoftkeyboard(this);//隐藏软键盘
            onRefresh(refreshLayout);//开始加载
        }
        // Returns true for every action, including ones that start no search.
        return true;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page=1;
        // Clearing the list shared with the adapter drops the old rows before page 1 of the new
        // query arrives.
        all_list.clear();
        getDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_filter_supply:
                // The button toggles the drawer, using isOpen from the drawer listener to choose
                // between closing and opening.
                if(isOpen){
                    drawer_supply.closeDrawers();
                }else{
                    drawer_supply.openDrawer(Gravity.RIGHT);
                }
                break;
        }
    }

    /**
     * The back key closes an open drawer first; the screen finishes only when the drawer is
     * already closed.
     */
    private void back(){
        if(isOpen){
            drawer_supply.closeDrawers();
        }else{
            finish();
        }
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press goes through back(), and the method returns false for all keys.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
        }
        return false;
    }

    /**
     * Runs on the main thread; an event carrying true reloads the list from page 1, and false is
     * ignored.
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
        // Matches the register call in initView, so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }
}

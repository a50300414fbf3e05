/*
 * Shows one paged list of warehouse shipment orders, filtered by a state and an identify value
 * passed in through the newInstance arguments. The layout is inflated once and kept in view;
 * ButterKnife fills the view fields, and initView then wires the adapter, the item clicks and the
 * refresh listener before starting an automatic refresh. Pull-to-refresh resets page to 1 and
 * load-more increments it; both call getDate, which posts the request and switches between the
 * empty layout and the data layout. A main-thread EventBus event carrying true triggers a full
 * reload.
 */
package com.bh.biz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.activity.WarehouseOrderDetailsActivity;
import com.bh.biz.adapter.WarehouseOrderAdapter;
import com.bh.biz.bean.InWarehouseBean;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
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

public class InWarehouseFragment extends Fragment implements OnRefreshLoadmoreListener{
    /**
     * Package-visible so the generated binder can assign them; they stay null until bind runs.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private View view;
    private WarehouseOrderAdapter adapter;
    private BaseClient client;
    private int state;
    private String identify;
    /**
     * One-based page number sent to the server; each request asks for 20 rows.
     */
    private int page=1;
    /**
     * Passed to the adapter at construction and cleared on each full refresh.
     */
    private List<InWarehouseBean> all_list=new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On recreation the cached view is reused, so it must be removed from its old parent
        // before it is returned; otherwise adding it to a new container would fail, because a view
        // can have only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        } else {
            view = inflater.inflate(R.layout.fragmen_coupon_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        try {
            client = new BaseClient();
            EventBus.getDefault().register(this);
            // Without arguments, state stays 0 and identify stays null.
            Bundle bun = getArguments();
            if (bun != null) {
                state = bun.getInt("state");
                identify=bun.getString("identify");
            }
            adapter = new WarehouseOrderAdapter(getActivity(), all_list);
            LinearLayoutManager layoutManage = new LinearLayoutManager(getActivity());
            layoutManage.setOrientation(RecyclerView.VERTICAL);
            rcv_data_list.setLayoutManager(layoutManage);
            rcv_data_list.setAdapter(adapter);

            adapter.setOnItemClickListener(new WarehouseOrderAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(InWarehouseBean item, int position) {
                    Intent in=new Intent(getActivity(), WarehouseOrderDetailsActivity.class);
                    in.putExtra("shipmentId",item.getShipmentId());
                    in.putExtra("orderType",item.getOrderType());
                    startActivity(in);
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // Triggers onRefresh, so the first page loads as soon as the view is set up.
            refreshLayout.autoRefresh();

        } catch (Exception e) {
        }
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams rp = new BaseClient.NetRequestParams();
            rp.put("userId", UserUtil.getData(getActivity(), "storeUserId")
            );
            rp.put("state",state);
            rp.put("page", page);
            rp.put("row", 20);
            // State 3 sends a fixed type of 1. Any other state sends identify as the type, plus
            // warehouseType "1" when the boolean "state" in the "SP" preferences is true.
            if(state==3){
                rp.put("type",1);
            }else{
                boolean isLoginShop=getActivity().getSharedPreferences("SP",Context.MODE_PRIVATE).getBoolean("state",false);
                if (isLoginShop){
                    rp.put("warehouseType","1");
                }
                rp.put("type",identify);
            }
            client.postHttpRequest("http://203.0.113.10:8605/purchase1/showShipments", rp, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A failed first page shows the empty layout; a failed later page rolls page
                    // back, so the next load-more asks for the same page again.
                    if(page==1){
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    }else{
                        page--;
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONObject dataObj = new JSONObject(t.toString());
                        if ("0".equals(dataObj.getString("code"))) {
                            List<InWarehouseBean> waitlist = JsonUtil.getList(dataObj.getJSONObject("response").toString(), "body", new TypeToken<List<InWarehouseBean>>() {});
                            // With 20 rows per page, a reply of 13 items ends paging, while a
                            // reply of exactly 20 re-enables load-more even if the next page turns
                            // out to be empty.
                            if (waitlist != null&&waitlist.size()>0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                //当数据不满足分页个数，停止上拉加载
                                if (waitlist.size()<20){
                                    //再也不会触发加载更多了
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }else{
                                    //会触发OnLoadMoreListener
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(waitlist );
                            }else{
                                // An empty reply switches to the empty layout only on the first
                                // page; on later pages the list and the page counter are left as
                                // they are.
                                if(page==1){
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            if(page==1){
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }else{
                                page--;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if(page==1){
                            rl_no_data_list.setVisibility(View.VISIBLE);
                            rl_have_data_layout.setVisibility(View.GONE);
                        }
                    }
                    // Both the refresh and the load-more indicators are finished on every success
                    // path, whichever of the two started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        } catch (Exception e) {
            // Reached if building or posting the request throws; the indicators are stopped so the
            // layout does not stay in a loading state.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if(page==1){
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
        // The page is advanced before the request; the failure paths in getDate decrement it
        // again.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resets paging before loading, so the reply is treated as page 1 and an empty reply shows
        // the empty layout.
        page=1;
        all_list.clear();
        getDate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> event) {
        // Only a true payload reloads; any other value is ignored.
        if (event.getData()) {
            onRefresh(refreshLayout);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * The keys written here are the ones initView reads back from getArguments.
     */
    public static InWarehouseFragment newInstance(String identify,int state) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        args.putString("identify",identify);
        InWarehouseFragment fragment = new InWarehouseFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

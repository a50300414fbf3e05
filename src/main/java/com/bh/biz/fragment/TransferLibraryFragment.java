/*
 * Shows a paged, pull-to-refresh list of outbound orders for one state value, fetched 20 rows at a
 * time for the stored store user with type fixed at 1. onRefresh and onLoadmore set page and call
 * getDate. Its reply switches between the empty and data layouts and ends paging when a page comes
 * back short. Tapping an order opens OutWarehouseOrderDetailsActivity with the order's id and
 * out-order type. A true EventBus event reloads the list from page 1.
 */
package com.bh.biz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.activity.OutWarehouseOrderDetailsActivity;
import com.bh.biz.adapter.OutWarehouseOrderAdapter;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.OutOrderBean;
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

/**
 * 转库出库单列表
 */
public class TransferLibraryFragment extends Fragment implements OnRefreshLoadmoreListener {
    /**
     * Assigned by the generated ViewBinder, so these fields stay package-private.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private View view;
    /**
     * One-based page number. onLoadmore raises it before a request, and a failed later page lowers
     * it again so the retry repeats that page.
     */
    private int page = 1;
    private List<OutOrderBean> all_list = new ArrayList<>();
    private OutWarehouseOrderAdapter adapter;
    private BaseClient client;
    /**
     * Comes from the "state" argument and is sent as the list filter.
     */
    private int state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view after detaching it from any old container, and runs initView only
        // once so EventBus is not registered twice.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragmen_coupon_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    /**
     * The adapter and listener must be in place before autoRefresh, which starts the first load
     * through onRefresh.
     */
    private void initView() {
        try {
            client = new BaseClient();
            EventBus.getDefault().register(this);
            Bundle bundle = getArguments();
            if (bundle != null) {
                state = bundle.getInt("state");
            }

            adapter = new OutWarehouseOrderAdapter(getActivity(), all_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(layoutManager);
            rcv_data_list.setAdapter(adapter);

            adapter.setOnItemClickListener(new OutWarehouseOrderAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(OutOrderBean bean, int type) {
                    Intent intent = new Intent(getActivity(), OutWarehouseOrderDetailsActivity.class);
                    intent.putExtra("shipmentId", bean.getOrder_id());
                    intent.putExtra("outOrderType", bean.getOutOrderType());
                    startActivity(intent);
                }
            });

            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();
        } catch (Exception e) {

        }
    }

    /**
     * Requests the current page and ends both refresh indicators in each reply path.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            // The user id is read from stored data under storeUserId.
            params.put("user_id", UserUtil.getData(getActivity(), "storeUserId"));
            params.put("state", state);
            params.put("type", 1);
            params.put("page", page);
            params.put("row", 20);

            client.postHttpRequest("http://203.0.113.1:8605/outWarehouse/showOrders"
                    , params, new Response() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            // A failed first page shows the empty layout. A failed later page
                            // rolls back: if page 4 fails, page returns to 3, so the next
                            // load-more asks for 4 again.
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            } else {
                                page--;
                            }

                        }

                        @Override
                        public void onSuccess(Object o) {
                            try {
                                JSONObject jsObj = new JSONObject(o.toString());
                                // Only code "0" counts as success here; rows come from the body
                                // array inside the response object.
                                if ("0".equals(jsObj.getString("code"))) {
                                    String response = jsObj.getJSONObject("response").toString();
                                    List<OutOrderBean> list = JsonUtil.getList(response, "body", new TypeToken<List<OutOrderBean>>() {
                                    });

                                    if (list != null && list.size() > 0) {
                                        rl_no_data_list.setVisibility(View.GONE);
                                        rl_have_data_layout.setVisibility(View.VISIBLE);
                                        // Fewer than 20 rows ends paging; exactly 20 resets the
                                        // no-more state so load-more stays available.
                                        if (list.size() < 20) {
                                            refreshLayout.finishLoadmoreWithNoMoreData();
                                        } else {
                                            refreshLayout.resetNoMoreData();
                                        }
                                        adapter.refreshData(list);
                                    } else {
                                        if (page == 1) {
                                            rl_no_data_list.setVisibility(View.VISIBLE);
                                            rl_have_data_layout.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Any other code shows no message; it is handled like a failed
                                    // request.
                                    if (page == 1) {
                                        rl_no_data_list.setVisibility(View.VISIBLE);
                                        rl_have_data_layout.setVisibility(View.GONE);
                                    } else {
                                        page--;
                                    }
                                }

                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();

                            } catch (Exception e) {
                                e.printStackTrace();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Stores state in the arguments bundle, which initView reads when the view is first built.
     */
    public static TransferLibraryFragment newInstance(int state) {

        Bundle args = new Bundle();

        args.putInt("state", state);
        TransferLibraryFragment fragment = new TransferLibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> messageEvent) {
        if (messageEvent.getData()) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the EventBus registration made once in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Raising page before the request is what the failure paths undo.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Always restarts from page 1 and empties the list handed to the adapter before
        // requesting.
        page = 1;
        all_list.clear();
        getDate();
    }
}

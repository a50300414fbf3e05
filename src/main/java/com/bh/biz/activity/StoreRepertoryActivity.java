/*
 * Paged, searchable list of the merchant's warehouse stock. The refresh layout drives loading. A
 * refresh resets to page 1 and clears the list, a load-more advances the page, and both call
 * getDate. getDate posts the user id, the search text, the page and a fixed page size of 20. The
 * keyboard search action hides the keyboard and refreshes. Non-empty bodies from responses with
 * code "1" go to the adapter, while an empty or failed first page shows the no-data view.
 */
package com.bh.biz.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.StoreRepertoryAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.StoreRepertoryData;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商户的仓库库存
 */
public class StoreRepertoryActivity extends BaseActivity implements OnRefreshLoadmoreListener,
        TextView.OnEditorActionListener {
    @Override
    public int getContentViewId() {
        return R.layout.activity_base_search_list;
    }

    /**
     * These fields are not private because the generated view binder assigns them directly.
     */
    RefreshLayout refreshLayout;

    RelativeLayout rl_no_data_list;

    RelativeLayout rl_have_data_layout;

    RecyclerView rcv_data_list;

    LinearLayout ll_head_title_list;

    EditText et_search_bar;

    private StoreRepertoryAdapter adapter;
    private BaseClient client;

    /**
     * One-based page index sent with each request. Only onRefresh, onLoadmore and the failure
     * rollback change it.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter at construction; it is cleared on every refresh.
     */
    private List<StoreRepertoryData> all_list = new ArrayList<>();

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            setBack();
            setColorStatusBar(R.color.app_color, false, 48);

            setHeadTitle();

            adapter = new StoreRepertoryAdapter(this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);

            et_search_bar.setOnEditorActionListener(this);

            // The listener is set before autoRefresh so that the initial automatic refresh reaches
            // onRefresh and loads page 1.
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * 设置头
     */
    private void setHeadTitle() {
        // Column header row placed above the list; its container is made visible once rows arrive.
        View header_view = View.inflate(this, R.layout.header_store_repertory, null);
        ll_head_title_list.addView(header_view);
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            // The search box text is sent with every page, so paging stays within the current
            // filter.
            params.put("keyword", et_search_bar.getText().toString());
            params.put("page", page);
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8605/merchantPurchase/getMerchantStoreWarehouseStock",
                    params, new Response() {
                @Override
                public void onSuccess(Object t) {
                    try {
                        List<StoreRepertoryData> list;
                        JSONObject json = new JSONObject(t.toString());
                        // Rows are read from response.body; any code other than "1" is treated as
                        // no data.
                        if ("1".equals(json.getString("code"))) {
                            list = JsonUtil.getList(json.getJSONObject("response").toString(), "body",
                                    new TypeToken<List<StoreRepertoryData>>() {
                                    });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                ll_head_title_list.setVisibility(View.VISIBLE);

                                // A page shorter than the 20-row size marks the end, e.g. 13 rows
                                // stops further load-more, while exactly 20 rows keeps it enabled.
                                if (list.size() <20){
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }else{
                                    refreshLayout.resetNoMoreData();
                                }

                                adapter.refreshData(list);
                            } else {
                                // An empty page after the first leaves the list already on screen
                                // unchanged.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (page == 1) {
                            rl_no_data_list.setVisibility(View.VISIBLE);
                            rl_have_data_layout.setVisibility(View.GONE);
                        }
                    }
                    // Both the refresh and load-more spinners stop whichever branch ran.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }


                @Override
                public void onFailure(HttpException error, String msg) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    if (page == 1) {
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    } else {
                        // Rolls the page back so the next load-more requests the same page again,
                        // e.g. a failed page 3 resets the index to 2.
                        page--;
                    }
                }
            });
        } catch (Exception e) {
            // If building or sending the request throws, the spinners stop and a first page shows
            // the no-data view.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (page == 1) {
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        all_list.clear();
        getDate();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action reloads the list; returning true consumes every editor action,
        // including other actions.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideSoftkeyboard(this);
            onRefresh(refreshLayout);
        }

        return true;
    }
}

/*
 * Shows a paged list of records under a total and a paid amount, inside a pull-to-refresh layout.
 * initView sets up the list and the layout's listener, then triggers the first refresh. onRefresh
 * and onLoadmore adjust the page counter and call getDate. getDate posts that page to the server.
 * Its callback updates the two amounts, the list, the empty and data panels, and the layout's
 * loading state. The page counter and the record list are shared between these callbacks.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.WhiteRecordAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.WhiteRecordBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//老版白条
public class OldWhiteActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    /**
     * OldWhiteActivity$$ViewBinder assigns these six fields from the layout ids of the same names.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    TextView tv_total_white;
    TextView tv_paied_white;

    private WhiteRecordAdapter adapter;
    private BaseClient client;

    /**
     * The server page number starts at 1. onRefresh resets it to 1 and onLoadmore raises it.
     * onFailure lowers it again when it is above 1, so a failed load-more of page 3 leaves it at 2
     * and the next attempt asks for page 3 again.
     */
    private int page = 1;
    /**
     * The same list object is handed to the adapter's constructor and is emptied on every refresh.
     */
    private List<WhiteRecordBean> all_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_old_white;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("老版白条");
            adapter = new WhiteRecordAdapter(this, all_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);

            refreshLayout.setOnRefreshLoadmoreListener(this);
            // Starts the first load through the refresh listener, so onRefresh fetches page 1.
            refreshLayout.autoRefresh();

        } catch (Exception e) {
        }
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
            param.put("userId", UserUtil.getUserId(this));
            param.put("page", page);
            // The page size is 20; the success handler compares the returned count with this value
            // to decide whether more pages exist.
            param.put("row", 20);

            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getUserBaiTiaoFlow.do", param, new Response() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // A code of "1" means success. Any other code shows the server's msg text
                        // and leaves the list and amounts unchanged.
                        if ("1".equals(object.getString("code"))) {
                            tv_total_white.setText(StringUtil.getAmountFormat(object.getString("total")));
                            tv_paied_white.setText(StringUtil.getAmountFormat(object.getString("paied")));
                            String responseString = object.getJSONObject("response").toString();
                            List<WhiteRecordBean> get_list = JsonUtil.getList1(responseString, "body", new TypeToken<List<WhiteRecordBean>>() {});
                            if (get_list != null && get_list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page marks the end of the data. For example, 12 rows
                                // stops further load-more, while exactly 20 re-enables it in case
                                // a next page exists.
                                if (get_list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }

                                //刷新列表
                                adapter.refreshData(get_list);

                            } else {
                                //没有数据得
                                if (page == 1) {
                                    // Only reached for page 1. An empty later page leaves the
                                    // panels as they were.
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(OldWhiteActivity.this, object.getString("msg"));
                        }
                        // Both indicators are finished whichever one started the request, since
                        // this one callback serves both refresh and load-more.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    } catch (Exception e) {
                        // A parsing error also ends both indicators, so the layout does not stay
                        // in its loading state.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Undoes the increment made by onLoadmore; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Advances before the request is sent; onFailure rolls it back if the request fails.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        all_list.clear();
        getDate();
    }
}

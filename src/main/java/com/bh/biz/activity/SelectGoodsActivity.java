/*
 * Lists goods matching a search keyword in pages of 20 and opens the apply screen for a tapped
 * item. The first load starts in initView through autoRefresh. After that, pull-to-refresh,
 * load-more and the keyboard search key all lead into getDate, which posts the user id, keyword,
 * page and row count and updates the list and the empty or data views from the reply. The page
 * field is the shared cursor: onRefresh resets it to 1, onLoadmore advances it, and a failed
 * request steps it back. The screen also closes when a true MessageEvent arrives.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.SelectGoodsAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.PlatformProductInquiryBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SelectGoodsActivity extends BaseActivity implements OnRefreshLoadmoreListener, TextView.OnEditorActionListener {
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    EditText et_search_bar;

    private SelectGoodsAdapter adapter;
    /**
     * 1-based page index sent with each request; only the refresh and load-more handlers and the
     * failure callback change it.
     */
    private int page = 1;
    private BaseClient client;
    /**
     * Backing list handed to the adapter at construction; onRefresh clears it before page 1 is
     * fetched again.
     */
    private List<PlatformProductInquiryBean> all_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_search_list;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            // Registered here and unregistered in onDestroy, so Event receives MessageEvent posts
            // only while this screen exists.
            EventBus.getDefault().register(this);
            setBack();
            setColorStatusBar(R.color.app_color, false, 48);

            adapter = new SelectGoodsAdapter(this, all_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(layoutManager);
            rcv_data_list.setAdapter(adapter);

            // Passes the tapped bean to ApplyThreePacksActivity as a Serializable extra under the
            // key bean.
            adapter.setOnItemClickListener(new SelectGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(PlatformProductInquiryBean goodsBean, int position) {
                    Intent intent = new Intent(SelectGoodsActivity.this, ApplyThreePacksActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", goodsBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            et_search_bar.setOnEditorActionListener(this);
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // Runs the first load through onRefresh with whatever the search bar holds, which is
            // empty on first open.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * Sends a request for one page. The keyword is read from the search bar at call time, so a
     * refresh or load-more reuses the current text.
     */
    private void getDate() {
        try {
            final BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("keyword", et_search_bar.getText().toString());
            params.put("page", page);
            // Row count 20 matches the size test below, which decides whether more pages may
            // exist.
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getGoodsListByKeyword.do", params, new Response() {
                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            String response = object.getJSONObject("response").toString();
                            List list = JsonUtil.getList(response, "body", new TypeToken<List<PlatformProductInquiryBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page marks the end. For example, 13 rows disables
                                // further load-more, while exactly 20 turns it back on in case an
                                // earlier search had turned it off.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else {
                                // An empty reply swaps in the no-data view only on the first page,
                                // so an empty load-more keeps the rows already shown.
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
                        // Both are called whichever gesture started the request, so the active
                        // spinner stops on success and on a parse error.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Undoes the increment from onLoadmore so the next load-more asks for the same
                    // page again; page 1 is never decremented.
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    Toast.makeText(SelectGoodsActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        all_list.clear();
        getDate();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search action with non-empty text starts a new search. Returning true consumes
        // every editor action, whether it is a search or not.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(et_search_bar.getText().toString())) {
                KeyboardUtil.hideSoftkeyboard(this);
                onRefresh(refreshLayout);
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> event) {
        // Closes this screen when the event carries true; a false payload is ignored.
        if (event.getData()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}

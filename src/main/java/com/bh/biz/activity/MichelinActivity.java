/*
 * Lists Michelin items page by page with a keyword search and opens the goods detail screen for a
 * tapped item. Refresh resets to page 1 and load-more advances the page; both go through getDate.
 * getDate posts the search text, the page and a fixed size of 20, then switches between the list
 * and the empty placeholder based on the reply. The search field feeds the same refresh path: the
 * IME search action runs it for non-empty text, and clearing the text reruns it unfiltered. The
 * page counter is the shared state, and it is rolled back when a later page fails or comes back
 * empty.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.MichelinAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MichelinBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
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
 * 米其林列表
 */
public class MichelinActivity extends BaseActivity implements OnRefreshLoadmoreListener, TextView.OnEditorActionListener {

    /**
     * List the adapter is built with; onRefresh empties it before each reload.
     */
    private List<MichelinBean> all_list = new ArrayList<>();

    private MichelinAdapter adapter;

    private BaseClient client;

    private Dialog dialog;

    /**
     * Current page, counted from 1. onRefresh resets it and onLoadmore increments it before the
     * request. getDate steps it back when a later page fails or is empty, so the next load-more
     * asks for the same page again.
     */
    private int page = 1;

    RefreshLayout refreshLayout;

    RelativeLayout rl_no_data_list;

    RelativeLayout rl_have_data_layout;

    RecyclerView rcv_data_list;

    EditText et_search_bar;

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_search_list;
    }

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.app_color, false, Gravity.TOP);
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(MichelinActivity.this);
            et_search_bar.setHint("请输入名称/编码/工厂编码搜索");
            adapter = new MichelinAdapter(MichelinActivity.this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(MichelinActivity.this);
            manager.setOrientation(RecyclerView.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new MichelinAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MichelinBean bean, int position) {
                    Intent intent = new Intent(MichelinActivity.this, GoodsDetailActivity.class);
                    // Type 4 plus the item's jfcode, id, image and goods id tell
                    // GoodsDetailActivity which item to show; the item's id travels as
                    // warehouseGoodId.
                    intent.putExtra("type", 4);
                    intent.putExtra("jfcode", bean.getJfcode());
                    intent.putExtra("warehouseGoodId", bean.getId());
                    intent.putExtra("img", bean.getImg());
                    intent.putExtra("goodsId", bean.getGoods_id());
                    startActivity(intent);
                }
            });
            et_search_bar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reloads the unfiltered list when the box is cleared. Typing alone never
                    // searches; that happens on the IME search action.
                    if (TextUtils.isEmpty(s.toString())) {
                        onRefresh(refreshLayout);
                    }
                }
            });
            et_search_bar.setOnEditorActionListener(this);
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // Triggers the first load through onRefresh, so it has to come after the listener is
            // set.
            refreshLayout.autoRefresh();
        } catch (Exception e) {

        }
    }

    /**
     * Fetches one page for the current keyword, with row fixed at 20, and reads the items from
     * body inside response. A page of 20 keeps load-more open and fewer marks the end. For
     * example, 45 matches load as 20, 20 and 5, and the third page ends paging.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(MichelinActivity.this));
            params.put("keyword", et_search_bar.getText().toString());
            params.put("page", page);
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8604/sellerMerchant/getOrderingListingPageMiQiLin.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // The loading dialog is dismissed on every outcome, since the search action
                    // shows it before refreshing.
                    dialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // On page 1 a failure shows the empty placeholder. On later pages the rows
                    // already shown stay, and page is rolled back so a retry requests the same
                    // page.
                    if (page == 1) {
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        if ("1".equals(jsonObject.getString("code"))) {
                            JSONObject object = jsonObject.getJSONObject("response");
                            List<MichelinBean> lists = JsonUtil.getList(object.toString(), "body",
                                    new TypeToken<List<MichelinBean>>() {
                                    });
                            if (lists != null && lists.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page means the server has nothing after it, so load-more
                                // is closed; a full page reopens it in case an earlier load closed
                                // it.
                                if (lists.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(lists);
                            } else {
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                } else {
                                    // An empty later page means the previous page was the last, so
                                    // the increment is undone and further load-more stops.
                                    page--;
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }
                            }
                        } else {
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            } else {
                                page--;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (page == 1) {
                            rl_no_data_list.setVisibility(View.VISIBLE);
                            rl_have_data_layout.setVisibility(View.GONE);
                        }
                    }
                    // Both finish calls are made because the same callback serves refresh and
                    // load-more, whichever gesture started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        } catch (Exception e) {
            // Covers errors while building the request, so neither the spinner nor the loading
            // dialog is left running.
            dialog.dismiss();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (page == 1) {
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            }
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

    /**
     * Only the search action with non-empty text hides the keyboard, shows the loading dialog and
     * reloads from page 1. Empty text is ignored here because the text watcher handles clearing.
     * Returning true consumes every editor action, including ones not handled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (!TextUtils.isEmpty(et_search_bar.getText().toString())) {
                    KeyboardUtil.hideSoftkeyboard(MichelinActivity.this);
                    dialog.show();
                    onRefresh(refreshLayout);
                }
                break;
        }
        return true;
    }
}

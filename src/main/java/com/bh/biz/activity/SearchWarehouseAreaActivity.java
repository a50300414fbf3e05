/*
 * Shows a paged list of warehouse areas, lets the user filter it by keyword, and returns the
 * chosen area to the caller. initView reads goodsId and orderType from the launching intent, wires
 * up the list, search box and refresh layout, then starts an automatic refresh. Each refresh or
 * load-more picks its request from the search box: non-empty text calls getDate with the keyword,
 * and empty text calls showArea without it. Both requests share the page counter, a page size of
 * 20 rows and the same response handling. Tapping a row sets RESULT_OK with the area's name and id
 * and closes the screen.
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
import com.bh.biz.adapter.WarehouseAreaAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.WarehouseAreaBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索库区
 */

public class SearchWarehouseAreaActivity extends BaseActivity implements TextView.OnEditorActionListener, OnRefreshLoadmoreListener {

    /**
     * The generated view binder fills these by id; initView uses all of them without null checks,
     * so binding must happen first.
     */
    EditText et_search_bar;
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;

    /**
     * Loading dialog; only a keyboard search shows it, while every result path of both requests
     * dismisses it.
     */
    private Dialog dialog;
    private BaseClient client;
    /**
     * Both values come from the launching intent and are sent with every request; getStringExtra
     * gives null when an extra is absent, replacing the empty default.
     */
    private String goodsId = "", orderType;
    /**
     * One-based page number shared by both requests: onRefresh resets it to 1, onLoadmore raises
     * it before requesting, and failed later pages step it back.
     */
    private int page = 1;
    private WarehouseAreaAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; onRefresh clears it before each
     * first-page request.
     */
    private List<WarehouseAreaBean> all_list = new ArrayList<WarehouseAreaBean>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_search_list;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color, false, Gravity.TOP);
            Intent intent = getIntent();
            goodsId = intent.getStringExtra("goodsId");
            orderType = intent.getStringExtra("orderType");

            adapter = new WarehouseAreaAdapter(this, all_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            // Picking a row ends the screen with RESULT_OK, passing the area name as areaName and
            // its id as areaId back to the caller.
            adapter.setOnItemClickListener(new WarehouseAreaAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WarehouseAreaBean goodsBean, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("areaName", goodsBean.getWarechildName());
                    intent.putExtra("areaId", goodsBean.getWareChildID());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
            et_search_bar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clearing the box reloads page 1 at once, and that reload goes through
                    // showArea because the text is now empty; typing text by itself starts no
                    // request.
                    if (StringUtil.isEmpty(editable.toString())) {
                        onRefresh(refreshLayout);
                    }
                }
            });
            et_search_bar.setHint("请输入库区");
            et_search_bar.setOnEditorActionListener(this);

            refreshLayout.setOnRefreshLoadmoreListener(this);
            // The listener is set on the line above so that this automatic refresh reaches
            // onRefresh; with an empty box, the first list comes from showArea.
            refreshLayout.autoRefresh();

        } catch (Exception e) {
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key with non-empty text starts a keyword search; the dialog shown here
        // is dismissed by getDate's callbacks.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(et_search_bar.getText().toString())) {
            KeyboardUtil.hideSoftkeyboard(this);
            dialog.show();
            onRefresh(refreshLayout);
        }
        // Returning true consumes every editor action, including the ones ignored by the check
        // above.
        return true;
    }

    /**
     * Requests one page of areas that match the typed keyword, parses the response body into beans
     * and passes them to the adapter.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getData(this, "storeUserId"));
            params.put("type", 1);
            params.put("keyword", et_search_bar.getText().toString());
            params.put("hasGoods", 1);
            params.put("goodsId", goodsId);
            params.put("orderType", orderType);
            params.put("warehouseType", 1);
            params.put("page", page);
            // Page size; the success handler compares the returned count against this same 20 to
            // decide whether more pages exist.
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8605/purchase1/showSomeRepos", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // onLoadmore has already raised page, so a failed later page steps back. For
                    // example, if page 3 fails, page returns to 2 and the next load-more asks for
                    // 3 again. A failed first page shows the empty-state layout instead.
                    if (page == 1) {
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    dialog.dismiss();
                    try {
                        JSONObject jo = new JSONObject(t.toString());
                        if ("0".equals(jo.getString("code"))) {
                            JSONObject info = jo.getJSONObject("response");
                            List<WarehouseAreaBean> goodsBeanList = JsonUtil.getList(info.toString(), "body", new TypeToken<List<WarehouseAreaBean>>() {
                            });
                            if (null != goodsBeanList && goodsBeanList.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page marks the end: 13 rows finishes with no more data,
                                // while exactly 20 rows re-enables load-more for the following
                                // page.
                                if (goodsBeanList.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(goodsBeanList);
                            } else {
                                // An empty later page keeps page at its raised value and leaves
                                // the shown list as it is; only page 1 switches to the empty-state
                                // layout.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A non-zero code is handled the same way as a transport failure.
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            } else {
                                page--;
                            }
                        }
                    } catch (Exception e) {
                        // Parsing errors, such as a missing code or response key, take the same
                        // fallback.
                        e.printStackTrace();
                        if (page == 1) {
                            rl_no_data_list.setVisibility(View.VISIBLE);
                            rl_have_data_layout.setVisibility(View.GONE);
                        } else {
                            page--;
                        }
                    }
                    // These calls run after every success path, so the refresh and load-more
                    // indicators stop whichever of the two started this request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        } catch (Exception e) {
            // Reached if building the parameters or posting throws; it restores the same state as
            // onFailure does.
            dialog.dismiss();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (page == 1) {
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            } else {
                page--;
            }
        }
    }

    /**
     * Requests one page of areas without a keyword and is used whenever the search box is empty;
     * its parameters match getDate's apart from the missing keyword.
     */
    private void showArea() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getData(this, "storeUserId"));
            params.put("type", 1);
            params.put("hasGoods", 1);
            params.put("goodsId", goodsId);
            params.put("orderType", orderType);
            params.put("warehouseType", 1);
            params.put("page", page);
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8605/purchase1/showArea", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A failed first page passes null to the adapter here, rather than switching
                    // to the empty-state layout.
                    if (page == 1) {
                        adapter.refreshData(null);
                    } else {
                        page--;
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    dialog.dismiss();
                    try {
                        JSONObject jo = new JSONObject(t.toString());
                        if ("0".equals(jo.getString("code"))) {
                            JSONObject info = jo.getJSONObject("response");
                            List<WarehouseAreaBean> areaBeanList = JsonUtil.getList(info.toString(), "body", new TypeToken<List<WarehouseAreaBean>>() {
                            });
                            if (null != areaBeanList && areaBeanList.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                if (areaBeanList.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(areaBeanList);
                            } else {
                                // Unlike getDate, an empty or rejected first page here hides both
                                // the list and the empty-state layout.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.GONE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            } else {
                                page--;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (page == 1) {
                            rl_no_data_list.setVisibility(View.GONE);
                            rl_have_data_layout.setVisibility(View.GONE);
                        } else {
                            page--;
                        }
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (page == 1) {
                rl_no_data_list.setVisibility(View.GONE);
                rl_have_data_layout.setVisibility(View.GONE);
            } else {
                page--;
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Raised before the request so that getDate or showArea sends the next page; their failure
        // paths undo this.
        page++;
        if (!TextUtils.isEmpty(et_search_bar.getText().toString())) {
            getDate();
        } else {
            showArea();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 and empties the backing list before choosing between
        // the keyword request and the unfiltered one.
        page = 1;
        all_list.clear();
        if (!TextUtils.isEmpty(et_search_bar.getText().toString())) {
            getDate();
        } else {
            showArea();
        }
    }
}

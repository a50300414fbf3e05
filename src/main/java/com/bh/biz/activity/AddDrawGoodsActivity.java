/*
 * Shows a paged, searchable list of goods fetched from a server, lets the user tick items, and
 * hands the ticked goods back to the calling activity as JSON strings. initView wires the list,
 * the search field and the refresh control, then triggers an automatic refresh. onRefresh resets
 * the page to 1 and onLoadmore advances it; both go through getDate, whose callback fills the
 * adapter and switches between the empty and data panels. Selection is tracked in two places: each
 * item's own check flag, and isCheckFlag, which is also passed to the adapter. isOk gathers every
 * item that either form marks as selected and finishes with RESULT_OK.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.AddDrawGoodsAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.GoodsBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddDrawGoodsActivity extends BaseActivity implements OnRefreshLoadmoreListener, TextView.OnEditorActionListener {
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    EditText et_search_bar;
    /**
     * One-based page number sent with each request: set to 1 on refresh, raised on load-more, and
     * lowered again when a later page fails.
     */
    private int page = 1;
    private AddDrawGoodsAdapter addDrawGoodsAdapter;
    private BaseClient client;
    private Dialog dialog;
    /**
     * This list is handed to the adapter at construction. onRefresh clears it, and isOk reads it
     * to build the result.
     */
    private List<GoodsBean> all_list = new ArrayList<>();
    /**
     * Selected goods codes, each followed by a comma, e.g. "A1,B2,".
     */
    private String isCheckFlag = "";

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setHint("请输入商品名称/编码搜索");
            setColorStatusBar(R.color.app_color, false, 16);
            setRight("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isOk();
                }
            });
            // Codes preselected by the caller replace the empty default, and the same string is
            // given to the adapter so those rows can show as ticked.
            isCheckFlag = getIntent().getStringExtra("isCheckFlag");
            addDrawGoodsAdapter = new AddDrawGoodsAdapter(this, all_list, isCheckFlag);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(addDrawGoodsAdapter);
            addDrawGoodsAdapter.setOnItemClickListener(new AddDrawGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(GoodsBean data, int position, int type) {
                    // Only type 0 clicks toggle selection; every other click type is ignored here.
                    if (type == 0) {
                        try {
                            String productCode = data.getJfcode();
                            // An item counts as selected if its own flag is set or its code
                            // appears in isCheckFlag, so goods preselected by the caller are
                            // deselected on the first tap. Example: with "A1,B2," tapping A1
                            // clears its flag and leaves "B2,".
                            if (data.isCheck() || (productCode != null && isCheckFlag.contains(productCode))) {
                                all_list.get(position).setCheck(false);
                                isCheckFlag = isCheckFlag.replace(productCode + ",", "");
                            } else {
                                all_list.get(position).setCheck(true);
                                // Appending the code plus a comma keeps the string in the form
                                // that the replace above removes.
                                isCheckFlag = isCheckFlag + productCode + ",";
                            }
                            // The adapter gets the new string so its rows reflect the change.
                            if (addDrawGoodsAdapter != null)
                                addDrawGoodsAdapter.updateCheckFlag(isCheckFlag);
                        } catch (Exception e) {
                        }
                    }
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
                    // Clearing the search text reloads the first page without a keyword filter.
                    if (TextUtils.isEmpty(s.toString())) {
                        onRefresh(refreshLayout);
                    }
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // The listener is set first so that the automatic refresh reaches onRefresh and loads
            // page 1.
            refreshLayout.autoRefresh();
            et_search_bar.setOnEditorActionListener(this);
        } catch (Exception e) {
        }
    }

    private void isOk() {
        try {
            // Collects the selected goods, sets them as the result and closes the screen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Gson gson = new Gson();
                        ArrayList<String> res = new ArrayList<>();
                        // Each selected item becomes one Gson string in the "data" extra. With
                        // nothing selected the list is empty, but RESULT_OK is still returned.
                        if (all_list != null && all_list.size() > 0)
                            for (GoodsBean data : all_list)
                                if (data.isCheck() || (data.getJfcode() != null && isCheckFlag.contains(data.getJfcode())))
                                    res.add(gson.toJson(data));
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("data", res);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Posts the user id, the page, a row count of 20 and the current search text. Both callbacks
     * dismiss the loading dialog.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("page", page);
            params.put("row", 20);
            params.put("keyword", et_search_bar.getText().toString());
            client.postHttpRequest("https://api.shop.example/mce/businessUseController/getGoodsListByLotteryMerchantBrand.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        dialog.dismiss();
                        ToastUtil.show(AddDrawGoodsActivity.this, "获取商品列表失败");
                        // Undoes the increment from onLoadmore so the next load-more asks for the
                        // same page again; page 1 stays at 1.
                        if (page > 1) page--;
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        dialog.dismiss();
                        JSONObject res = new JSONObject(result.toString());
                        // Only code "1" counts as success; any other code shows the server's msg
                        // text and leaves the list as it is.
                        if ("1".equals(res.getString("code"))) {
                            List<GoodsBean> list = JsonUtil.getList(res.getJSONObject("response").toString(), "body", new TypeToken<List<GoodsBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A page shorter than 20 rows means the end was reached, so
                                // load-more is turned off; a full page of 20 turns it back on.
                                if (list.size() < 20)
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                else
                                    refreshLayout.resetNoMoreData();
                                addDrawGoodsAdapter.refreshData(list);
                            } else {
                                // An empty page after the first keeps the rows already shown; only
                                // an empty first page switches to the no-data panel.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(AddDrawGoodsActivity.this, res.getString("msg"));
                        }
                        // Once a response has been processed, both finish calls stop whichever
                        // indicator, refresh or load-more, is running.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        try {
            page++;
            getDate();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        try {
            // Resets paging and clears the shared list before requesting page 1.
            page = 1;
            all_list.clear();
            getDate();
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_search_list;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action with non-empty text starts a search, since empty text is already
        // handled by the text watcher. Returning true consumes every editor action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(et_search_bar.getText().toString())) {
                KeyboardUtil.hideSoftkeyboard(this);
                dialog.show();
                onRefresh(refreshLayout);
            }
        }
        return true;
    }
}

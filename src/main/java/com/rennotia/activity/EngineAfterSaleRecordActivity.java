/*
 * Shows this user's after-sale records in a list. initView wires the adapter to the records field
 * and starts one request. On success the parsed body replaces the list contents, toggles the empty
 * view and refreshes the adapter. Parse and network errors end in a toast.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.EngineAfterSaleRecordAdapter;
import com.rennotia.bean.EngineAfterSaleRecordBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后记录：本商户提交过的发动机售后申请，点一条看详情
 */
public class EngineAfterSaleRecordActivity extends BaseActivity {
    /**
     * Shared with the adapter; cleared and refilled in place rather than replaced.
     */
    private List<EngineAfterSaleRecordBean> records = new ArrayList<>();
    private EngineAfterSaleRecordAdapter adapter;
    private View empty_view;

    @Override
    public void initView() {
        setCenterTxt("售后记录");
        setLeftBack();
        setTraditionalTitleBar();
        empty_view = findViewById(R.id.view_empty_ll);
        adapter = new EngineAfterSaleRecordAdapter(this, records);
        ((ListView) findViewById(R.id.lv_engine_after_sale_record)).setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The request always asks for page 1 with row 50; no later page is fetched from this
        // screen.
        params.put("userId", App.user.getUserId() + "");
        params.put("page", "1");
        params.put("row", "50");
        new BaseClient().postHttpRequest("http://203.0.113.10:8604/engine/getAfterSaleLog.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // A missing response object throws JSONException and leads to the failure
                    // toast; a missing body gives an empty string to GsonUtil.
                    JSONObject obj = new JSONObject(result.toString());
                    List<EngineAfterSaleRecordBean> list = GsonUtil.fromJson(obj.getJSONObject("response").optString("body"),
                            new TypeToken<List<EngineAfterSaleRecordBean>>() {
                            }.getType());
                    // Clearing first means a reload replaces old rows instead of appending.
                    records.clear();
                    // A null parse result leaves the list empty, which shows the empty view.
                    if (list != null) {
                        records.addAll(list);
                    }
                    empty_view.setVisibility(records.size() == 0 ? View.VISIBLE : View.GONE);
                    adapter.refreshView(records);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(EngineAfterSaleRecordActivity.this, "获取售后记录失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Network failures show the message passed in and leave the current list
                // untouched.
                ToastUtil.show(EngineAfterSaleRecordActivity.this, msg);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_engine_after_sale_record;
    }
}

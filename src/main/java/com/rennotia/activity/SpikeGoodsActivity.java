/*
 * Shows the user's second-kill goods as a paged pull-to-refresh list, backed by
 * SecondKillGoodsAdapter over spike_list. initView sets up the list, its refresh and last-item
 * listeners and the empty-state layout, then asks for the first page. Each request carries a
 * direction token ("down" here) through getData into the response callback. There,
 * listview.notifyDataSetChange passes the parsed page to the adapter and eptyLayout, or
 * eptyLayout.showError shows the error state.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.adapter.SecondKillGoodsAdapter;
import com.rennotia.bean.SecondKillGoodsBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的秒杀商品
 */

public class SpikeGoodsActivity extends BaseActivity implements BaseInitData {
    Dialog dialog = null;
    List<SecondKillGoodsBean> spike_list = new ArrayList<SecondKillGoodsBean>();
    BaseClient client;
    private SecondKillGoodsAdapter adapter;
    MyPullToRefreshView listview;
    EptyLayout eptyLayout;
    @Override
    public int getContentViewId() {
        return R.layout.activity_spike_goods;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("我的秒杀");
        setLeftBack();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        client = new BaseClient();
        adapter = new SecondKillGoodsAdapter(this, spike_list);
        // listview is not created here: the view binder must fill it before initView runs, or this
        // line fails.
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull resets the widget's start position to 0 before reloading through initData
                // with the "down" token.
                listview.setStart(0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(SpikeGoodsActivity.this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        // Created before the first request because every failure path in getData calls
        // eptyLayout.showError.
        eptyLayout = new EptyLayout(SpikeGoodsActivity.this, listview, this);
        getData("down");
    }


    @Override
    public void initData(Object obj) {
        // BaseInitData entry point; it passes the direction token unchanged to getData.
        getData(obj);
    }

    //请求列表数据
    private void getData(final Object obj) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        // The page number is the widget's start value for this token plus one, so a start of 0
        // requests page 1; each page asks for 20 items.
        params.put("page", listview.getStart(obj) + 1);
        params.put("pageSize", 20);
        client.otherHttpRequest("http://203.0.113.1:8606/orderController/getSecKillList.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String message) {
                eptyLayout.showError(listview, obj);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject jObject = new JSONObject(t.toString());
                    int code = jObject.getInt("code");
                    // Code 0 means success and the "obj" array is parsed into beans; any other
                    // code passes null, so the widget treats it as a page without data.
                    if (code == 0) {
                        //成功
                        List<SecondKillGoodsBean> list = JsonUtil.getList(t.toString(), "obj", new TypeToken<List<SecondKillGoodsBean>>() {
                        });
                        listview.notifyDataSetChange(obj, list, adapter, eptyLayout);
                    } else {
                        listview.notifyDataSetChange(obj,null, adapter, eptyLayout);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing "code" field is handled the same way as a
                    // network failure.
                    eptyLayout.showError(listview, obj);
                }
            }
        });
    }
}

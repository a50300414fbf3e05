/*
 * Shows the goods of one category in a draggable list so the merchant can reorder them. initView
 * reads typeId and storeMenuName from the intent, creates client and builds a DragListAdapter2 in
 * "goods" mode over all_list. The "完成" button calls adapter.updata(). initData requests that
 * category's goods in one page; when a list is parsed, it replaces all_list's contents and
 * refreshes the adapter. onCreate calls initView before initData because initData needs client and
 * typeId.
 */
package com.talletia.business.merchant.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletia.jfshangjia_business.widget.DragListAdapter2;
import com.talletia.jfshangjia_business.widget.DragListView2;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品排序
 */
public class SortGoodsActivity extends BaseActivity implements BaseInitData {

    private DragListView2 dragListView; // 自定义可拖拽的listview
    private DragListAdapter2 adapter = null; // 自定义编辑适配器ListAdapter
    /**
     * Shared with the adapter, so results are copied in with clear and addAll instead of assigning
     * a new list.
     */
    private ArrayList<ProductBean> all_list = new ArrayList<ProductBean>();
    /**
     * Stays null until initView creates it, so initData must not run first.
     */
    private BaseClient client;
    private String typeId = "";
    private String storeMenuName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_sort_goods_layout);
        initView();
        initData(null);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, which replaces the "" defaults with
        // null.
        typeId = intent.getStringExtra("typeId");
        storeMenuName = intent.getStringExtra("storeMenuName");
        client = new BaseClient();
        dragListView = (DragListView2) findViewById(R.id.other_drag_list);
        adapter = new DragListAdapter2(this, all_list, "goods", this);
        dragListView.setAdapter(adapter);

        setCenterBtn(storeMenuName);
        setLeftBtn("");
        setRightBtn("完成", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adapter.updata();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(final Object obj) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("merchantSource", App.user.getMerchantSource());
        params.put("typeId", typeId);
        // One page of up to 999 goods loads the whole category at once for reordering; any goods
        // beyond 999 do not appear.
        params.put("pageNum", 1);
        params.put("pageSize", 999);

        client.httpRequest(SortGoodsActivity.this, "http://203.0.113.1:8604/menuController.do?getMenuList", params,
                new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        List<ProductBean> list;
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            String jsonObj = jsonObject.optString("obj");
                            // GsonUtil.fromJson returns an untyped result, so it is cast to the
                            // ProductBean list type given by the TypeToken.
                            list = (List<ProductBean>) GsonUtil.fromJson(jsonObj, new TypeToken<List<ProductBean>>() {
                            }.getType());
                            // A null list leaves the current items in place rather than emptying
                            // the screen.
                            if (list != null) {
                                all_list.clear();
                                all_list.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request is ignored and the list keeps its current contents.
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                    }
                });
    }
}

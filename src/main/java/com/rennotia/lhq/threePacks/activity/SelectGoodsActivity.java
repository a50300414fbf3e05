/*
 * Lets the user search goods by keyword and pick one to start a warranty claim. initView binds the
 * views and the adapter over goodsList, and initData loads the first page of results. Pressing the
 * keyboard's search key loads again with the new text. A tap on a row, or on a child view inside
 * it, opens ApplyThreePacksActivity with the chosen bean. getGoods reads et_search_goods, so
 * initView must run before initData. The reply handler and the adapter share goodsList, which is
 * only cleared and refilled.
 */
package com.rennotia.lhq.threePacks.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.bean.PlatformProductInquiryBean;
import com.rennotia.lhq.BaseActivity;
import com.rennotia.lhq.threePacks.adapter.PlatformProductInquiryRvAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 三包：选择要报修的商品（按关键字搜索），点选后进入 ApplyThreePacksActivity 填写报修
 */
public class SelectGoodsActivity extends BaseActivity implements TextView.OnEditorActionListener {
    EditText et_search_goods;
    RecyclerView rv_goods;
    TextView tv_no_goods;
    private PlatformProductInquiryRvAdapter adapter;
    /**
     * Shared with the adapter by reference; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<PlatformProductInquiryBean> goodsList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_goods_three;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.app_color, false);
        setLeftBack();
        setCenterTxt("选择商品");
        et_search_goods = (EditText) findViewById(R.id.et_search_goods);
        rv_goods = (RecyclerView) findViewById(R.id.rv_goods);
        tv_no_goods = (TextView) findViewById(R.id.tv_no_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlatformProductInquiryRvAdapter(this, goodsList);
        rv_goods.setAdapter(adapter);
        // Both the row and its child view lead to the same screen with the same bean.
        adapter.setOnItemClickListener(new PlatformProductInquiryRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PlatformProductInquiryBean bean, int position) {
                toApply(bean);
            }

            @Override
            public void onItemChildClick(PlatformProductInquiryBean bean, int position) {
                toApply(bean);
            }
        });
        // A search runs only on the keyboard's search action, not on each typed character.
        et_search_goods.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        // Loads results as soon as the page opens, using whatever text the search box holds at
        // that moment.
        getGoods();
    }

    private void toApply(PlatformProductInquiryBean bean) {
        Intent intent = new Intent(this, ApplyThreePacksActivity.class);
        // The bean is passed under this key, and the target screen must read the same key.
        intent.putExtra("mPlatformProductInquiryBean", bean);
        startActivity(intent);
    }

    /**
     * 按关键字查商品（第一页 20 条）
     */
    private void getGoods() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.getUserId());
        // The keyword is trimmed, so "  brake  " is sent as "brake", and an empty box sends an
        // empty keyword.
        params.put("keyword", et_search_goods.getText().toString().trim());
        params.put("page", 1);
        params.put("row", 20);
        new BaseClient().postHttpRequest("http://203.0.113.10:8604/businessLinkController/getGoodsListByKeyword.do",
                params, new Response() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Cleared before parsing, so a reply whose code is not "1" or that fails
                        // to parse ends with an empty list and the empty-state text shown.
                        goodsList.clear();
                        try {
                            JSONObject object = new JSONObject(obj.toString());
                            // Only a code of "1" counts as success; the goods are read from the
                            // "body" array inside the "response" object.
                            if ("1".equals(object.getString("code"))) {
                                List<PlatformProductInquiryBean> list = JsonUtil.getList(object.getJSONObject("response").toString(),
                                        "body", new TypeToken<List<PlatformProductInquiryBean>>() {
                                        });
                                if (list != null) {
                                    goodsList.addAll(list);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so the list redraws and the empty text updates
                        // even when parsing failed.
                        adapter.notifyDataSetChanged();
                        tv_no_goods.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure the previous rows stay in goodsList, and the
                        // empty-state text is made visible as well.
                        tv_no_goods.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getGoods();
        }
        // Returns false, so the editor action is not reported as consumed.
        return false;
    }
}

/*
 * Shows a paged, searchable list of goods loaded from a server. initView sets up the list, its
 * pull-to-refresh and load-more listener, and a search-box watcher, then shows a loading dialog
 * and starts the first refresh. onRefresh empties the shared all_list and resets to page 1, while
 * onLoadMore moves to the next page; both call getData, which posts the user id, page, a row count
 * of 15 and the trimmed keyword. Its callback appends the returned rows to all_list and notifies
 * the adapter. Each request gets a sequence number, and a callback whose number is no longer
 * current only dismisses the dialog.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.ProductShowcaseAdapter;
import com.rennotia.bean.SubmitGoodsBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品展示
 */
public class ProductShowcaseActivity extends BaseActivity implements ScrollerListView.IXListViewListener {
    /**
     * Backing list handed to the adapter by reference: onRefresh empties it and onSuccess appends
     * to it, each followed by notifyDataSetChanged.
     */
    private List<SubmitGoodsBean> all_list = new ArrayList<SubmitGoodsBean>();
    /**
     * One-based page sent with each request; onRefresh sets it to 1, onLoadMore increments it, and
     * endLoading steps it back after a failed page beyond the first.
     */
    private int curpage;
    /**
     * Number of the latest request; responses of earlier requests are ignored.
     */
    private int requestSeq;
    private BaseClient client;
    private ProductShowcaseAdapter cAdapter;

    private Dialog dialog;
    @Bind(R.id.ll_data_product_showcase)
    LinearLayout ll_data_product_showcase;
    @Bind(R.id.line_head)
    LinearLayout line_head;
    @Bind(R.id.slv_list_product_showcase)
    ScrollerListView slv_list_product_showcase;
    @Bind(R.id.line_footer)
    LinearLayout line_footer;
    @Bind(R.id.view_empty_ll)
    LinearLayout ll_system_message_not;
    @Bind(R.id.et_search_product_showcase)
    EditText et_search_product_showcase;

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_showcase;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar(48);
        setCenterTxt("商品展示");
        setLeftBack();

        client=new BaseClient();
        dialog= DialogUtil.createLoadingDialog(this, "请稍后...");

        cAdapter=new ProductShowcaseAdapter(this, all_list);
        slv_list_product_showcase.setAdapter(cAdapter);
        slv_list_product_showcase.setPullLoadEnable(true);
        slv_list_product_showcase.setXListViewListener(this);

        // Every edit of the search text triggers onRefresh, so typing sends one request per
        // keystroke; the requestSeq check lets only the latest one update the list.
        et_search_product_showcase.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onRefresh();
            }
        });

        // This is the only place the dialog is shown, but every response dismisses it, stale ones
        // included.
        dialog.show();
        onRefresh();
    }

    /**
     * Undoes onLoadMore's increment so a retry asks for the same page: a failed load of page 3
     * leaves curpage at 2, while page 1 stays 1.
     */
    private void endLoading(){
        if(curpage>1){
            curpage--;
        }
        slv_list_product_showcase.stopRefresh();
        slv_list_product_showcase.stopLoadMore();
    }

    private void getData(){
        // Captured per request so the callbacks below can compare it with the field, which later
        // calls have incremented.
        final int seq=++requestSeq;
        BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("state", 1);
        params.put("page", curpage);
        // Page size; the size check in onSuccess uses the same 15 to detect the last page.
        params.put("row", 15);

        // exhibition：商品展示
        // keyword：输入的查询条件
        params.put("exhibition", 1);
        params.put("keyword", et_search_product_showcase.getText().toString().trim());

        client.postHttpRequest("http://203.0.113.10:8606/backlogStockController/getShelf.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                // Stale response: the dialog is dismissed, but the list and the page number stay
                // as the newer request left them.
                if(seq!=requestSeq){
                    return;
                }
                endLoading();
                ToastUtil.show(ProductShowcaseActivity.this, "获取商品列表失败");
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                if(seq!=requestSeq){
                    return;
                }
                try{
                    JSONObject json=new JSONObject(result.toString());
                    // A code of 0 means success; any other code rolls the page back through
                    // endLoading and shows the server's msg text.
                    if(json.getInt("code")==0){
                        List<SubmitGoodsBean> list=JsonUtil.getList(json.getJSONObject("response").toString(), "body", new TypeToken<List<SubmitGoodsBean>>() {
                        });
                        // The empty view appears only when no rows are held at all, so an empty
                        // later page leaves earlier rows visible.
                        if(list==null || list.size()==0){
                            if(all_list.size()==0){
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            // On the first page the list is emptied again before hiding the
                            // footer; on later pages the loaded rows are kept and only the footer
                            // is hidden.
                            if(curpage==1) {
                                slv_list_product_showcase.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }else{
                                slv_list_product_showcase.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }else {
                            ll_system_message_not.setVisibility(View.GONE);
                            all_list.addAll(list);
                            cAdapter.notifyDataSetChanged();
                            // A short page means there is nothing more to load: 7 rows hide the
                            // load-more footer, while exactly 15 rows show it.
                            if(list.size()<15){
                                slv_list_product_showcase.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }else{
                                slv_list_product_showcase.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        slv_list_product_showcase.stopRefresh();
                        slv_list_product_showcase.stopLoadMore();
                    }else{
                        endLoading();
                        ToastUtil.show(ProductShowcaseActivity.this, json.getString("msg"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtil.show(ProductShowcaseActivity.this, "获取商品列表失败");
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        // Cleared before the request so the response replaces the rows instead of appending to
        // them. The adapter is notified of the clear right away.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage=1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; if it fails, endLoading decrements it again.
        curpage++;
        getData();
    }
}

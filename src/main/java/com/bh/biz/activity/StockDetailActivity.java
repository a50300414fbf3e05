/*
 * Shows the available stock of one goods item in each warehouse. onCreate sets up the layout, the
 * title bar and a RecyclerView backed by StockAdapter, then calls getNetData. getNetData requests
 * the stock for the goodsId extra and replaces the adapter's data with the returned list. initView
 * and onClick do nothing, because all setup happens in onCreate.
 */
package com.bh.biz.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.base.Body;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.domain.StockDetail;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.utils.JsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class StockDetailActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    StockAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail);
        setColorStatu(R.color.app_color, false, 18);
        setLeftBtn("返回");
        setCenterBtn("库存详情");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StockAdapter(R.layout.stock_detail_item);
        mRecyclerView.setAdapter(adapter);
        getNetData();
    }

    private void getNetData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The goodsId extra from the launching intent decides which item's stock is returned.
        params.put("goodsId", getIntent().getStringExtra("goodsId"));
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8605/mchIndex/getWarehouseAvl", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastManager.showShortText(StockDetailActivity.this, "获取商品库存详情失败");
            }

            @Override
            public void onSuccess(Object t) {
                // The reply is read as a status code and message plus a data body that holds the
                // list. A statusCode of "1" means success; any other value shows statusMessage as
                // a toast.
                ResponseMessage<Body<List<StockDetail>>> message = JsonUtils.deserialize(t.toString(), new TypeToken<ResponseMessage<Body<List<StockDetail>>>>() {
                }.getType());

                if ("1".equals(message.getStatusCode())) {
                    List<StockDetail> stockDetails = message.getData().getBody();
                    // setNewData replaces the adapter's list rather than adding to it, so only the
                    // latest reply is shown.
                    adapter.setNewData(stockDetails);
                } else {
                    ToastUtil.show(StockDetailActivity.this,message.getStatusMessage());
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fills each row from one StockDetail: the warehouse name goes into tv_stock_name and the
     * available amount into tv_stock_num.
     */
    class StockAdapter extends BaseQuickAdapter<StockDetail, BaseViewHolder> {

        public StockAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, StockDetail item) {
            helper.setText(R.id.tv_stock_name, item.getWarehouseName());
            helper.setText(R.id.tv_stock_num, item.getAvlSum());
        }
    }
}

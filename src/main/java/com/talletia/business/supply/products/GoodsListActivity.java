/*
 * Shows a paged, pull-to-refresh list of goods for one warehouse and type given in the intent.
 * initData fetches one page, and lv_menu.notifyDataSetChange folds it into the list shared with
 * GoodsListAdapter, with the "down" argument marking a refresh. The list reloads on every
 * onResume. onActivityResult patches one item's prices in place when another screen reports them.
 */
package com.talletia.business.supply.products;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.supply.bean.ShopCart;
import com.talletia.waimai_businesss.activity.menu.StoreMenuDetailsActivity;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity implements BaseInitData, View.OnClickListener {

    private TextView tvAddMenu;

    private MyPullToRefreshView lv_menu;
    private EptyLayout layout;

    /**
     * Backing list shared with the adapter; onActivityResult edits its items directly and then
     * notifies the adapter.
     */
    private ArrayList<GoodsDetailBean> list = new ArrayList<GoodsDetailBean>();

    private GoodsListAdapter adapter;
    private BaseClient clinet;

    /**
     * Read from the intent in initView and sent with every list request.
     */
    private String typeId = "", warehouseId = "", storeMenuName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_goods_list_layout);
        initView();
    }

    @Override
    public void onClick(View v) {
        // The add button opens StoreMenuDetailsActivity with the current type id.
        if(v == tvAddMenu){
            Intent intent = new Intent(this, StoreMenuDetailsActivity.class);
            intent.putExtra("typeId", typeId);
            startActivity(intent);
        }
    }

    @Override
    public void initView() {
        clinet = new BaseClient();
        Intent intent = getIntent();
        storeMenuName = intent.getStringExtra("storeMenuName");
        typeId = intent.getStringExtra("typeId");
        warehouseId = intent.getStringExtra("warehouseId");
        setCenterBtn(storeMenuName);
        setCenterBtn("商品列表");
        setLeftBtn("");
        lv_menu = (MyPullToRefreshView) findViewById(R.id.lv_menu);
        tvAddMenu = (TextView) findViewById(R.id.tv_addMenu);
        layout = new EptyLayout(this, lv_menu, this);
        adapter = new GoodsListAdapter(this, list, typeId, this);
        lv_menu.setAdapter(adapter);
        lv_menu.addFooter();

        tvAddMenu.setOnClickListener(this);

        // Pull-down resets the start position to 0 and then reloads as "down".
        lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                lv_menu.setStart(0);
                initData("down");
            }

        });

        // Reaching the last row delegates to the inherited onLastItemVisible2 with the list view.
        lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {

            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(lv_menu);
            }

        });

    }

    /**
     * Only a "down" call shows the loading view; other values fetch a page without it. The page
     * number is lv_menu.getStart(obj) + 1, so a start of 0 requests page 1, and the page size
     * comes from lv_menu.getNum().
     */
    @Override
    public void initData(final Object obj) {
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("warehouseId", warehouseId);
        params.put("typeId", typeId);
        params.put("pageNum", Integer.valueOf(lv_menu.getStart(obj) + 1));
        params.put("pageSize", Integer.valueOf(lv_menu.getNum()));



        Log.e("获取商品列表详情==", "http://203.0.113.10:8606/saleGoodsController.do?saleGetGoodsList&warehouseId=" + warehouseId + "&typeId=" + typeId + "&pageNum=" + 1 + "&pageSize="+20);
        clinet.httpRequest(this, "http://203.0.113.10:8606/saleGoodsController.do?saleGetGoodsList", params, new Response() {
            public void onSuccess(Object result) {
                Log.e("获取商品列表详情==", (String) result);
                try {
                    JSONObject json = new JSONObject((String) result);

                    List<GoodsDetailBean> mList = null;
                    // The rows sit under obj.list. When obj is missing, optString returns "" and
                    // new JSONObject("") throws, which ends in the catch block showing the empty
                    // view.
                    mList = (List<GoodsDetailBean>) GsonUtil.fromJson(new JSONObject(json.optString("obj")).optString("list"), new TypeToken<List<GoodsDetailBean>>() {
                    }.getType());

                    lv_menu.notifyDataSetChange(obj, mList, adapter, layout);

                    // A null or empty page shows the empty image, whether this call was a refresh
                    // or a later page.
                    if(mList==null || mList.size()<1){
                        layout.showEmptyByImg();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    layout.showEmptyByImg();
                }

            }

            public void onFailure(HttpException arg0, String result) {
                Log.e("获取商品列表详情错误==", result);

                // Any network failure calls showEmptyByImg, whatever obj was.
                layout.showEmptyByImg();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads as a refresh each time the screen comes to the front, including right after
        // onCreate, so initView never loads data itself.
        initData("down");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 101 carries a good id and two prices as strings; without the id or the sale
        // price nothing changes. Both prices are parsed and reformatted by ShopCart.getTowDouble
        // before being stored.
        if (requestCode == 101 && data != null) {
            String goodId = data.getStringExtra("goodId");
            String sale_price = data.getStringExtra("sale_price");
            String src_price = data.getStringExtra("src_price");
            if (sale_price == null || goodId == null) {
                return;
            }

            int i = Integer.parseInt(goodId);
            sale_price = ShopCart.getTowDouble(Double.parseDouble(sale_price));
            src_price = ShopCart.getTowDouble(Double.parseDouble(src_price));

            // Only the first item whose id matches is updated, and the loop stops there.
            for (int j = 0; j < list.size(); j++) {
                GoodsDetailBean bean = list.get(j);
                if (bean.getId() == i) {
                    bean.setMarketPrice(sale_price);
                    bean.setCostPrice(src_price);
                    break;
                }
            }

            adapter.notifyDataSetChanged();
        }

    }

}

/*
 * Lets the merchant search goods by keyword and shows the results page by page in a
 * pull-to-refresh list. Each edit updates searchStr and schedules a search 500 ms later through
 * doSearchHandler, first cancelling any pending one, so a burst of typing sends one request.
 * initData posts the merchant id, page number, page size 10 and keyword to the search endpoint. It
 * then hands the parsed ProductBean list, the adapter and the empty-state layout to
 * lv_main.notifyDataSetChange. Pull-down refresh, the delayed search and onResume all call
 * initData with "down".
 */
package com.talletia.business.merchant.goods;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 */
public class SearchGoodsActivity extends BaseActivity implements BaseInitData {
    /**
     * These fields are package-visible rather than private because SearchGoodsActivity$$ViewBinder
     * assigns them directly from the same package.
     */
    EditText search_goods_et;
    ImageView search_goods_delete;
    MyPullToRefreshView lv_main;

    ImageView instructions;

    private EptyLayout layout;
    private BaseClient client = new BaseClient();
    private GoodsAdapter adapter;
    /**
     * The adapter is built over this list, so the adapter and lv_main work on the same instance.
     */
    ArrayList<ProductBean> data = new ArrayList<>();
    /**
     * Starts empty, so onResume skips the request and initData refuses to search until the user
     * types a keyword.
     */
    private String searchStr = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_goods_layout;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setListener();
        // EptyLayout wraps lv_main to switch between loading, empty and error views. The text and
        // image set next are what it shows when a search returns no goods.
        layout = new EptyLayout(this, lv_main, this);
        layout.setEmptyButtonString("还没有商品可供盘点哦!");
        layout.setEmptyViewImageDraw(R.drawable.grabble);
        lv_main.addFooter();
        adapter = new GoodsAdapter(this, data, 3);
        lv_main.setAdapter(adapter);
        lv_main.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshview) {
                // Resets the paging start before the "down" request, so a pull-down always asks
                // for the beginning of the results again.
                lv_main.setStart(0);
                initData("down");
            }
        });
        lv_main.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(lv_main);
            }
        });
    }

    private void setListener() {
        search_goods_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取搜索的关键字
                searchStr = search_goods_et.getText().toString().trim();
                // Cancelling the pending message restarts the 500 ms window. Typing "ab" quickly:
                // 'a' schedules a search, 'b' cancels it and schedules one for "ab".
                if (doSearchHandler.hasMessages(DO_SEARCH_CODE)) {
                    doSearchHandler.removeMessages(DO_SEARCH_CODE);
                }
                // An empty or all-space keyword schedules nothing and hides the clear icon; the
                // list keeps whatever results it already shows.
                if ("".equalsIgnoreCase(searchStr)) {
                    //清除按钮不显示
                    search_goods_delete.setVisibility(View.INVISIBLE);
                } else {
                    doSearchHandler.sendEmptyMessageDelayed(DO_SEARCH_CODE, 500);
                    //清除按钮显示
                    search_goods_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 返回
     */
    public void backClick() {
        finish();
    }

    /**
     * 删除搜索按钮
     */
    public void searchGoodsDeleteClick() {
        // Clearing the text fires afterTextChanged, which cancels any pending search and hides
        // this icon.
        search_goods_et.setText("");
    }

    @Override
    public void initData(final Object obj) {
        // Pull-to-refresh also reaches this guard, so pulling down with an empty box only shows
        // the toast.
        if (searchStr == null || searchStr.length() == 0) {
            ToastUtil.showToast(this, "搜索关键字不能为空");
            return;
        }
        // Only a "down" request, a fresh search, swaps in the loading view; other values leave the
        // current list visible.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        // The server's page number is one-based, so the start from lv_main is shifted by one.
        params.put("pageNum", lv_main.getStart(obj) + 1);
        params.put("pageSize", 10);
        params.put("searchWord", searchStr);
        client.httpRequest(this, "http://203.0.113.1:8604/menuController.do?selectMenuListByBarcodeOrName", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                List<ProductBean> list = null;

                // If parsing fails, list stays null and is still handed to notifyDataSetChange.
                try {
                    list = JsonUtil.getRootList(
                            (String) o,
                            "obj",
                            new TypeToken<List<ProductBean>>() {
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lv_main.notifyDataSetChange(obj, list, adapter, layout);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // On a network failure, lv_main and obj go to the layout, which decides how to
                // show the error.
                layout.showError(lv_main, obj);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen reruns the current keyword from the first page, so the results
        // reflect changes made elsewhere.
        if (searchStr != null && searchStr.length() > 0) {
            initData("down");
        }
    }


    /**
     * Message code used only for the debounced search, so hasMessages and removeMessages touch
     * nothing else.
     */
    private static final int DO_SEARCH_CODE = 0x01;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views directly.
     */
    private Handler doSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DO_SEARCH_CODE:
                    // The instructions view is hidden when the first search actually fires, not
                    // while the user is still typing.
                    if (instructions.getVisibility() == View.VISIBLE)
                        instructions.setVisibility(View.GONE);
                    //当搜索的关键字发生改变时，访问网络
                    initData("down");
                    break;
            }
        }
    };
}

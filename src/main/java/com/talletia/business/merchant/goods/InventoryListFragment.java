/*
 * Paged product list for one stocktake state, selected by type: InventoryActivity creates one
 * fragment with type 1 (not yet counted) and one with type 0 (counted). Each load sends the type,
 * the merchant id, a page number and InventoryActivity's static searchStr to the server. The rows
 * go to MyPullToRefreshView.notifyDataSetChange along with the load kind, and the matching count
 * goes to the registered OnTipChangeListener. Reloads from the first page happen on setup, on
 * pull-down, when the fragment becomes visible, and on every resume.
 */
package com.talletia.business.merchant.goods;

import android.os.Bundle;
import android.widget.ListView;

import com.talletia.business.base.BaseFragment;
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

import org.json.JSONObject;

public class InventoryListFragment extends BaseFragment implements BaseInitData {

    MyPullToRefreshView lv_inventory;

    private EptyLayout layout;
    private GoodsAdapter adapter;
    private ArrayList<ProductBean> data = new ArrayList<>();
    private BaseClient client = new BaseClient();

    private OnTipChangeListener listener;

    private int type = 0;

    public InventoryListFragment() {
    }

    /**
     * type is also saved in the arguments, so initView can restore it from the Bundle when Android
     * recreates the fragment through the no-argument constructor.
     */
    public InventoryListFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    interface OnTipChangeListener {
        void onNumChangeListener(String number);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_inventory_list;
    }

    @Override
    public void initView() {
        if (getArguments() != null) type = getArguments().getInt("type");
        layout = new EptyLayout(getActivity(), lv_inventory, this);
        adapter = new GoodsAdapter(getActivity(), data, 4);
        lv_inventory.setAdapter(adapter);
        lv_inventory.addFooter();
        lv_inventory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets the paging start to 0 before reloading with "down".
                lv_inventory.setStart(0);
                initData("down");
            }
        });

        lv_inventory.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(lv_inventory);
            }
        });

        initData("down");
    }

    @Override
    public void initData(final Object obj) {
        // Only a "down" load shows the loading state and clears the tab tip by sending null; any
        // other load keeps the current tip until results arrive.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
            if (listener != null) listener.onNumChangeListener(null);
        }

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("type", type);
        params.put("merchantId", App.getMerchantId());//商户id
        // Page numbers start at 1: a start of 0 sends pageNum 1.
        params.put("pageNum", lv_inventory.getStart(obj) + 1);
        params.put("pageSize", 10);
        // A null or empty search term sends no searchWord, so the whole list for this type is
        // returned.
        if (!(InventoryActivity.searchStr == null || InventoryActivity.searchStr.length() == 0))
            params.put("searchWord", InventoryActivity.searchStr);
        client.httpRequest(getActivity(), "http://203.0.113.10:8604/menuController.do?getStocktakeList", params, new Response() {

            @Override
            public void onSuccess(Object json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString()).getJSONObject("obj");
                    List<ProductBean> datas = JsonUtil.getRootList(jsonObject.toString(), "stocktakeList", new TypeToken<List<ProductBean>>() {
                    });
                    // Counts are read from obj: unStocktakeNum for type 1 and stocktakeNum for any
                    // other type. optInt gives 0 when the key is missing.
                    lv_inventory.notifyDataSetChange(obj, datas, adapter, layout);
                    if (listener != null) {
                        if (type == 1)//未盘点
                            listener.onNumChangeListener(jsonObject.optInt("unStocktakeNum")+"");
                        else//已盘点
                            listener.onNumChangeListener(jsonObject.optInt("stocktakeNum")+"");
                    }
                } catch (Exception e) {
                    // Any exception, including a reply without obj, is only printed, so neither
                    // the list nor the tip is updated.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException t, String strMsg) {
                // On failure the layout shows its error state and the tab tip is cleared with
                // null.
                layout.showError(lv_inventory, obj);
                ToastUtil.showToast(getActivity(), "fail->" + strMsg.toString());
                if (listener != null) listener.onNumChangeListener(null);
            }
        });
    }

    /**
     * Becoming visible reloads from the first page, so switching tabs shows fresh data.
     */
    @Override
    public void onVisible() {
        initData("down");
    }

    @Override
    public void onResume() {
        super.onResume();
        initData("down");
    }

    /**
     * InventoryActivity sets the listener before adding the fragment to its tabs. Without a
     * listener, count updates are skipped.
     */
    public void setOnNumberChangeLister(OnTipChangeListener listener) {
        this.listener = listener;
    }
}

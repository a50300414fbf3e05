/*
 * Shows the stores belonging to the head merchant whose id is cached as headMerchantId, in a
 * pull-to-refresh list with a total-count label. onCreate builds the views and then requests the
 * first page. A pull-down resets the start and requests again, while reaching the last row hands
 * off to the list view's own paging helper. Each request is a BaseClient POST whose reply is
 * parsed in ResolveData and passed, with its operation tag, to the list view, which fills the
 * shared adapter and updates the loading/error layout. Picking a row is handled by the adapter,
 * which sets the result and closes this screen.
 */
package com.bh.biz.chain_business;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.jfshangjia_business.bean.UnineBussinessBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnineBussinessListActivity extends BaseActivity implements  BaseInitData, AdapterView.OnItemClickListener {
    private MyPullToRefreshView unine_bussiness_list;
    private UnineBussinessListAdapter shopListAdapter;
    private ArrayList<UnineBussinessBean> shopList = new ArrayList<>();
    /**
     * Replaced by a new client on every initData call.
     */
    private BaseClient shopListBc;
    /**
     * Switches the list between loading, error and content states; initData and ResolveData drive
     * it.
     */
    private EptyLayout layout;
    private TextView unine_bussiness_list_sum_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        // initView must run before initData, because initData reads the list view's start and page
        // size and shows the loading layout built there.
        initView();
        initData("down");
        this.setListener();
    }

    private void setListener() {
        this.unine_bussiness_list.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_unine_bussiness_list);
        setLeftBtn("");
        // This title stays until the first page arrives; after that, ResolveData replaces it with
        // the first store's title.
        setCenterBtn(App.user.getUsername()+"（总店）");
        unine_bussiness_list_sum_count = (TextView)this.findViewById(R.id.unine_bussiness_list_sum_count);
        unine_bussiness_list = (MyPullToRefreshView) findViewById(R.id.unine_bussiness_list);
        ArrayList<UnineBussinessBean> list = new ArrayList<UnineBussinessBean>();
        // The adapter starts empty; rows arrive only through notifyDataSetChange in ResolveData.
        shopListAdapter = new UnineBussinessListAdapter(this, list);

        this.layout = new EptyLayout(this, this.unine_bussiness_list, this);
        unine_bussiness_list.setAdapter(this.shopListAdapter);
        unine_bussiness_list.addFooter();
        unine_bussiness_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The start is reset to zero before the "down" request, so a pull-down reloads
                // from page one instead of continuing.
                unine_bussiness_list.setStart(0);
                initData("down");
            }
        });
        unine_bussiness_list.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(unine_bussiness_list);
            }
        });
    }


    @Override
    public void initData(Object Op) {
        shopListBc = new BaseClient();
        // Only the "down" operation shows the full loading layout; other tags load without it.
        if (Op != null && Op.toString().equals("down")) {
            this.layout.showLoading();
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        // The page sent is one more than the start the list view reports for this operation, so a
        // start of 0 requests page 1.
        params.put("page", unine_bussiness_list.getStart(Op) + 1);
        params.put("rows",unine_bussiness_list.getNum());
        // Stores are fetched for the head merchant id cached in App, not for the store currently
        // chosen.
        params.put("merchantId", App.getData("headMerchantId"));
        shopListBc.httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600/merchantMultiAccoController.do?getALLStores", params, new Response() {
                    @Override
                    public void onSuccess(Object result) {
                        // Op is captured so that ResolveData and showError know which kind of load
                        // this reply belongs to.
                        ResolveData(Op, result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        layout.showError(unine_bussiness_list, Op);
                    }
                });
    }

    private void ResolveData(Object Op, Object result) {
        try {
            // Expects a body like {"obj":{"listSize":n,"list":[...]}}; a missing key throws
            // JSONException and the error view is shown.
            JSONObject jsonObject = new JSONObject(result.toString());
            JSONObject obj = jsonObject.getJSONObject("obj");
            int listSize = obj.getInt("listSize");
            // The label shows listSize from the server, the total count, not the number of rows on
            // this page.
            this.unine_bussiness_list_sum_count.setText("共"+listSize+"家分店");
            JSONArray jsonArray = obj.getJSONArray("list");
            List<UnineBussinessBean> list = new Gson().fromJson(
                    jsonArray.toString(),
                    new TypeToken<List<UnineBussinessBean>>() {
                    }.getType());
            // The list view, not this class, puts the parsed page into the adapter and updates the
            // layout, using the operation tag passed in.
            unine_bussiness_list.notifyDataSetChange(Op, list, shopListAdapter, layout);
            try
            {
                // Uses the first adapter row, which the adapter labels as the head store; if the
                // list is empty the exception is swallowed and the title stays as it was.
                this.setCenterBtn(this.shopListAdapter.getList().get(0).getTitle()+"(总店)");
            }
            catch (Exception e)
            {

            }
        } catch (JSONException e) {
            e.printStackTrace();
            layout.showError(unine_bussiness_list, Op);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

    }
}

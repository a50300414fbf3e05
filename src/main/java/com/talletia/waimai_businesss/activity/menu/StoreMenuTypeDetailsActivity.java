/*
 * Shows the dishes of one menu type in a paged pull-to-refresh list and links to adding a dish and
 * to reordering. initView reads typeId and storeMenuName from the intent and wires the adapter,
 * the empty/error layout and the listeners. initData requests one page, using the offset and page
 * size that lv_menu reports, and hands the parsed list to lv_menu.notifyDataSetChange with the
 * same marker object it was called with. The data is reloaded with "down" in onCreate and again in
 * every onResume, so dishes added or edited on the detail screen appear after returning.
 */
package com.talletia.waimai_businesss.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.StoreMenuAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.MenuBean;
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

public class StoreMenuTypeDetailsActivity extends BaseActivity implements BaseInitData, View.OnClickListener {
    private MyPullToRefreshView lv_menu;
    private TextView tvAddMenu;
    private List<MenuBean> list = new ArrayList<MenuBean>();
    private StoreMenuAdapter adapter;
    /*菜单ID*/
    private String typeId = "";
    /*菜单名称*/
    private String storeMenuName = "";
    private BaseClient clinet;
    private EptyLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_store_menu_type_details);
        initView();
        // onResume runs right after onCreate, so the first display sends this request twice.
        initData("down");
    }

    @Override
    public void onClick(View v) {
        if (v == tvAddMenu) {
            // No "id" extra is passed, so the detail screen opens in add mode for this menu type.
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
        setCenterBtn(storeMenuName);
        setRightBtn("排序", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreMenuTypeDetailsActivity.this, SortMenuActivity.class);
                intent.putExtra("storeMenuName", storeMenuName);
                intent.putExtra("typeId", typeId);
                startActivity(intent);
            }
        });
        setLeftBtn("");
        lv_menu = (MyPullToRefreshView) findViewById(R.id.lv_menu);
        tvAddMenu = (TextView) findViewById(R.id.tv_addMenu);
        layout = new EptyLayout(this, lv_menu, this);
        // The adapter is built around the same list instance as the field, together with typeId
        // and this activity.
        adapter = new StoreMenuAdapter(this, list, typeId, this);
        lv_menu.setAdapter(adapter);
        lv_menu.addFooter();
        tvAddMenu.setOnClickListener(this);
        lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the offset before reloading so that a pull fetches from the beginning.
                lv_menu.setStart(0);
                initData("down");
            }
        });
        // Reaching the last item is handled by ILstItemVisibleListener, which was constructed with
        // this activity.
        lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible(lv_menu);
            }
        });
    }

    @Override
    public void initData(final Object obj) {
        // Only the "down" marker shows the full loading view; calls made with other markers load
        // without it.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }
        BaseClient.NetRequestParams par = new BaseClient.NetRequestParams();
        par.put("merchantId", App.getMerchantId());
        par.put("merchantSource", App.user.getMerchantSource());
        par.put("typeId", typeId);
        // Both branches send the value of lv_menu.getStart(obj), so the start offset depends on
        // the marker passed in.
        if (lv_menu.getStart(obj) == 0) {
            par.put("start", 0);
        } else {
            par.put("start", lv_menu.getStart(obj));
        }
        par.put("num", lv_menu.getNum());
        clinet.httpRequest(this, "http://203.0.113.10:8600/ci/menupackage.do?dishesList", par, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    Log.e("storeMenuTypeDetails", json.toString());
                    // The "obj" array is parsed into MenuBean objects with Gson. This local list
                    // shadows the field, and notifyDataSetChange decides how it is merged based on
                    // obj.
                    List<MenuBean> list = (List<MenuBean>) GsonUtil.fromJson(json
                            .optString("obj"), new TypeToken<List<MenuBean>>() {
                    }.getType());
                    lv_menu.notifyDataSetChange(obj, list, adapter, layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors and network failures both show the error state through
                    // layout.showError with the same marker.
                    layout.showError(lv_menu, obj);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                layout.showError(lv_menu, obj);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData("down");
    }
}

/*
 * Lists the goods of one category in a paged pull-to-refresh list, taking the category id and name
 * from the launching intent. onCreate runs initView before initData because initData reads
 * lv_menu, layout and typeId, which initView sets. Each load sends the merchant, source, page and
 * typeId, then hands the parsed ProductBean page to the list helper with the adapter. The title's
 * sort button and the add button pass the same typeId on. Both an adapter delete and a
 * pull-to-refresh reload from the first page.
 */
package com.talletia.business.merchant.goods;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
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
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsTypeDetailsActivity extends BaseActivity implements BaseInitData,View.OnClickListener {

    private MyPullToRefreshView lv_menu;
    private BaseClient clinet;
    private List<ProductBean> list=new ArrayList<>();
    private TextView tvAddMenu;
    private EptyLayout layout;
    private GoodsAdapter adapter;
    /**
     * Filled from the "typeId" extra in initView; it goes with every list request and is passed to
     * the add and sort screens.
     */
    private String typeId="";
    private String typeName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_store_menu_type_details);
        initView();
        initData("down");
    }


    @Override
    public void onClick(View v) {
        if(v==tvAddMenu){
            // intoFlag 1 opens the add screen preset with this category's id and name.
            startActivity(new Intent(GoodsTypeDetailsActivity.this,AddOrEditGoodsActivity.class).putExtra("intoFlag",1).putExtra("typeId",typeId).putExtra("typeName",typeName));
        }
    }

    @Override
    public void initView() {
        clinet=new BaseClient();

        Intent intent=getIntent();
        typeName=intent.getStringExtra("storeMenuName");
        // GoodsTypeAdapter puts typeId in as a string extra, so getStringExtra reads it; if the
        // extra is missing, typeId becomes null.
        typeId=intent.getStringExtra("typeId");
        setCenterBtn(typeName);
        setRightBtn("排序", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GoodsTypeDetailsActivity.this,SortGoodsActivity.class);
                intent.putExtra("storeMenuName",typeName);
                intent.putExtra("typeId",typeId);
                startActivity(intent);
            }
        });
        setLeftBtn("");
        lv_menu= (MyPullToRefreshView) findViewById(R.id.lv_menu);
        tvAddMenu= (TextView) findViewById(R.id.tv_addMenu);
        layout=new EptyLayout(this,lv_menu,this);
        adapter=new GoodsAdapter(this,list,3);
        // After the adapter deletes an item, the list restarts from page one, so the remaining
        // items come fresh from the server.
        adapter.setDelRunnable(new Runnable() {
            @Override
            public void run() {
                lv_menu.setStart(0);
                initData("down");
            }
        });
        lv_menu.setAdapter(adapter);
        lv_menu.addFooter();
        tvAddMenu.setOnClickListener(this);
        lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                lv_menu.setStart(0);
                initData("down");
            }
        });
        lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
            @Override
            public void onLastItemVisible() {
                // Uses the helper's onLastItemVisible2 variant, where GoodsFragment calls
                // onLastItemVisible.
                super.onLastItemVisible2(lv_menu);
            }
        });
    }

    @Override
    public void initData(final Object obj) {
        if (obj!=null&&obj.toString().equals("down")){
            layout.showLoading();
        }
        BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("merchantSource", App.user.getMerchantSource());
        params.put("pageNum",lv_menu.getStart(obj)+1);
        params.put("pageSize",lv_menu.getNum());
        params.put("typeId",typeId);
        // Sent as a GET through otherHttpRequest, which differs from the category request in
        // GoodsFragment.
        clinet.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8604/menuController.do?getMenuList", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object=new JSONObject(response.toString());
                    Log.e("storeMenuTypeDetails",object.toString());
                    // optString returns "" instead of throwing when "obj" is absent; the
                    // JSONException branch covers a body that is not a JSON object.
                    List<ProductBean> list1= GsonUtil.fromJson(object.optString("obj"),new TypeToken<List<ProductBean>>(){}.getType());
                    lv_menu.notifyDataSetChange(obj,list1,adapter,layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    layout.showError(lv_menu, obj);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only shows the message as a toast.
                Toast.makeText(GoodsTypeDetailsActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one each time the screen comes back to the front, including after the add
        // or sort screens close; on first launch this follows the load already made in onCreate.
        initData("down");
    }

}

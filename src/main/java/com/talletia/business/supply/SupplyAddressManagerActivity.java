/*
 * Shows the user's shipping addresses in a pull-to-refresh list and loads them from the server.
 * initView sets up the adapter over addressList, the loading/empty layout and an optional pick
 * mode, then starts a "down" load through initData and getAddressList. The request callbacks hand
 * each result to the list's notifyDataSetChange. Other screens ask for a reload by setting the
 * static update_address flag, which onResume consumes. In pick mode, tapping a row returns that
 * address as the activity result.
 */
package com.talletia.business.supply;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.SupplyAddress;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SupplyAddressManagerActivity extends BaseActivity implements View.OnClickListener, BaseInitData
{
    /**
     * Static so that other screens can set it; onResume resets it before reloading, so each time
     * it is set it triggers one reload.
     */
    public static boolean update_address = false;
    View ll_address_add;
    MyPullToRefreshView listview;
    SupplyAddressAdapter adapter;//展示的列表
    EptyLayout eptyLayout;
    int pageNum;
    BaseClient client;
    long time = 0;
    /**
     * The adapter is given this same list instance, and item clicks and finish read it directly.
     */
    List<SupplyAddress> addressList;

    @Override
    public int getContentViewId()
    {
        return R.layout.activity_supply_manager_address;
    }

    @Override
    public void finish()
    {
        // Leaving with a null or empty list sets SubmitOrderActivity2.clear_address_bool,
        // including after a failed load.
        if (addressList == null || addressList.size() < 1)
        {
            SubmitOrderActivity2.clear_address_bool = true;
        }
        super.finish();
    }

    @Override
    public void initView()
    {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("我的收货地址");
        client = new BaseClient();
        addressList = new ArrayList<SupplyAddress>();
        adapter = new SupplyAddressAdapter(this, addressList,
                SupplyAddressAdapter.UI_TYPE_INDEX);
        listview.setAdapter(adapter);
        listview.addFooter();

        /** 选择地址时键入的标识 */
        String select_address_key = getIntent().getStringExtra("select_address");
        // Any non-null "select_address" extra turns on pick mode; its value is not read for
        // anything else.
        if (select_address_key != null)
        {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    Log.e("cqjf", "onItemClick-->" + position);
                    // The click position is reduced by one before indexing, so position 1 maps to
                    // the first address; the list view's positions are treated as one ahead of
                    // addressList.
                    SupplyAddress supplyAddress = addressList.get(position - 1);
                    Intent intent1 = new Intent();
                    intent1.putExtra("address", supplyAddress);
                    // Sends RESULT_OK and the "address" extra back to the caller, and the finish
                    // override then runs its empty-list check.
                    setResult(RESULT_OK, intent1);
                    finish();
                }
            });

        }

        // Created before the first load so that the request callbacks can pass it to
        // notifyDataSetChange.
        eptyLayout = new EptyLayout(this, listview, this);
        eptyLayout.showLoading();
        initData("down");
        ll_address_add.setOnClickListener(this);
        Log.e("cqjf", "------------------------->");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_address_add:
                // Opens the editor with no address extra, unlike the edit button in each row,
                // which passes one.
                Intent intent = new Intent(this, EditAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initData(Object object)
    {
        // The argument must be a String loading type such as "down"; any other type throws
        // ClassCastException.
        final String loadingType = (String) object;
        getAddressList(loadingType);
    }

    private void getAddressList(final String loadingType)
    {
        Log.e("cqjf", "getAddressList：" + "getAddressList:");
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();

        // The page number sent is one more than the list's start value for this loading type.
        int start = listview.getStart(loadingType) + 1;
        requestParams.put("userId", App.getUserId());
        requestParams.put("pageNum", start);
        // Integer.MAX_VALUE as the page size asks for all addresses in a single page.
        requestParams.put("pageSize", Integer.MAX_VALUE);
        client.otherHttpRequest("http://203.0.113.10:8606/addressController.do?getAddressPageList", requestParams,
                new Response()
        {
            @Override
            public void onFailure(HttpException e, String msg)
            {
                // A network failure passes null data, so notifyDataSetChange receives no items.
                List<SupplyAddress> data = null;
                listview.notifyDataSetChange(loadingType, data, adapter, eptyLayout);
            }

            @Override
            public void onSuccess(Object s)
            {
                try
                {
                    Log.e("cqjf", "getAddressList ：" + s);
                    // Parses the "list" array of the JSON response into SupplyAddress objects. A
                    // JSONException goes to the catch, which passes null data just as a network
                    // failure does.
                    List<SupplyAddress> data = JsonUtil.getList((String) s, "list", new TypeToken<List<SupplyAddress>>()
                    {
                    });
                    listview.notifyDataSetChange(loadingType, data, adapter, eptyLayout);
                    // time records only the last successful load; a JSONException skips it.
                    time = System.currentTimeMillis();
                    Log.e("cqjf", "getAddressList数据：" + data.size());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    List<SupplyAddress> data = null;
                    listview.notifyDataSetChange(loadingType, data, adapter, eptyLayout);
                }
            }
        });
    }

    //地址列表需要更新时（地址被删除，地址状态被改变）重新请求
    @Override
    protected void onResume()
    {
        super.onResume();
        if (update_address)
        {
            // Cleared before the reload so that a later resume does not reload again unless
            // another screen sets the flag.
            update_address = false;
            initData("down");
        }
    }
}

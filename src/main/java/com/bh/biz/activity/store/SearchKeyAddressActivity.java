/*
 * Lets the user search addresses near the merchant by keyword and pick one, returning its name and
 * coordinates to the calling screen. On creation it first fetches the merchant's own longitude and
 * latitude, and the first keyword query runs only after that request succeeds, so that query
 * carries those coordinates. Queries are paged: curpage and pageSize are shared by the refresh,
 * load-more and text-change paths, and each path sets curpage and then calls GetOrderInit.
 * GetOrderInit's response callback replaces or appends to the list behind the adapter. Tapping a
 * row ends the screen with RESULT_OK.
 */
package com.bh.biz.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.SearchKeyAddressAdapter;
import com.bh.biz.domain.SearchKeyAddressBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchKeyAddressActivity extends BaseActivity implements ScrollerListView.IXListViewListener, AdapterView.OnItemClickListener {

    private ScrollerListView lv_search_key_address;
    private SearchKeyAddressAdapter adpater;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference and notifyDataSetChanged is enough.
     */
    private List<SearchKeyAddressBean> olist;
    private Context context;
    private BaseClient client;
    /**
     * 1-based page number sent with each query; load-more increments it, and refresh or a text
     * change resets it to 1.
     */
    private int curpage = 1;
    /**
     * Rows requested per page; a page with fewer rows than this is taken as the last one and hides
     * the footer.
     */
    private int pageSize = 30;
    private Button btncancel;
    private EditText edit_search_key;
    /**
     * Filled from the merchant-location response; a query sent before that arrives, for example
     * from typing, carries empty strings for both coordinates.
     */
    private String now_latitude = "";
    private String now_lontitude = "";

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_key_address);
        context = this;
        client = new BaseClient();
        lv_search_key_address = (ScrollerListView) findViewById(R.id.lv_search_key_address);
        edit_search_key = (EditText) findViewById(R.id.edit_search_key);
        btncancel = (Button) findViewById(R.id.btncancel);
        btncancel.setOnClickListener(this);
        edit_search_key.addTextChangedListener(new EditChangedListener());
        olist = new ArrayList<>();
        adpater = new SearchKeyAddressAdapter(context, olist);
        lv_search_key_address.setAdapter(adpater);
        lv_search_key_address.setOnItemClickListener(this);
        // Turns on the load-more footer so reaching the end calls onLoadMore; this activity
        // listens for both refresh and load-more.
        lv_search_key_address.setPullLoadEnable(true);
        lv_search_key_address.setXListViewListener(this);
        // Starts the chain: the success callback of the location request runs the first page
        // query.
        getMearchLocation();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btncancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the merchant's address by merchant id, stores its coordinates, then queries page
     * curpage. The obj field is itself a JSON string, so it is parsed twice. If either parse fails
     * or a key is missing, the coordinates stay as they were and no query is made. Request
     * failures are ignored.
     */
    public void getMearchLocation() {
        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("id", App.user.getMerchantId());
        client.httpRequest(context, "http://203.0.113.10:8600/ci/merchantOrderController.do?getMerchantAddress", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                JSONObject json = null;
                String str = null;
                try {
                    json = new JSONObject(t.toString());
                    str = json.getString("obj");
                    JSONObject obj = new JSONObject(str);
                    now_lontitude = obj.getString("longitude");
                    now_latitude = obj.getString("latitude");
                    GetOrderInit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Queries addresses whose name matches the current search text near the stored coordinates,
     * for page curpage. Page 1 replaces the list and later pages append to it. Example: page 2
     * returns 12 rows; since 12 < 30 they are appended and the footer is hidden.
     */
    private void GetOrderInit() {

        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("page", curpage);
        params.put("rows", pageSize);
        params.put("precision", 30);
        params.put("latitude", now_latitude);
        params.put("longitude", now_lontitude);
        params.put("name", edit_search_key.getText().toString());
        client.httpRequest(context, "http://203.0.113.10:8600/ci/merchantOrderController.do?getAddressByName", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    List<SearchKeyAddressBean> olists = GsonUtil.fromJson(
                            new JSONObject(t.toString()).optString("obj"),
                            new TypeToken<List<SearchKeyAddressBean>>() {
                            }.getType());
                    // An empty page 1 means nothing matched, so old results are cleared; an empty
                    // later page keeps what is shown and only hides the footer.
                    if (olists == null || olists.size() == 0) {
                        if (curpage == 1) {
                            olist.clear();
                            adpater.notifyDataSetChanged();
                            lv_search_key_address.hideFoort();
                        } else {
                            lv_search_key_address.hideFoort();
                        }
                    } else {
                        if (curpage == 1) {
                            olist.clear();
                        }
                        olist.addAll(olists);
                        adpater.notifyDataSetChanged();
                        // A full page of 30 may have more rows behind it, so the footer stays
                        // visible for another load-more.
                        if (olists.size() < pageSize) {
                            lv_search_key_address.hideFoort();
                        } else {
                            lv_search_key_address.showFoort();
                        }
                    }
                    // Ends whichever pull gesture started this request, in every branch that
                    // parsed successfully.
                    lv_search_key_address.stopLoadMore();
                    lv_search_key_address.stopRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (curpage > 1) {
                    curpage = curpage - 1;
                }
                lv_search_key_address.stopLoadMore();
                lv_search_key_address.stopRefresh();
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs a page-1 query at once with the current coordinates; the location request then reloads
     * the coordinates and, on success, runs page 1 again with them.
     */
    @Override
    public void onRefresh() {
        curpage = 1;
        GetOrderInit();
        //后台重新请求经纬度
        getMearchLocation();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, and onFailure rolls it back.
        curpage = curpage + 1;
        GetOrderInit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends back the picked address's name and coordinates under the keys Address, longitude
        // and latitude, then closes the screen.
        SearchKeyAddressBean bean = (SearchKeyAddressBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra("Address", bean.getName());
        intent.putExtra("longitude", bean.getLongitude());
        intent.putExtra("latitude", bean.getLatitude());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Each edit of the search box sends its own query with the full current text, so typing a word
     * fires one request per keystroke.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private final int charMaxNum = 10;
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // a new keyword starts again from the first page
            curpage = 1;
            GetOrderInit();
        }
    }
}

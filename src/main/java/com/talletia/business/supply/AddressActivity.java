/*
 * Lets the user pick a delivery address, either from their saved addresses loaded from a server or
 * from Baidu place suggestions for a typed keyword. The saved list, with a header showing the
 * current location, is visible while the search box is empty. Typing switches to the suggestion
 * list, searched within the city passed in the intent. Choosing any entry writes its fields into
 * BaiduLocationManager's selected address, sets SupplyActivity.refresh_address and finishes. One
 * loading dialog is shared by the address fetch and by relocation.
 */
package com.talletia.business.supply;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.SupplyAddress;
import com.talletia.business.supply.newui.SupplyMainActivity;
import com.talletia.business.util.BaiduLocationManager;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddressActivity extends BaseActivity implements View.OnClickListener {


    View back;
    EditText edit_key;
    View ll_search_x;
    ListView my_listview;

    /**
     * Saved addresses shown in my_listview; filled in place by getAddressList and read by index on
     * item click.
     */
    List<SupplyAddress> shblist;

    SupplyAddressAdapter listview_adapter;
    BaseClient client;

    View alh_reset_address;

    SuggestionSearch suggestionSearch;

    /**
     * True while a suggestion request is in flight, so baiduPOI sends at most one request at a
     * time.
     */
    boolean poi_runing = false;
    /**
     * Keyword of the request in flight, compared with the live text when the result arrives.
     */
    String poi_key;


    BaiduAddressAdapter baidu_adapter;
    String city;
    ListView baidu_listview;
    TextView now_address_txt;

    @Override
    public int getContentViewId() {
        return R.layout.activity_address;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        ll_search_x.setOnClickListener(this);
        back.setOnClickListener(this);
        // The code only ever clears and refills these two lists, never reassigns them, and calls
        // notifyDataSetChanged afterwards.
        baidu_poiInfos = new ArrayList<>();
        shblist = new ArrayList<>();

        baidu_adapter = new BaiduAddressAdapter(this, baidu_poiInfos, 0);
        listview_adapter = new SupplyAddressAdapter(this, shblist, 1);


        client = new BaseClient();

        ViewGroup top_ll = (ViewGroup) View.inflate(this, R.layout.activity_address_head, null);
        now_address_txt = (TextView) top_ll.findViewById(R.id.now_address_txt);
        now_address_txt.setOnClickListener(this);
        alh_reset_address = top_ll.findViewById(R.id.alh_reset_address);
        alh_reset_address.setOnClickListener(this);
        my_listview = (ListView) findViewById(R.id.lv_myaddress);
        my_listview.addHeaderView(top_ll);

        my_listview.setAdapter(listview_adapter);

        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // Position 0 is the header view, so rows are offset by one. A click on the
                    // header gives get(-1), which throws, and the catch turns it into a no-op.
                    SupplyAddress info = shblist.get(i - 1);
                    Log.e("cqjf", "选中我的收货地址");

                    // Without a selected address the fields are not copied, but the refresh flag
                    // is still set and the screen still closes.
                    LocationAddress address = BaiduLocationManager.getSelectAddress();
                    if (address != null) {
                        address.setStreet(info.getReceiverDetailAddress());
                        address.setAddress(info.getReceiverAddress());
                        address.setLatitude(info.getLatitude());
                        address.setLongtitude(info.getLongitude());
                    }
                    SupplyActivity.refresh_address = true;
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        baidu_listview = (ListView) findViewById(R.id.lv_search);
        baidu_listview.setAdapter(baidu_adapter);
        baidu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("cqjf", "选中百度地址");
                LocationAddress address = BaiduLocationManager.getSelectAddress();
                if (address != null) {
                    // The suggestion list has no header, so the click position indexes
                    // baidu_poiInfos directly.
                    BaiduAddressActivity.BaiduPoiInfo poi = baidu_poiInfos.get(i);
                    address.setCity(poi.city);
                    address.setStreet(poi.name);
                    address.setAddress(poi.address);
                    address.setLatitude(poi.latitude + "");
                    address.setLongtitude(poi.longtitude + "");
                }
                SupplyActivity.refresh_address = true;
                finish();
            }
        });
        // Read before any typing can happen, because every suggestion request uses this city.
        city = getIntent().getStringExtra("city");
        edit_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit hides the "no results" text until a new result decides whether to show
                // it again.
                search_layout_txt.setVisibility(View.GONE);
                if (charSequence.length() > 0) {
                    my_listview.setVisibility(View.GONE);
                    baidu_listview.setVisibility(View.VISIBLE);
                    ll_search_x.setVisibility(View.VISIBLE);
                    // A request is attempted on every keystroke, and baiduPOI drops it while one
                    // is running. The result listener then catches up with the latest text.
                    baiduPOI(charSequence.toString());
                } else {
                    my_listview.setVisibility(View.VISIBLE);
                    baidu_listview.setVisibility(View.GONE);
                    ll_search_x.setVisibility(View.INVISIBLE);
                }
                Log.e("cqjf", "================================= " + charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        String now_address = getIntent().getStringExtra("address");

        // Must exist before getAddressList runs, since both of its callbacks dismiss it. onClick
        // reuses it for relocation.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        dialog.show();
        getAddressList();
        try {
            if (now_address != null && now_address.length() > 0) {
                now_address_txt.setText(now_address);
            } else {
                now_address_txt.setText("定位失败!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    Dialog dialog;

    /**
     * Skips the call if a request is in flight. For example, typing "a" then "ab" quickly sends
     * "a" and drops "ab"; when the "a" result comes back, the listener sees the text differs from
     * poi_key and requests "ab". The search object is created on first use and always reports to
     * listener.
     */
    void baiduPOI(String poi) {
        if (poi_runing) {
            Log.e("cqjf", "运行中");
            return;
        }
        poi_runing = true;
        poi_key = poi;
        if (suggestionSearch == null) {
            suggestionSearch = SuggestionSearch.newInstance();
            suggestionSearch.setOnGetSuggestionResultListener(listener);
        }
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(poi));
    }

    List<BaiduAddressActivity.BaiduPoiInfo> baidu_poiInfos;
    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            //处理sug检索结果
            poi_runing = false;
            // If the box was cleared while waiting, the result is ignored. onTextChanged has
            // already switched back to the saved list.
            String now_key = edit_key.getText().toString();
            if (now_key.length() == 0) {
                return;
            }
            // A stale result is thrown away and replaced by a request for the current text, so the
            // list always ends up matching what is typed.
            if (!now_key.equals(poi_key)) {
                baiduPOI(now_key);
                return;
            }
            // No suggestions at all: hide the list and show the "no results" text instead.
            if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                poi_runing = false;
                baidu_listview.setVisibility(View.GONE);
                search_layout_txt.setVisibility(View.VISIBLE);
                Log.e("cqjf", "结果异常：：：：：");
                return;
            }
            poi_runing = false;
            baidu_poiInfos.clear();

            List<SuggestionResult.SuggestionInfo> list = suggestionResult.getAllSuggestions();
            for (int i = 0; i < list.size(); i++) {
                BaiduAddressActivity.BaiduPoiInfo poiInfo = new BaiduAddressActivity.BaiduPoiInfo();
                // Only suggestions that inSuggestionInfo accepts are kept, so the list can end up
                // empty even when Baidu returned entries.
                if (poiInfo.inSuggestionInfo(list.get(i))) {
                    baidu_poiInfos.add(poiInfo);
                }
            }
            if (baidu_poiInfos.size() < 1) {
                // Notified even when empty so the adapter sees the cleared list before it is
                // hidden.
                baidu_adapter.notifyDataSetChanged();
                baidu_listview.setVisibility(View.GONE);
                search_layout_txt.setVisibility(View.VISIBLE);
            } else {
                baidu_adapter.notifyDataSetChanged();
                baidu_listview.setVisibility(View.VISIBLE);
                search_layout_txt.setVisibility(View.GONE);

            }
            Log.e("cqjf", "结果成功：：：：：");
        }
    };

    View search_layout_txt;

    /**
     * Asks for page 1 with pageSize Integer.MAX_VALUE, so every saved address for the user comes
     * back in one page.
     */
    void getAddressList() {

        Log.e("cqjf", "getAddressList：getAddressList:");
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.getUserId());
        params.put("pageNum", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        String httpUrl = "http://203.0.113.10:8606/addressController.do?getAddressPageList";
        client.otherHttpRequest(httpUrl, params, new Response() {
            @Override
            public void onFailure(HttpException exception, String errmsg) {
                // On failure the list is emptied rather than left with old data, and the dialog is
                // closed.
                shblist.clear();
                dialog.dismiss();
                listview_adapter.notifyDataSetChanged();
                ToastUtil.showDebug(AddressActivity.this, "无法获取收货地址!");
            }

            @Override
            public void onSuccess(Object data) {
                dialog.dismiss();
                try {
                    Log.e("cqjf", "getAddressList ：" + data);
                    // Takes the "list" field of the response string as SupplyAddress items. On a
                    // JSONException the previous list stays as it was.
                    List<SupplyAddress> xy = JsonUtil.getList((String) data, "list", new TypeToken<List<SupplyAddress>>() {
                    });

                    shblist.clear();
                    shblist.addAll(xy);
                    listview_adapter.notifyDataSetChanged();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    ToastUtil.showDebug(AddressActivity.this, "无法获取收货地址!");
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Handles the back button, the clear-search button, and the two header views (relocate and
        // current address).
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.ll_search_x) {
            // Emptying the text fires onTextChanged with length 0, which brings back the saved
            // list and hides the clear button.
            edit_key.setText("");
        } else if (id == R.id.alh_reset_address) {
            //重新定位
            now_address_txt.setText("定位中...");
            dialog.show();
            // Requests location permissions before starting location. The grant result comes back
            // through onRequestPermissionsResult.
            SupplyMainActivity.getPersimmions(AddressActivity.this);

            BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
                @Override
                public void callNotify(LocationAddress location) {
                    // The dialog is dismissed whether or not a location was found. A null location
                    // shows the failure text.
                    dialog.dismiss();
                    if (location != null) {
                        now_address_txt.setText(location.getAddress());
                    } else {
                        now_address_txt.setText("定位失败");
                    }

                }
            });
        } else if (id == R.id.now_address_txt) {
            if (BaiduLocationManager.getSelectAddress() != null) {
                // Makes the current location the chosen address via copy on the selected address
                // object, skipped when there is no selected address.
                BaiduLocationManager.getSelectAddress().copy(BaiduLocationManager.getNowAddress());
            }
            SupplyActivity.refresh_address = true;
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the permission result to the shared handler that made the request in onClick.
        SupplyMainActivity.onPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

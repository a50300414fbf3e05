/*
 * Address picker screen. Each edit of the keyword field sends a suggestion query through the Baidu
 * map search SDK. onGetSuggestionResult refills two parallel lists: infos holds the data and the
 * ArrayAdapter holds the display text, and both keep only entries that have coordinates. A tap
 * looks up the same position in infos and returns coordinates plus a joined address as string
 * extras with RESULT_OK. The search object lives from initView until onDestroy.
 */
package com.talletia.business.supply;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.bh.biz.R;
import com.talletia.business.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地址选择：输入关键字，从百度联想结果里选一个地址，
 * 以 longtitude / latitude / address 返回给调用的界面（EditAddressActivity、OpenOnLineOutSaleActivity、InputAddressActivity）
 */
public class BaiduAddressActivity extends BaseActivity implements OnGetSuggestionResultListener {

    EditText et_key;
    ListView listview;
    SuggestionSearch search;
    /**
     * Parallel to the adapter's rows: index i in both refers to the same suggestion, and the click
     * handler depends on that.
     */
    List<SuggestionResult.SuggestionInfo> infos = new ArrayList<SuggestionResult.SuggestionInfo>();
    ArrayAdapter<String> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_baidu_address;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("选择地址");
        et_key = (EditText) findViewById(R.id.baidu_address_key);
        listview = (ListView) findViewById(R.id.baidu_address_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listview.setAdapter(adapter);
        // Created once here with this activity as its result listener, and released in onDestroy.
        search = SuggestionSearch.newInstance();
        search.setOnGetSuggestionResultListener(this);
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sends no request, so the list keeps the last results after the field
                // is cleared.
                if (s.length() > 0) {
                    // Every edit triggers a request; results arrive later through the listener and
                    // replace the list.
                    search.requestSuggestion(new SuggestionSearchOption().city("").keyword(s.toString()));
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes infos directly, which works because both lists are filled
                // together and skip the same entries.
                SuggestionResult.SuggestionInfo info = infos.get(position);
                Intent intent = new Intent();
                // Coordinates travel as strings; readers must ask for these exact keys, including
                // "longtitude".
                intent.putExtra("longtitude", String.valueOf(info.getPt().longitude));
                intent.putExtra("latitude", String.valueOf(info.getPt().latitude));
                // The address is city + district + key with no separators, so city A, district B
                // and key C give "ABC".
                intent.putExtra("address", info.getCity() + info.getDistrict() + info.getKey());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Both lists are cleared first, so each result fully replaces the previous one; a null
        // result leaves the list empty.
        infos.clear();
        adapter.clear();
        if (result != null && result.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                // Entries without a point are dropped from both lists, which keeps their indices
                // aligned.
                if (info.getPt() != null) {
                    infos.add(info);
                    // The display text is the key, two spaces, then city and district.
                    adapter.add(info.getKey() + "  " + info.getCity() + info.getDistrict());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Frees the search object created in initView before the activity tears down.
        search.destroy();
        super.onDestroy();
    }

    /**
     * 一个百度联想地址（AddressActivity 的搜索结果）：名称、城市、地址和经纬度
     */
    public static class BaiduPoiInfo {
        /**
         * Public fields, filled by inSuggestionInfo and read directly by BaiduAddressAdapter.
         */
        public String name;
        public String city;
        public String address;
        public double latitude;
        public double longtitude;

        /** 从联想结果取值；没有坐标的结果不能用，返回 false */
        public boolean inSuggestionInfo(SuggestionResult.SuggestionInfo info) {
            // Returns before touching any field, so a rejected suggestion leaves the object
            // unchanged.
            if (info == null || info.getPt() == null) {
                return false;
            }
            name = info.getKey();
            city = info.getCity();
            // Uses the same joining rule as the address extra in the activity's click handler.
            address = info.getCity() + info.getDistrict() + info.getKey();
            latitude = info.getPt().latitude;
            // Coordinates are kept as doubles here, unlike the string extras the activity returns.
            longtitude = info.getPt().longitude;
            return true;
        }
    }
}

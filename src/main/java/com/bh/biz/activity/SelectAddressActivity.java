/*
 * Lets the user pick an address on a Baidu map and returns it to the calling activity. Location
 * fixes from the shared LocationService center the map, mark the position and start a suggestion
 * search. Panning the map reverse-geocodes the new center through mGeoCoder and refills the POI
 * list, and typing in the search box refills the same list from suggestion search. Tapping a list
 * item remembers that POI and moves the map to it without querying again. The confirm button
 * reverse-geocodes through mCoder, whose listener packs city, street, coordinates, address and
 * name into the result intent and finishes; both list paths share the lazily created
 * mPoiItemAdapter.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.bh.biz.R;
import com.bh.biz.adapter.PoiItemAdapter;
import com.bh.biz.base.App;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.service.LocationService;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    /**
     * Package-private so the generated view binder can assign and clear these three fields.
     */
    EditText et_search_bar;
    MapView map_view;
    RecyclerView rcv_poi_list;

    /**
     * Current map center, set from each location fix and from each finished map move; it is
     * reverse-geocoded both to refresh the list and on confirm.
     */
    private LatLng mCenter;
    /**
     * POI last tapped in the list; confirm does nothing while this is null, and its name, address
     * and coordinates fill the result intent.
     */
    private PoiInfo mPoiInfo;
    private PoiItemAdapter mPoiItemAdapter;
    private MapStatus mCurrentMapStatus;
    // 逆地址编码搜索模块，用于转换我们之前设置的LatLng为地址信息
    private GeoCoder mGeoCoder = null;
    /**
     * Radius used for reverse geocoding around the map center.
     */
    private static final int sDefaultRGCRadius = 500; // 单位：米
    /**
     * Set by an item click so the map move it causes only updates mCenter, instead of firing a
     * reverse geocode that would replace the list the user just picked from; cleared when that
     * move finishes.
     */
    private boolean mStatusChangeByItemClick = false;
    private String collectProvince = "";
    private String collectCity = "";
    private String collectCounty = "";
    /**
     * Filled as text in onClick from the selected POI, then sent back as the latitude and
     * longitude extras.
     */
    private String collectLongitude = "";
    private String collectLatitude = "";
    private Handler mHandler;
    private SuggestionSearch mSuggestionSearch; // 联想检索对象
    /**
     * Geocoder used only for the confirm step; its listener finishes the activity, while results
     * from mGeoCoder only refresh the list.
     */
    private GeoCoder mCoder;

    private BaiduMap baiduMap;
    private double latitude;
    private double longitude;

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.app_color, false, Gravity.TOP);
            setRight("确定", this);
            et_search_bar.setHint("搜索地点");

            // 逆地址编码搜索模块，用于转换我们之前设置的LatLng为地址信息
            mCoder = GeoCoder.newInstance();
            // 创建联想检索对象
            mSuggestionSearch = SuggestionSearch.newInstance();
            initMap(); // 初始化地图
            // Main-thread handler that onGetReverseGeoCodeResult uses to run updateUI; onDestroy
            // drops any posts still pending on it.
            mHandler = new Handler(Looper.getMainLooper());
            initRecyclerView(); // 初始化RecyclerView

            // 设置各种监听
            mCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
            mSuggestionSearch.setOnGetSuggestionResultListener(getSuggestionResultListener);

            et_search_bar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                    mSuggestionSearch
                            .requestSuggestion((new SuggestionSearchOption())
                                    .city("全国")
                                    .keyword(editable.toString()));
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Hides the zoom and scale controls, turns off the overlook tilt gesture but keeps rotation,
     * and waits for the map to load before placing the center marker, which needs the map's
     * projection.
     */
    private void initMap() {
        try {
            baiduMap = map_view.getMap();
            UiSettings uiSettings = baiduMap.getUiSettings(); // 此为百度地图SDK提供的改变地图状态的api
            // 隐藏缩放控件
            map_view.showZoomControls(false);
            // 隐藏比例尺控件
            map_view.showScaleControl(false);
            // 屏蔽地图View 手势操作 上下翻转和俯仰角
            uiSettings.setOverlookingGesturesEnabled(false);
            // 设置是否允许旋转
            uiSettings.setRotateGesturesEnabled(true);

            baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // If no location fix has arrived yet, mCenter is null, so reverseRequest
                    // returns at once and the list waits for a later fix or map move.
                    createCenterMarker(); // 创建屏幕中心的标志
                    reverseRequest(mCenter); // 请求逆地址编码结果
                }
            });
        } catch (Exception e) {

        }
    }

    private void initRecyclerView() {
        try {
            // Only a vertical layout manager is set here; the adapter is attached later by
            // whichever search result arrives first.
            if (rcv_poi_list == null) return;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rcv_poi_list.setLayoutManager(layoutManager);
        } catch (Exception e) {

        }
    }

    /**
     * Converts mCenter to screen pixels and pins the marker to that point with
     * fixedScreenPosition, so it stays in place on screen while the map pans beneath it.
     */
    private void createCenterMarker() {
        try {
            Projection projection = baiduMap.getProjection();
            if (projection == null) return;
            Point point = projection.toScreenLocation(mCenter);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.position_map_icon_map_currentposition);
            if (bitmapDescriptor == null) return;
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(mCenter)
                    .icon(bitmapDescriptor)
                    .flat(false)
                    .fixedScreenPosition(point);
            baiduMap.addOverlay(markerOptions);
            // The descriptor is released once the overlay has been added; each call builds a fresh
            // one.
            bitmapDescriptor.recycle();
        } catch (Exception e) {

        }
    }

    /**
     * Reverse-geocodes a point within sDefaultRGCRadius through mGeoCoder, which is created on
     * first use. Results go to this activity's onGetReverseGeoCodeResult, which refreshes the POI
     * list rather than finishing.
     */
    private void reverseRequest(LatLng center) {
        if (center == null) return;

        try {
            ReverseGeoCodeOption reverseGeoCodeOption = (new ReverseGeoCodeOption())
                    .location(center)
                    .newVersion(1)
                    .radius(sDefaultRGCRadius);

            if (mGeoCoder == null)
                mGeoCoder = GeoCoder.newInstance();

            mGeoCoder.setOnGetGeoCodeResultListener(this);
            mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Only the tv_right_menu_bar id is handled; other clicks fall through the switch.
        int id = view.getId();
        switch (id) {
            case R.id.tv_right_menu_bar:
                // With no tapped POI the tap is ignored; otherwise the POI's coordinates are saved
                // as strings and a point is reverse-geocoded through mCoder, whose listener builds
                // the result and finishes.
                if (mPoiInfo != null) {
                    //纬度
                    collectLatitude = mPoiInfo.getLocation().latitude + "";
                    collectLongitude = mPoiInfo.getLocation().longitude + "";
                    // 获取该坐标点的具体地址信息和周边POI信息
                    LatLng target = mCenter != null ? mCenter : mPoiInfo.getLocation();
                    mCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(target).newVersion(1).radius(500));
                }
                break;
        }
    }

    /**
     * For each fix that is not a server error, centers the map on it at zoom level 16, draws a
     * location marker and a center marker, and searches suggestions from the fix's town and street
     * number. The map-status listener is attached here, so map moves are tracked only once a fix
     * exists.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                try {
                    latitude = Double.valueOf(location.getLatitude());
                    longitude = Double.valueOf(location.getLongitude());
                    mCenter = new LatLng(latitude, longitude);
                    // 以当前位置请求联想检索结果
                    mSuggestionSearch
                            .requestSuggestion((new SuggestionSearchOption())
                                    .city("全国")
                                    .keyword(location.getAddress().town + location.getAddress().streetNumber));

                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_service);
                    OverlayOptions markLocation = new MarkerOptions().position(mCenter)
                            .icon(bitmapDescriptor);
                    baiduMap.addOverlay(markLocation);
                    MapStatusUpdate msu = MapStatusUpdateFactory
                            .newLatLngZoom(mCenter, 16f);
                    baiduMap.setMapStatus(msu);
                    baiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
                    createCenterMarker(); // 创建屏幕中心的标志
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i2, String s) {
            super.onLocDiagnosticMessage(i, i2, s);
        }
    };

    /**
     * Location updates start here and stop in onStop, so fixes arrive only while the activity is
     * visible; the service comes from the App object.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // -----------location config ------------
        App application = (App) getApplication();
        locationService = application.locationService;
        // 注册监听
        locationService.registerListener(mListener);
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    /**
     * MapView lifecycle calls are forwarded as the Baidu map SDK expects, each guarded against an
     * unbound view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (map_view != null)
            map_view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (map_view != null)
            map_view.onPause();
    }

    /**
     * Releases the map, pending handler posts and all three search objects; each is null-checked
     * because it may never have been created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map_view != null)
            map_view.onDestroy();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (mGeoCoder != null)
            mGeoCoder.destroy();
        if (mSuggestionSearch != null)
            mSuggestionSearch.destroy();
        if (mCoder != null)
            mCoder.destroy();
    }

    /**
     * Neither geocoder is asked for forward geocoding, so this callback has nothing to do.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    // ---------------------------------------------- Listener ---------------------------------
    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUI(reverseGeoCodeResult);
            }
        });
    }

    /**
     * Taken from the App object in onStart; onStop uses it, so it must be set by then.
     */
    private LocationService locationService;

    private BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        // Fires when a pan, zoom or programmatic move settles, with mapStatus.target as the new
        // center. A move caused by an item click only updates mCenter and clears the flag, which
        // keeps the current list.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LatLng curLatLng = mapStatus.target; // mapStatus中保存了当前地图的状态参数
            if (mStatusChangeByItemClick) { // Item点击导致的地图状态变化
                if (!Tool.isLatlngEqual(mCenter, curLatLng)) {
                    mCenter = curLatLng;
                }
                mStatusChangeByItemClick = false;
                return;
            }

            // Example: zooming in place leaves the target equal to mCenter, so no request is made;
            // dragging the map to a new point reverse-geocodes it and refills the list.
            if (!Tool.isLatlngEqual(mCenter, curLatLng)) {
                mCenter = curLatLng;
                reverseRequest(mCenter); // 请求逆地址编码结果
            }
        }
    };

    /**
     * Ignores items without coordinates; otherwise it stores the POI and flags the coming map move
     * so that onMapStatusChangeFinish skips the reverse geocode.
     */
    PoiItemAdapter.MyOnItemClickListener itemClickListener = new PoiItemAdapter.MyOnItemClickListener() {
        @Override
        public void onItemClick(int position, PoiInfo poiInfo) {
            if (poiInfo != null) {
                if (poiInfo.getLocation() != null) {
                    mPoiInfo = poiInfo; // 保存当前被选中的poi信息
                    mStatusChangeByItemClick = true;
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(mPoiInfo.getLocation());
                    baiduMap.setMapStatus(update);
                }
            }
        }
    };

    /**
     * Receives mCoder results, which only the confirm button requests, so mPoiInfo is set here; a
     * null or failed result leaves the activity open.
     */
    OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {

        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
            Log.e("ssss", mPoiInfo.toString() + " ");
            Intent intent = new Intent();
            // City and street come from the reverse geocode of the chosen point, while address,
            // name and coordinates come from the tapped POI.
            intent.putExtra("city", addressDetail.city);
            intent.putExtra("latitude", collectLatitude);
            intent.putExtra("longitude", collectLongitude);
            String address = mPoiInfo.address;

            // 无地址时以名称作为地址
            if (address != null && !address.isEmpty() && !"".equals(address) && address.length() > 0) {
                intent.putExtra("address", address);
                intent.putExtra("name", mPoiInfo.name);
            } else {
                intent.putExtra("address", mPoiInfo.name);
                intent.putExtra("name", "");
            }
            intent.putExtra("street", addressDetail.street);
            // Returns RESULT_OK with the intent to the caller and closes this screen.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    OnGetSuggestionResultListener getSuggestionResultListener = new OnGetSuggestionResultListener() {

        public void onGetSuggestionResult(final SuggestionResult suggestionResult) {
            // Runs on the UI thread because it shows a toast and updates the RecyclerView.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null result or RESULT_NOT_FOUND shows a toast and keeps the current list.
                    if (suggestionResult == null || suggestionResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                        ToastUtil.show(SelectAddressActivity.this, "未找到结果");
                        return;
                    }

                    List<SuggestionResult.SuggestionInfo> suggestionInfoList = suggestionResult.getAllSuggestions();

                    if (suggestionInfoList == null) {
                        return;
                    }

                    // Each suggestion becomes a PoiInfo holding its key as the name, plus its
                    // address and point, so list clicks work as they do for reverse-geocode POIs;
                    // a suggestion without a point is ignored on click.
                    List<PoiInfo> infoList = new ArrayList<PoiInfo>();
                    for (int i = 0; i < suggestionInfoList.size(); i++) {
                        SuggestionResult.SuggestionInfo suggestionInfo = suggestionInfoList.get(i);
                        PoiInfo poiInfo = new PoiInfo();
                        poiInfo.setName(suggestionInfo.getKey()); // 名称
                        poiInfo.setAddress(suggestionInfo.getAddress()); // 地址
                        poiInfo.setLocation(suggestionInfo.getPt()); // 地理坐标
                        infoList.add(poiInfo);
                    }

                    // The adapter is created by whichever search result comes first, and after
                    // that only its data is replaced, so the click listener is attached once.
                    if (mPoiItemAdapter == null) {
                        mPoiItemAdapter = new PoiItemAdapter(infoList);
                        rcv_poi_list.setAdapter(mPoiItemAdapter);
                        mPoiItemAdapter.setOnItemClickListener(itemClickListener);
                    } else {
                        mPoiItemAdapter.updateData(infoList);
                    }
                }
            });

        }
    };

    /**
     * Shows the POIs near the geocoded center; a missing list is replaced by an empty one, so the
     * adapter never receives null.
     */
    private void updateUI(ReverseGeoCodeResult reverseGeoCodeResult) {
        List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
        if (poiInfoList == null) {
            poiInfoList = new ArrayList<>(2);
        }

        if (mPoiItemAdapter == null) {
            mPoiItemAdapter = new PoiItemAdapter(poiInfoList);
            rcv_poi_list.setAdapter(mPoiItemAdapter);
            mPoiItemAdapter.setOnItemClickListener(itemClickListener);
            return;
        }

        mPoiItemAdapter.updateData(poiInfoList);
    }

    /**
     * Supplies the layout resource for this screen to BaseActivity.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_select_address;
    }
}

/*
 * Screen that shows a Baidu map and moves it to the device's position when a location result
 * arrives. getContentViewId supplies the layout and turns on the translucent status bar. initView
 * sets the title bar and starts location. The location callback stores the returned address in
 * currenetLocation and animates the map centre to its coordinates. The map view's lifecycle is
 * forwarded from onResume, onPause and onDestroy.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.content.Context;
import android.view.View;

import butterknife.Bind;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.LocationAddress;
import com.talletia.business.util.BaiduLocationManager;
import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

/**
 * 选择地址
 *
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.select_address_mapView)
    MapView select_address_mapView;
    @Bind(R.id.select_address_mptrv)
    MyPullToRefreshView select_address_mptrv;
    private BaiduLocationManager blm;
    private LocationAddress currenetLocation;
    private BaiduMap mBaiduMap;

    private Context mContext;

    @Override
    public int getContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_select_address_layout;
    }

    @Override
    public void initView() {
        mContext = this;
        setLeftBack();
        setCenterTxt("地图定位");
        initBaiDuMapView();

    }

    /**
     * Reads the BaiduMap from the bound map view, so the view field must already be set.
     * BaiduLocationManager.init receives this activity before startLocation is called with the
     * notify callback.
     */
    private void initBaiDuMapView() {
        mBaiduMap = select_address_mapView.getMap();

        blm = new BaiduLocationManager();
        BaiduLocationManager.init(this);
        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress locationAddress) {
                currenetLocation = locationAddress;
                // Latitude and longitude arrive as strings and go through Double.parseDouble. A
                // non-numeric value throws NumberFormatException and a null one throws
                // NullPointerException inside the callback. For example, "39.9" and "116.4" move
                // the map centre to LatLng(39.9, 116.4).
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(locationAddress.getLatitude()), Double.parseDouble(locationAddress.getLongtitude())));
                mBaiduMap.animateMapStatus(mapStatusUpdate);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The MapView gets its resume after the activity's own resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        select_address_mapView.onResume();
    }

    /**
     * On pause and destroy the map view is handled before the superclass call, the reverse of
     * resume.
     */
    @Override
    protected void onPause() {
        select_address_mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        select_address_mapView.onDestroy();
        super.onDestroy();
    }
}

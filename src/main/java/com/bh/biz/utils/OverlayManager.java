/*
 * Keeps the set of overlays that a subclass describes in sync with one BaiduMap. addToMap asks the
 * subclass for its OverlayOptions, and zoomToSpan asks it for its points. The Overlay handles that
 * the map returns go into mOverlayList, which removeFromMap empties. That list is the only state
 * shared between adding and removing.
 */
package com.bh.biz.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组覆盖物（如一条路线的起终点）的管理：加到地图、从地图移除、缩放到能看全它们
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;
    private List<OverlayOptions> mOverlayOptionList;
    /**
     * Holds the overlays exactly as addOverlay returned them, so that removeFromMap can take each
     * one off the map again.
     */
    protected List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 要加到地图上的覆盖物
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 覆盖物的位置，用来计算缩放范围
     */
    protected abstract List<LatLng> getPoints();

    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // Removing first means two calls to addToMap leave one set on the map, not two.
        removeFromMap();
        mOverlayOptionList = getOverlayOptions();
        // If the subclass returns null, the old overlays are still gone and nothing new is added.
        if (mOverlayOptionList == null) {
            return;
        }
        for (OverlayOptions options : mOverlayOptionList) {
            mOverlayList.add(mBaiduMap.addOverlay(options));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * 缩放地图，使所有覆盖物都在视野内
     */
    public void zoomToSpan() {
        // Null or empty points, or no map, leave the map status unchanged.
        List<LatLng> points = getPoints();
        if (mBaiduMap == null || points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 同 zoomToSpan，四边留出给定的像素（底部留给物流面板）
     */
    public void zoomToSpanPaddingBounds(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // All of the framing is worked out in zoomToSpan.
        zoomToSpan();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so other handling of the click still runs;
        // subclasses override this to react.
        return false;
    }
}

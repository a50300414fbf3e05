/*
 * Turns one DrivingRouteLine into at most two map markers for OverlayManager, at its starting and
 * terminal nodes with zIndex 10. getOverlayOptions builds the markers and getPoints returns the
 * same two locations; the route's steps are not drawn. Subclasses override getStartMarker and
 * getTerminalMarker to replace the default icons.
 */
package com.bh.biz.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物：起点（仓库）和终点（门店）标记；子类可换起终点图标
 */
public class DrivingRouteOverlay extends OverlayManager {

    /**
     * Null until setData is called; while it is null, getOverlayOptions returns null and getPoints
     * returns an empty list.
     */
    private DrivingRouteLine mRouteLine = null;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        this.mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mRouteLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine.getStarting() != null) {
            // getStartMarker is called twice here, once for the null check and once for the icon;
            // a null result falls back to the default start icon.
            options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation())
                    .icon(getStartMarker() != null ? getStartMarker() : BitmapDescriptorFactory.fromResource(com.bh.biz.R.mipmap.icon_st)).zIndex(10));
        }
        if (mRouteLine.getTerminal() != null) {
            // A missing terminal node adds no marker, so the list can hold zero, one or two
            // entries.
            options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation())
                    .icon(getTerminalMarker() != null ? getTerminalMarker() : BitmapDescriptorFactory.fromResource(com.bh.biz.R.mipmap.icon_en)).zIndex(10));
        }
        return options;
    }

    @Override
    protected List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine != null) {
            if (mRouteLine.getStarting() != null) {
                points.add(mRouteLine.getStarting().getLocation());
            }
            if (mRouteLine.getTerminal() != null) {
                points.add(mRouteLine.getTerminal().getLocation());
            }
        }
        return points;
    }

    /**
     * 起点图标，null 用默认图标
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，null 用默认图标
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}

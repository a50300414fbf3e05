/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: the
 * description of a marker.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private boolean draggable;
    private boolean flat;
    private Point screenPosition;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    /** 固定在屏幕上的位置，不随地图移动 */
    public MarkerOptions fixedScreenPosition(Point point) {
        screenPosition = point;
        return this;
    }

    /**
     * Drops flat and fixedScreenPosition, so the marker moves with the map, unlike in the Baidu
     * map SDK, where a fixed screen position pins it.
     */
    @Override
    Overlay newOverlay() {
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.draggable = draggable;
        marker.zIndex = zIndex;
        return marker;
    }
}

/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: an icon at a
 * point.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public LatLng getPosition() {
        return position;
    }
}

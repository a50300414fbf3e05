/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: a change of
 * the map status.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    LatLng target;
    float zoom = Float.NaN;
    LatLngBounds bounds;
    int width;
    int height;
}

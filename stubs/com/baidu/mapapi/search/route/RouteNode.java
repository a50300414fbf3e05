/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.route), which no registry serves: a
 * named point of a route.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    String title;
    LatLng location;

    public String getTitle() {
        return title;
    }

    public LatLng getLocation() {
        return location;
    }
}

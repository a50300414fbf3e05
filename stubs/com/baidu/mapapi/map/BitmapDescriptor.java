/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: an icon for a
 * marker.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;
    boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}

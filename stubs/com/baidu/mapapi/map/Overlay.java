/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: something
 * drawn on the map.
 */
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;
    int zIndex;

    /** 从地图上移除 */
    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}

/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: a point of
 * interest tapped on the map.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}

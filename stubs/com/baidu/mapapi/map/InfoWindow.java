/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: a pop-up over
 * the map (the app only keeps one in a field).
 */
package com.baidu.mapapi.map;

public class InfoWindow {
}

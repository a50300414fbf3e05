/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.route), which no registry serves:
 * one driving route found.
 */
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    RouteNode starting;
    RouteNode terminal;
    int distance;
    int duration;

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** 距离，米 */
    public int getDistance() {
        return distance;
    }

    /** 用时，秒 */
    public int getDuration() {
        return duration;
    }
}

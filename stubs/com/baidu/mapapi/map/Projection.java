/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: turns points
 * into screen pixels and back, by the Web Mercator projection of the current status.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double x(double longitude, double world) {
        return (longitude + 180) / 360 * world;
    }

    static double y(double latitude, double world) {
        double rad = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * world;
    }

    public Point toScreenLocation(LatLng point) {
        double world = worldSize(status.zoom);
        double dx = x(point.longitude, world) - x(status.target.longitude, world);
        double dy = y(point.latitude, world) - y(status.target.latitude, world);
        return new Point((int) Math.round(status.winRound.centerX() + dx), (int) Math.round(status.winRound.centerY() + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(status.zoom);
        double px = x(status.target.longitude, world) + point.x - status.winRound.centerX();
        double py = y(status.target.latitude, world) + point.y - status.winRound.centerY();
        double longitude = px / world * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        return new LatLng(latitude, longitude);
    }
}

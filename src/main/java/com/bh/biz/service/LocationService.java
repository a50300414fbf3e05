/*
 * Wraps one Baidu LocationClient held in a static field that every instance shares; the first
 * constructor creates it with this instance's default option, and later constructors reuse it.
 * Pages register listeners and then call start and stop, which check isStarted, so repeated calls
 * do no harm. Changing the option stops a running client and does not restart it.
 */
package com.bh.biz.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务的封装：应用里只有一个定位客户端，页面注册监听、开始和停止定位
 */
public class LocationService {

    /**
     * Static, so it outlives instances; any context passed to a later constructor is not used.
     */
    private static LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        // The class lock lets only one concurrent constructor create the client.
        synchronized (LocationService.class) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置定位参数，定位中时先停止
     */
    public static boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        if (client.isStarted()) {
            // After the new option is set the client stays stopped, so a caller that still wants
            // updates has to call start again.
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    /**
     * 默认参数：百度经纬度坐标，需要地址信息，打开GPS
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setCoorType("bd09ll");
            defaultOption.setIsNeedAddress(true);
            defaultOption.setOpenGps(true);
            defaultOption.setLocationNotify(false);
        }
        return defaultOption;
    }

    public void start() {
        synchronized (LocationService.class) {
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (LocationService.class) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }
}

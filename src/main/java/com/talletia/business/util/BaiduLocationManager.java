/*
 * Static holder around one Baidu LocationClient that takes a single location fix per startLocation
 * call. Each fix from GPS or network becomes nowAddress. The first such fix is also copied into
 * initSelectAddress and selectAddress, and later fixes leave those two alone. The notify callback
 * receives the new address, or null when the fix failed. If init has not run, the client is
 * created with App.getApp() instead of the stored application context.
 */
package com.talletia.business.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talletia.business.supply.LocationAddress;

/**
 * 百度定位：定位一次，把结果保存为当前地址（nowAddress），
 * 第一次定位的结果同时作为初始选择地址和选择地址，然后通知调用者（定位失败时通知 null）
 */
public class BaiduLocationManager {

    private static Context context;
    private static LocationClient client;
    private static LocationAddress nowAddress;
    private static LocationAddress initSelectAddress;
    private static LocationAddress selectAddress;

    /**
     * 定位结果的通知
     */
    public interface BaiduLocationNotify {
        void callNotify(LocationAddress locationAddress);
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * 开始定位，notify 可以为 null
     */
    public static void startLocation(final BaiduLocationNotify notify) {
        // The client and its options (bd09ll coordinates, address lookup, GPS on) are created once
        // and reused by later calls.
        if (client == null) {
            client = new LocationClient(context != null ? context : com.bh.biz.base.App.getApp());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            client.setLocOption(option);
        }
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Each listener removes itself on its first result and stops the client, so it
                // fires only once.
                client.unRegisterLocationListener(this);
                client.stop();
                LocationAddress address = null;
                // Any other location type leaves address null, and null is what notify receives.
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                    address = new LocationAddress();
                    address.setCity(location.getCity());
                    address.setStreet(location.getStreet());
                    address.setAddress(location.getAddrStr());
                    address.setLatitude(location.getLatitude() + "");
                    address.setLongtitude(location.getLongitude() + "");
                    nowAddress = address;
                    // These are fresh objects filled by copy, so a page that edits selectAddress
                    // does not change nowAddress.
                    if (initSelectAddress == null) {
                        initSelectAddress = new LocationAddress();
                        initSelectAddress.copy(address);
                    }
                    if (selectAddress == null) {
                        selectAddress = new LocationAddress();
                        selectAddress.copy(address);
                    }
                }
                if (notify != null) {
                    notify.callNotify(address);
                }
            }
        });
        // A client that is still running is asked for a new fix; a stopped one is started.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    /** 最近一次定位到的地址 */
    public static LocationAddress getNowAddress() {
        return nowAddress;
    }

    /** 第一次定位得到的地址 */
    public static LocationAddress getInitSelectAddress() {
        return initSelectAddress;
    }

    /** 当前选择的收货地址（可被页面修改） */
    public static LocationAddress getSelectAddress() {
        return selectAddress;
    }
}

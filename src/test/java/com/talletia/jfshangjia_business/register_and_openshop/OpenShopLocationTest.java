/*
 * Fixes the device location with locatedAtJiefangbei and opens the address picker. It waits for
 * the map centre to reach latitude 29.563, then checks the longitude 106.551 and the address the
 * location manager holds.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.bh.biz.R;
import com.talletia.business.TalletiaTest;
import com.talletia.business.util.BaiduLocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pick the shop location: the map of SelectAddressActivity moves to where the phone is. */
public class OpenShopLocationTest extends TalletiaTest {

    @Test
    public void theMapMovesToTheLocatedPlace() throws Exception {
        locatedAtJiefangbei();

        SelectAddressActivity a = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        BaiduMap map = ((MapView) a.findViewById(R.id.select_address_mapView)).getMap();
        // The wait compares the latitude with exact equality, so the map must be centred on that
        // exact value; the longitude is compared with a 1e-9 tolerance.
        waitFor(() -> map.getMapStatus().target.latitude == 29.563);
        assertEquals(106.551, map.getMapStatus().target.longitude, 1e-9);
        assertEquals("重庆市渝中区解放碑", BaiduLocationManager.getNowAddress().getAddress());
    }
}

package com.talletia.business;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.utils.UserUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Base of the com.talletia.business tests: the stand-in's merchant (s_merchants, id 1) is logged in. */
public abstract class TalletiaTest extends BackendTest {

    protected Context ctx;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        App.logout();
        UserUtil.saveData(ctx, "userId", "1");
        UserUtil.saveData(ctx, "merchantId", "1");
        UserUtil.saveData(ctx, "merchantName", "博华汽配城店");
    }

    /** The stand-in's record of the merchant. */
    protected JsonObject merchant() {
        return backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject();
    }

    /** The location stand-in reports a GPS fix at 重庆市渝中区解放碑 (29.563, 106.551). */
    protected static void locatedAtJiefangbei() {
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(29.563);
        fix.setLongitude(106.551);
        fix.setAddrStr("重庆市渝中区解放碑");
        LocationClient.supplyLocation(fix);
    }

    @After
    public void noFix() {
        LocationClient.supplyLocation(null);
    }
}

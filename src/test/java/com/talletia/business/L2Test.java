package com.talletia.business;

import android.content.Context;

import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.utils.UserUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Base of the com.talletia.business tests: the stand-in's merchant (s_merchants, id 1) is logged in. */
public abstract class L2Test extends BackendTest {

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
}

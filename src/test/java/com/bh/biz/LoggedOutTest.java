package com.bh.biz;

import android.content.Context;

import com.bh.biz.utils.ChatUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.UserUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Base of the start, login and main-tab screens' tests: nobody logged in, the agreement not yet read; logIn() stores
 * the stand-in's merchant the way a login does. Screen helpers are WarehouseServiceTest's.
 */
public abstract class LoggedOutTest extends BackendTest {

    public static final String MOBILE = "13800000001";
    /** md5("123456" + the app's salt): the merchant's seeded login password. */
    public static final String PASSWORD_MD5 = "44310512352b168a26735d763f699a31";

    @Before
    public void loggedOut() throws Exception {
        UserUtil.clearUserData(context());
        Field f = PreferencesUtil.class.getDeclaredField("mUtil");
        f.setAccessible(true);
        f.set(null, null);
        ChatUtil.setLogin(false);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void logIn() {
        Context c = context();
        UserUtil.saveData(c, "userId", "1");
        UserUtil.saveData(c, "merchantId", "1");
        UserUtil.saveData(c, "username", MOBILE);
        UserUtil.saveData(c, "mobile", MOBILE);
        UserUtil.saveData(c, "merchantName", "博华汽配城店");
        UserUtil.saveData(c, "md5Passwrod", PASSWORD_MD5);
        UserUtil.saveData(c, "coupons", "1");
        UserUtil.saveData(c, "michelin", "0");
        UserUtil.saveData(c, "storeUserId", "9001");
    }

    /** The SMS code the stand-in last sent to the phone, or null. */
    public String smsCode(String phone) {
        com.google.gson.JsonElement e = backend.data.getAsJsonObject("s_smsCodes").get(phone);
        return e == null ? null : e.getAsString();
    }

    public com.google.gson.JsonObject merchant() {
        return backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject();
    }
}

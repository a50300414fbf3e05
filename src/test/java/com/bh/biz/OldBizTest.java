package com.bh.biz;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.utils.UserUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Base of the older com.bh.biz screens' tests: the stand-in's merchant is logged in (as the current version saves it). */
public abstract class OldBizTest extends BackendTest {

    @Before
    public void login() {
        Context ctx = RuntimeEnvironment.getApplication();
        App.logout();
        UserUtil.saveData(ctx, "userId", "1");
        UserUtil.saveData(ctx, "merchantId", "1");
        UserUtil.saveData(ctx, "mobile", "13800000001");
        App.saveData("headMerchantId", "1");
    }

    /** The texts of all text views the screen shows now, joined by "|". */
    protected static String shown(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The stand-in merchant's balance. */
    protected String balance() {
        return backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject().get("money").getAsString();
    }
}

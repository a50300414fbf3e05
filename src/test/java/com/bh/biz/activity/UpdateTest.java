/*
 * Checks that a newer app version is offered both from SettingActivity when asked and from
 * MainActivity on start, by raising the version fields in the backend's s_appVersion between
 * checks.
 */
package com.bh.biz.activity;

import static com.bh.biz.WarehouseServiceTest.dialog;
import static com.bh.biz.WarehouseServiceTest.text;
import static com.bh.biz.WarehouseServiceTest.toast;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.bh.biz.LoggedOutTest;
import com.bh.biz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Check for an app update (MainActivity on start, SettingActivity on request). */
public class UpdateTest extends LoggedOutTest {

    @Test
    public void newerVersionIsOfferedOnStartAndInSettings() throws Exception {
        logIn();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.ver_update).performClick();
        // With the backend's version unchanged, the check reports the app is current.
        waitFor(() -> toast().equals("当前已是最新版本|"));

        // VersionCode 2 with name 2.0 makes the backend report a newer version than the installed
        // one.
        backend.data.getAsJsonObject("s_appVersion").addProperty("VersionCode", 2);
        backend.data.getAsJsonObject("s_appVersion").addProperty("VersionName", "2.0");
        s.findViewById(R.id.ver_update).performClick();
        waitFor(() -> dialog() != null && text(dialog().getWindow().getDecorView()).startsWith("新版本上线啦"));

        // MainActivity runs the check by itself during setup, with no click.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getTitle().toString().equals("是否升级到2.0版本？"));
    }

    /**
     * Gives AlertDialog its ShadowAlertDialog so getTitle can be read; the file has no static
     * import of Shadows.shadowOf.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d);
    }
}

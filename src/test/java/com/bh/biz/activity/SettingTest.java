/*
 * Checks SettingActivity's links and the two ways out of an account. opened() clicks an item and
 * returns the class name of the activity it started, read from next(). Log-out and account
 * cancellation both go through a confirm dialog, then start MainActivity and clear the stored user
 * id; the log-out test also checks the isLogOut preference and ChatUtil's login flag.
 */
package com.bh.biz.activity;

import static com.bh.biz.WarehouseServiceTest.dialog;
import static com.bh.biz.WarehouseServiceTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bh.biz.LoggedOutTest;
import com.bh.biz.R;
import com.bh.biz.utils.ChatUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings (about, disclaimer, agreements, log out, cancel the account). */
public class SettingTest extends LoggedOutTest {

    private String opened(SettingActivity a, int id) {
        a.findViewById(id).performClick();
        // Each call reads the Intent started by its own click.
        return next(a).getComponent().getClassName();
    }

    @Test
    public void aboutDisclaimerAgreementsAndLogOut() {
        logIn();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(AboutUsActivity.class.getName(), opened(a, R.id.about));
        // AboutUsActivity is built on its own rather than from the captured Intent.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号：V1.0", ((TextView) about.findViewById(R.id.tv_version_about)).getText().toString());
        assertEquals(DisclaimerActivity.class.getName(), opened(a, R.id.ev_disclaimer_setting));
        a.findViewById(R.id.ll_user_agreement_setting).performClick();
        // The agreement item passes its page address as the "url" extra.
        assertEquals("https://api.shopapp.example/user_agreement.html", next(a).getStringExtra("url"));

        a.findViewById(R.id.tv_logout_setting).performClick();
        // positiveButton confirms the latest dialog shown.
        dialog().findViewById(R.id.positiveButton).performClick();
        Intent main = next(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(UserUtil.getUserId(a).isEmpty());
        assertTrue(PreferencesUtil.getInstance().getBooleanValue("isLogOut", false));
        assertEquals(false, ChatUtil.isLogin);
    }

    @Test
    public void cancellingTheAccountAsksFirstThenLogsOut() {
        logIn();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.ll_cancellation_setting).performClick();
        assertTrue(((TextView) dialog().findViewById(R.id.message)).getText().toString().startsWith("账号注销后"));
        // The negative button cancels, so the user id set by logIn() stays "1".
        dialog().findViewById(R.id.negativeButton).performClick();
        assertEquals("1", UserUtil.getUserId(a));
        a.findViewById(R.id.ll_cancellation_setting).performClick();
        // Confirming the second time ends the session as log-out does.
        dialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(UserUtil.getUserId(a).isEmpty());
    }
}

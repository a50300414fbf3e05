/*
 * Tests StartActivity, which shows an agreement dialog on launch and, once it is accepted, logs in
 * with the stored account and starts MainActivity. startAndAccept() taps the dialog's OK, advances
 * the main looper until the start screen finishes and returns the Intent it started. Tests first
 * change the stored state, by removing the network or changing the password in the backend so
 * auto-login is refused; MainActivity is then built to check its tabs.
 */
package com.bh.biz.activity;

import static com.bh.biz.WarehouseServiceTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bh.biz.LoggedOutTest;
import com.bh.biz.R;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start (agreement, auto-login with the stored account) and the main tabs. */
public class StartTest extends LoggedOutTest {

    /** Starts the app, accepts the agreement and waits until it moves on; returns where it went. */
    private Intent startAndAccept(StartActivity a) throws Exception {
        // The agreement is the latest dialog shown during setup().
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_ok_agreement).performClick();
        waitFor(() -> {
            // Each poll moves the main looper clock on by 100 ms, so posts delayed on it get run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.isFinishing();
        });
        return next(a);
    }

    @Test
    public void agreementAutoLoginAndTheMainTabs() throws Exception {
        logIn();
        // Clearing merchantName first means a value found later can only come from the login's
        // answer.
        UserUtil.saveData(context(), "merchantName", "");
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_agreement);
        // The agreement text holds two clickable spans; the first opens the merchant agreement
        // page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The span is clicked directly, as a tap on the linked text would.
        links[0].onClick(content);
        Intent page = next(a);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api.shop.example/merchant_agreement.html", page.getStringExtra("url"));

        Intent main = startAndAccept(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // isReadAgreement is set to 1 once the agreement is accepted.
        assertEquals(1, PreferencesUtil.getInstance().getIntValue("isReadAgreement", 0));
        // the login's answer was stored
        assertEquals("博华汽配城店", UserUtil.getData(a, "merchantName"));

        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Five pages; the fifth tab selects page index 4, since pages count from 0.
        assertEquals(5, ((ViewPager) m.findViewById(R.id.viewPager)).getAdapter().getCount());
        m.findViewById(R.id.ll_tab_5_main).performClick();
        assertEquals(4, ((ViewPager) m.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void autoLoginWithoutANetworkStillMovesOn() throws Exception {
        logIn();
        // Without an active network the device looks offline before StartActivity starts.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), startAndAccept(a).getComponent().getClassName());
    }

    @Test
    public void autoLoginWithAPasswordChangedElsewhereIsRefused() throws Exception {
        logIn();
        // Any hash other than the stored login's makes the saved password wrong for auto-login.
        merchant().addProperty("password", "0123456789abcdef0123456789abcdef");
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent main = startAndAccept(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The refused login clears the user id, yet the app still moves on to MainActivity.
        assertTrue(UserUtil.getUserId(a).isEmpty());

        // nobody logged in: a tab opens the login screen
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no user logged in, the fifth tab opens WorkActivity instead of switching page.
        m.findViewById(R.id.ll_tab_5_main).performClick();
        assertEquals(WorkActivity.class.getName(), next(m).getComponent().getClassName());
    }
}

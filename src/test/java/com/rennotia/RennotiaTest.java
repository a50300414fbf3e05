package com.rennotia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.utils.UserUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Base of the com.rennotia tests: the stand-in's merchant is logged in; finding views by their text. */
public abstract class RennotiaTest extends BackendTest {

    @Before
    public void loginAsStandInMerchant() {
        App.logout();
        UserUtil.saveData(RuntimeEnvironment.getApplication(), "userId", "1");
        UserUtil.saveData(RuntimeEnvironment.getApplication(), "merchantId", "1");
    }

    /** A tab of the older home as its (missing) host would add it: into a plain FragmentActivity, as the tab shown. */
    public static FragmentActivity host(Fragment tab) {
        tab.setUserVisibleHint(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /** The first visible TextView under root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static TextView findText(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}

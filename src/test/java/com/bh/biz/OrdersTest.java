package com.bh.biz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.utils.UserUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the order screens' tests (orders, bills, invoices, credit, draws): the stand-in's merchant
 * (userId 1, the login tests' merchant) is logged in; helpers start screens and read what they show.
 */
public abstract class OrdersTest extends BackendTest {

    @Before
    public void logIn() {
        Context c = RuntimeEnvironment.getApplication();
        UserUtil.clearUserData(c);
        UserUtil.saveData(c, "userId", "1");
        ShadowDialog.reset();
        ShadowToast.reset();
    }

    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        started.add(c);
        return c.setup().get();
    }

    /** Screens are closed after each test, so that their receivers (LocalBroadcastManager, EventBus) don't outlive it. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Every text shown in a view tree, joined by "|". */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The rows of a list, each bound by the list's adapter as the list would show it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<View> rows(RecyclerView rv) {
        List<View> out = new ArrayList<View>();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    /** The row of a list that shows the given text. */
    public static View row(RecyclerView rv, String shown) {
        for (View r : rows(rv)) {
            if (text(r).contains(shown)) {
                return r;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the OK button of the latest prompt or tip dialog (DialogUtil). */
    public static void confirmDialog() {
        dialog().findViewById(R.id.positiveButton).performClick();
    }

    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : t.getView() != null ? text(t.getView()) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** An order of the stand-in by id. */
    public JsonObject order(String id) {
        for (com.google.gson.JsonElement e : backend.data.getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

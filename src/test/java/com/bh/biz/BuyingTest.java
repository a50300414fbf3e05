package com.bh.biz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.bean.SupplyAddress;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the buying screens' tests: the stand-in's merchant (userId 1) is logged in, the
 * cart is empty; helpers read what a list, a screen or a toast shows.
 */
public abstract class BuyingTest extends BackendTest {

    @Before
    public void logInWithEmptyCart() {
        Context c = RuntimeEnvironment.getApplication();
        UserUtil.clearUserData(c);
        UserUtil.saveData(c, "userId", "1");
        UserUtil.saveData(c, "nickname", "张三");
        CartUtil.clearCart();
        CartUtil.setAddress(new SupplyAddress());
        ShadowToast.reset();
    }

    /** Every visible text in a view tree, joined by "|". */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    public static String text(Activity a) {
        return text(a.getWindow().getDecorView());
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

    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Row i of a list, bound by the list's adapter as the list shows it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView rv, int i) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** Row i of a list as laid out on a 1080x4000 screen (for adapters that ask the row's position). */
    public static View laidOut(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : t.getView() != null ? text(t.getView()) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The stand-in's records under key whose field has this value. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : backend.data.getAsJsonArray(key)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && value.equals(f.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static android.content.Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The last start of this screen among the Activities started since (the others are dropped). */
    public static android.content.Intent started(Activity a, Class<?> screen) {
        android.content.Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }
}

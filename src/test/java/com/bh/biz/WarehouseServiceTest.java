package com.bh.biz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.utils.UserUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the warehouse and service screens' tests: the stand-in's merchant (userId 1, store warehouse 9001) is
 * logged in; helpers read list rows, dialogs and toasts the way a user sees them.
 */
public abstract class WarehouseServiceTest extends BackendTest {

    @Before
    public void logIn() {
        Context c = RuntimeEnvironment.getApplication();
        App.logout();
        UserUtil.clearUserData(c);
        UserUtil.saveData(c, "userId", "1");
        UserUtil.saveData(c, "merchantId", "1");
        UserUtil.saveData(c, "nickname", "张三");
        UserUtil.saveData(c, "storeUserId", "9001");
        UserUtil.saveData(c, "mobile", "13800000001");
    }

    /** Every text shown in a view tree, joined by "|". */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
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

    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : t.getView() != null ? text(t.getView()) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The Activity the screen started last (and forgets it). */
    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}

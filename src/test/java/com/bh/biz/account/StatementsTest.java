package com.bh.biz.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.L1Test;

import org.junit.Test;
import org.robolectric.Robolectric;

/** N6 每日订单收入汇总及当天明细。 */
public class StatementsTest extends L1Test {

    /** The list row that shows the text. */
    private static View row(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View r = v;
            while (r.getParent() instanceof View && !(r.getParent() instanceof ListView)) {
                r = (View) r.getParent();
            }
            return r.getParent() instanceof ListView ? r : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void dailyIncomeAndItsOrders() throws Exception {
        AccountRecordActivity a = Robolectric.buildActivity(AccountRecordActivity.class).setup().get();
        waitFor(() -> shown(a).contains("2026-12-01") && shown(a).contains("80.50"));
        row(a.getWindow().getDecorView(), "2026-12-01").performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("120.00", detail.getStringExtra("sumMoney"));

        AccountRecordDetailActivity d = Robolectric.buildActivity(AccountRecordDetailActivity.class, detail).setup().get();
        waitFor(() -> shown(d).contains("P20261201001"));
    }
}

/*
 * Tests TodayWillInComeActivity, the pre-income list of daily totals for delivery and store
 * orders. After loading, it checks the day totals and the overall figure. The first row, built
 * through the private adapter field twicla, must open WillInComeDetailActivity with the day's
 * timeId. The detail must list only that day's orders, with their kinds and total. An answer
 * without the list must show the retry view.
 */
package com.bh.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

/** 预收入：按日汇总（外卖/门店），点开某日看每笔订单。 */
public class WillIncomeTest extends OldBizTest {

    @Test
    public void dailyTotalsAndDayDetail() throws Exception {
        TodayWillInComeActivity a = Robolectric.buildActivity(TodayWillInComeActivity.class).setup().get();
        waitFor(() -> shown(a).contains("共2单"));
        // The first argument prints every shown text as the failure message, so a mismatch shows
        // what the screen held.
        assertEquals(shown(a), "95.5", ((TextView) a.findViewById(R.id.yet_income_tv)).getText().toString());
        assertTrue(shown(a), shown(a).contains("2026-12-16|"));
        assertTrue(shown(a).contains("75.5|"));
        ListView list = ((MyPullToRefreshView) a.findViewById(R.id.today_will_income_mptrv)).getRefreshableView();
        // The adapter is private, so it is read by reflection. getView for position 0 with a null
        // convertView builds a fresh row, whose click starts the detail screen.
        java.lang.reflect.Field f = TodayWillInComeActivity.class.getDeclaredField("twicla");
        f.setAccessible(true);
        ((android.widget.BaseAdapter) f.get(a)).getView(0, null, list).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(WillInComeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // timeId is the day written as digits without separators.
        assertEquals("20261216", detail.getStringExtra("timeId"));

        WillInComeDetailActivity d = Robolectric.buildActivity(WillInComeDetailActivity.class, detail).setup().get();
        waitFor(() -> shown(d).contains("订单编号：W20261216002"));
        assertTrue(shown(d).contains("订单编号：W20261216001|30.00|外卖订单"));
        assertTrue(shown(d).contains("45.50|门店订单"));
        // An order of another day must not appear on this day's detail.
        assertTrue(!shown(d).contains("W20261215001"));
        // 75.5 is the day's sum: 30.00 from the delivery order plus 45.50 from the store order.
        assertTrue(shown(d).contains("|75.5|"));
    }

    @Test
    public void anAnswerWithoutTheListShowsTheRetryView() throws Exception {
        String key = "/orderIncomeController.do?getOrderIncomeList";
        Backend.Route list = backend.route(key);
        // A bare ok answer carries no list, which should bring up the retry view.
        backend.on(key, r -> Backend.ok());
        try {
            TodayWillInComeActivity a = Robolectric.buildActivity(TodayWillInComeActivity.class).setup().get();
            waitFor(() -> shown(a).contains("加载失败|重试|"));
        } finally {
            // The saved route is put back even if the wait fails.
            backend.on(key, list);
        }
    }
}

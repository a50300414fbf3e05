/*
 * Tests the income and outgoing statement screens against the back end's seeded data.
 * AccountRecordActivity lists daily income sums, and a day's row opens AccountRecordDetailActivity
 * with that day's sum as an extra. An answer lacking the list must show the retry view.
 * OutRecordActivity shows today's outgoing entries for a today date saved through App. Its history
 * rows open OutRecordDetailActivity, and TodayReturnDotActivity lists rebates with their total.
 * The private row helper walks a view tree to find the list row holding a given text, so a test
 * can click what the user would click.
 */
package com.bh.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

/** 每日订单收入汇总及当天明细，支出记录（今日、历史、某日明细），返点。 */
public class StatementsTest extends OldBizTest {

    /** The list row that shows the text. */
    private static View row(View v, String text) {
        // The whole text must match (contentEquals), so a longer text that merely contains the
        // wanted one is passed over.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View r = v;
            // Climbs from the matching TextView to the view whose parent is the ListView; that
            // child is the row.
            while (r.getParent() instanceof View && !(r.getParent() instanceof ListView)) {
                r = (View) r.getParent();
            }
            // A match outside any ListView gives null, so the search goes on with the next
            // sibling.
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
        // The detail screen receives the day's total as the string extra "sumMoney".
        assertEquals("120.00", detail.getStringExtra("sumMoney"));

        // The detail screen is built with the very Intent the list started, so it reads the day
        // from the same extras.
        AccountRecordDetailActivity d = Robolectric.buildActivity(AccountRecordDetailActivity.class, detail).setup().get();
        waitFor(() -> shown(d).contains("P20261201001"));
    }

    @Test
    public void anAnswerWithoutTheListShowsTheRetryView() throws Exception {
        String key = "/flowController.do?selectFlowOrderIncomeList";
        // Keeps the real route for the list call so it can be put back.
        Backend.Route list = backend.route(key);
        // Every list call now gets a bare ok answer with no list in it.
        backend.on(key, r -> Backend.ok());
        try {
            AccountRecordActivity a = Robolectric.buildActivity(AccountRecordActivity.class).setup().get();
            // Shown texts are joined by "|", so the retry view's label and button appear side by
            // side.
            waitFor(() -> shown(a).contains("加载失败|重试|"));
        } finally {
            // The saved route is restored in finally, so later tests get the list back even when
            // the wait times out.
            backend.on(key, list);
        }
    }

    @Test
    public void outgoingByDayAndRebates() throws Exception {
        // Sets the date the outgoing screen treats as today.
        App.saveData("today_timestamp", "2026-12-16");
        OutRecordActivity a = Robolectric.buildActivity(OutRecordActivity.class).setup().get();
        waitFor(() -> shown(a).contains("订单编号：S20261217005|"));
        assertTrue(shown(a).contains("外卖|退款时间|2026-12-16 11:00:00|退单支出|25.00|已退款|"));
        // The history fragment's list is wrapped in a MyPullToRefreshView; getRefreshableView
        // gives the ListView inside it.
        ListView history = ((MyPullToRefreshView) a.historyOutFragment.getView().findViewById(R.id.out_record_mptrv)).getRefreshableView();
        waitFor(() -> wrapped(history).getCount() == 2);
        // Builds the second history row from the adapter and clicks it, which starts the detail
        // screen with that day's date and sum.
        wrapped(history).getView(1, null, history).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("2024-05-01", detail.getStringExtra("date"));
        assertEquals("8.00", detail.getStringExtra("sum"));
        OutRecordDetailActivity d = Robolectric.buildActivity(OutRecordDetailActivity.class, detail).setup().get();
        waitFor(() -> shown(d).contains("订单编号：ZB20240501001|"));
        assertTrue(shown(d).contains("众包支出|8.00|"));

        TodayReturnDotActivity r = Robolectric.buildActivity(TodayReturnDotActivity.class).setup().get();
        // The rebate row shows its day, state, count and amount in that order.
        waitFor(() -> shown(r).contains("2026-12-16|未到账|2|3.20|"));
        assertEquals("8.6", ((TextView) r.findViewById(R.id.return_dot_tv)).getText().toString());
    }
}

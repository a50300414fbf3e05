/*
 * Drives the supplier user center's two record screens under Robolectric: the day-grouped income
 * list, the payments list, and the date picker that their title buttons open. Each test builds its
 * activity and reaches the ListView inside the pull-to-refresh widget. It waits on the adapter's
 * count before reading rows, because the rows arrive after setup returns. Rows are inflated
 * through adapter.getView and read by view id with the text helper.
 */
package com.talletia.business.suplierusercenter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;
import com.talletia.business.TalletiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The supplier's income records by day, and its payments. */
public class SupplierRecordsTest extends TalletiaTest {

    /**
     * Casts the found view to TextView. An id missing from the row causes a NullPointerException,
     * and a view that is not a TextView causes a ClassCastException; either fails the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void incomeIsListedByDayWithItsLines() throws Exception {
        TodayAccountRecordActivity screen = Robolectric.buildActivity(TodayAccountRecordActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) screen.findViewById(R.id.lv_today_account)).getRefreshableView();
        // More than three items are needed because the asserts below read positions first through
        // first + 3: a day title, its lines, and then the next day's title.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        ListAdapter adapter = list.getAdapter();
        // Header views sit before the data in the adapter, so every data position is offset by the
        // header count.
        int first = list.getHeaderViewsCount();
        View title = adapter.getView(first, null, list);
        assertEquals("星期四 2024-05-02", text(title, R.id.text_time));
        assertEquals("¥350.00", text(title, R.id.sum_money));
        assertEquals("¥200.00", text(adapter.getView(first + 1, null, list), R.id.text_money));
        // first + 3 is the second day's title, so the first day's group spans positions first
        // through first + 2.
        assertEquals("星期三 2024-05-01", text(adapter.getView(first + 3, null, list), R.id.text_time));

        // The centre title also opens the date layout, as the left title button does in the last
        // test.
        screen.findViewById(R.id.title_center).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_date).getVisibility());
    }

    @Test
    public void paymentsAreListed() throws Exception {
        TodayComeRecordActivity screen = Robolectric.buildActivity(TodayComeRecordActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) screen.findViewById(R.id.lv_today_account)).getRefreshableView();
        // The count must exceed headers plus footers so that at least one data row exists at
        // position getHeaderViewsCount().
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("¥120.5", text(row, R.id.sumMoney));
    }

    @Test
    public void theDateButtonOpensAPickerThatOffersToday() throws Exception {
        // The day wheel is expected to offer one item per day from the 1st to today, with today
        // selected at index today - 1. For example, on the 15th the wheel has 15 items and item 14
        // is current.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        TodayAccountRecordActivity income = Robolectric.buildActivity(TodayAccountRecordActivity.class).setup().get();
        income.findViewById(R.id.title_center_left).performClick();
        assertEquals(View.VISIBLE, income.findViewById(R.id.layout_date).getVisibility());
        WheelView day = income.findViewById(R.id.day);
        assertEquals(today, day.getViewAdapter().getItemsCount());
        assertEquals(today - 1, day.getCurrentItem());

        TodayComeRecordActivity payments = Robolectric.buildActivity(TodayComeRecordActivity.class).setup().get();
        payments.findViewById(R.id.title_center_left).performClick();
        assertEquals(View.VISIBLE, payments.findViewById(R.id.layout_date).getVisibility());
    }
}

/*
 * Opens the bill and balance-history screens and reads their lists and totals through small view
 * helpers. Rows are counted without the list's header and footer views, and item views are built
 * from the adapter at positions offset by the header count. The bill test sets a date range on the
 * head widget, and the detail screen is built from the intent that a clicked line started.
 */
package com.talletia.business.store;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;
import com.talletia.business.TalletiaTest;
import com.talletia.business.store.cmoney.CMoneyDetailListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.robolectric.Shadows.shadowOf;

/** The shop's bill by day with totals and filters, and a line's detail; top-up and spend history. */
public class BillsTest extends TalletiaTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity screen, int id) {
        return ((MyPullToRefreshView) screen.findViewById(id)).getRefreshableView();
    }

    /**
     * Counts data rows only: the adapter count less the ListView's header and footer views, or 0
     * while no adapter is set; for example, 5 items with 1 header and 1 footer give 3.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void billListsTheChosenDaysWithTotalsAndOpensALine() throws Exception {
        InComeActivity bill = Robolectric.buildActivity(InComeActivity.class).setup().get();
        // the screen first asks for today's bill (list and total): let those answers land before the chosen days are asked for
        waitFor(() -> text(bill, R.id.t1).startsWith("总金额"));
        // The pause and idle let pending main-thread work from today's answers finish, so a late
        // answer cannot overwrite the list for the chosen days.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen days are set on the head widget before ml_tab4 is clicked to ask for them.
        bill.moneyListHeadWidget.setStartTime(2024, 5, 1);
        bill.moneyListHeadWidget.setEndTime(2024, 5, 2);
        bill.findViewById(R.id.ml_tab4).performClick();
        ListView lv = list(bill, R.id.lv_today_account);
        // 默认只看收款（incomeState=pay）
        // 列表和合计是两次请求，都回来后再比较
        waitFor(() -> rows(lv) == 3 && !"总金额：0.00".equals(text(bill, R.id.t1)));
        // 100.00 in t1 and 2 in t22 are the totals for the chosen days.
        assertEquals("总金额：100.00", text(bill, R.id.t1));
        assertEquals("2", text(bill, R.id.t22));
        ListAdapter a = lv.getAdapter();
        int first = lv.getHeaderViewsCount();
        // replaceAll strips everything but digits and dots, so a currency sign or a label around
        // the amount does not matter.
        assertEquals("100.00", text(a.getView(first, null, lv), R.id.sumMoney).replaceAll("[^0-9.]", ""));
        View line = a.getView(first + 1, null, lv);
        assertEquals("扫码收款", text(line, R.id.title));

        // Clicking the line's own view starts IncomeDetailActivity; its intent is taken from the
        // shadow, and the detail must show 42.00 for that line.
        line.performClick();
        Intent next = Shadows.shadowOf(bill).getNextStartedActivity();
        IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class, next).setup().get();
        assertEquals("42.00", text(detail, R.id.balance_detail_money).replaceAll("[^0-9.]", ""));
    }

    @Test
    public void topUpAndSpendHistoryAreListed() throws Exception {
        // The same activity class serves both lists: type 0 gives the top-up history and type 1
        // the spend history.
        CMoneyDetailListActivity topUps = Robolectric.buildActivity(CMoneyDetailListActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        ListView lv = list(topUps, R.id.listview);
        waitFor(() -> rows(lv) > 0);
        assertEquals("支付宝付款充值成功", text(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), R.id.title));

        CMoneyDetailListActivity spends = Robolectric.buildActivity(CMoneyDetailListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ListView lv2 = list(spends, R.id.listview);
        // The spend list must hold exactly two rows; the second, at the header count plus one, is
        // 采购付款.
        waitFor(() -> rows(lv2) == 2);
        assertEquals("采购付款", text(lv2.getAdapter().getView(lv2.getHeaderViewsCount() + 1, null, lv2), R.id.title));
    }
}

/*
 * Tests the balance detail screen, BalanceDetailListActivity. It adds an income flow and a
 * withdrawal flow, both timed now, to the back end's data, opens the screen and waits until both
 * amounts show under the current month. It then picks the "pay" option of the screen's filter
 * popup. After that only the withdrawal must remain and the title must read the pay label.
 */
package com.bh.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 余额明细：本月的收支按月列出，按"收入/支出"筛选。 */
public class BalanceFlowTest extends OldBizTest {

    /**
     * Appends one flow for user 1 to "balance_flows". Its time is now, so it lands in the month
     * the screen opens on. postMoney stays 5000.00 whatever the amount is.
     */
    private void flow(String io, String kind, String type, String money) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", "1");
        f.addProperty("io", io);
        f.addProperty("kind", kind);
        f.addProperty("type", type);
        f.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        f.addProperty("money", money);
        f.addProperty("postMoney", "5000.00");
        backend.data.getAsJsonArray("balance_flows").add(f);
    }

    @Test
    public void flowOfThisMonthAndFilter() throws Exception {
        flow("income", "order", "订单收入", "+88.00");
        flow("pay", "withdraw", "提现", "-100.00");
        BalanceDetailListActivity a = Robolectric.buildActivity(BalanceDetailListActivity.class).setup().get();
        waitFor(() -> shown(a).contains("+88.00") && shown(a).contains("-100.00"));
        // Uses the same yyyy-MM pattern as the month header the test looks for.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertTrue(shown(a).contains(month));
        // The list must not show +120.00, which neither added flow carries.
        assertFalse(shown(a).contains("+120.00"));
        // 筛选"支出"：只剩提现
        Field f = BalanceDetailListActivity.class.getDeclaredField("selectPw");
        f.setAccessible(true);
        waitFor(() -> f.get(a) != null);
        // The popup's options are found by tag; "pay" matches the io value given to the withdrawal
        // flow.
        View pay = ((PopupWindow) f.get(a)).getContentView().findViewWithTag("pay");
        pay.performClick();
        waitFor(() -> !shown(a).contains("+88.00"));
        assertTrue(shown(a).contains("-100.00"));
        assertEquals("支出", ((android.widget.TextView) a.findViewById(R.id.title_center_txt)).getText().toString());
    }
}

/*
 * Checks the monthly bill screen against orders and repayments in the backend fixture. A test
 * opens the month picker from the title, sets year and month with pick, and reads the totals once
 * the target figure appears. It then follows the bill's lines to one order's detail. find walks
 * the view tree so pick can reach the picker wheels and the OK text without view ids.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.OrdersTest;
import com.bh.biz.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The monthly bill, summed from the orders, and its lines. */
public class BillTest extends OrdersTest {

    /**
     * Depth-first and pre-order: a parent is added before its children, so results follow the
     * on-screen tree order. Any View subclass can be collected, and into is returned to allow
     * chaining.
     */
    static List<View> find(View v, Class<?> cls, List<View> into) {
        if (cls.isInstance(v)) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), cls, into);
            }
        }
        return into;
    }

    /** Sets the year and month wheels of a picker dialog and presses the text "确定". */
    static void pick(Dialog d, int year, int month) {
        View root = d.getWindow().getDecorView();
        // The first two NumberPickers in tree order are taken as year then month, so this relies
        // on that layout order.
        List<View> wheels = find(root, NumberPicker.class, new ArrayList<View>());
        ((NumberPicker) wheels.get(0)).setValue(year);
        ((NumberPicker) wheels.get(1)).setValue(month);
        // The OK control is found by its text among all TextViews, buttons included, and only the
        // first match is clicked.
        for (View t : find(root, TextView.class, new ArrayList<View>())) {
            if ("确定".equals(((TextView) t).getText().toString())) {
                t.performClick();
                return;
            }
        }
        // Reached only when no view with the "确定" text exists, so a changed dialog layout fails
        // loudly instead of silently leaving the month unchanged.
        throw new AssertionError("no OK button");
    }

    @Test
    public void monthlyBillIsSummedFromTheOrdersAndListsItsLines() throws Exception {
        MyBillActivity bill = start(MyBillActivity.class, new Intent());
        bill.findViewById(R.id.tv_title_bar).performClick();
        pick(dialog(), 2025, 6);
        TextView total = bill.findViewById(R.id.tv_stock_total);
        // The total is the wait target because it appears only after the month's data has loaded;
        // the other figures are read after it.
        waitFor(() -> "988.00元".equals(total.getText().toString()));
        String shown = text(bill.getWindow().getDecorView());
        assertTrue(shown, shown.contains("380.00元|2个订单"));         // 白条欠款 o1 + o3
        assertTrue(shown, shown.contains("520.00元|1个订单"));         // 微信 o2
        assertEquals("45.00元", ((TextView) bill.findViewById(R.id.tv_stock_total1)).getText().toString());
        assertEquals("260.00元", ((TextView) bill.findViewById(R.id.tv_stock_total2)).getText().toString());
        assertEquals("300.00元", ((TextView) bill.findViewById(R.id.tv_balance_end)).getText().toString());

        bill.findViewById(R.id.ll_onclick).performClick();
        Intent lines = next(bill);
        // Month 6 of 2025 is passed on as "202506", with the month padded to two digits.
        assertEquals("202506", lines.getStringExtra("month"));
        BillDetailsActivity details = start(BillDetailsActivity.class, lines);
        RecyclerView rv = details.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(rv) == 2);
        // The line is found by its order number rather than by position, so the click must carry
        // order o3 into the detail screen.
        row(rv, "SO2025061003").findViewById(R.id.ll_root_parent).performClick();
        Intent detail = next(details);
        assertEquals("o3", detail.getStringExtra("orderId"));
        OrderDetailActivity order = start(OrderDetailActivity.class, detail);
        TextView num = order.findViewById(R.id.tv_order_num);
        waitFor(() -> num.getText().toString().contains("SO2025061003"));
        assertEquals("工厂已发货", ((TextView) order.findViewById(R.id.tv_state)).getText().toString());
        assertTrue(text(order.findViewById(R.id.items_view)).contains("博世机油滤清器"));
    }

    @Test
    public void repaymentsLowerTheMonthsArrears() throws Exception {
        // Gson's parseString is lenient, so single quotes and bare keys are accepted. The recharge
        // is paid, worth 60.00 toward supplier s1, and its payTime must fall in the picked month
        // for it to count.
        backend.data.getAsJsonArray("o_recharges").add(com.google.gson.JsonParser.parseString(
                "{rechargeId:'R1',userId:'1',money:'60.00',info:{s1:'60.00'},state:'paid',payTime:'" + 1749600000000L + "'}"));
        MyBillActivity bill = start(MyBillActivity.class, new Intent());
        bill.findViewById(R.id.tv_title_bar).performClick();
        pick(dialog(), 2025, 6);
        TextView online = bill.findViewById(R.id.tv_wx_sum1);
        waitFor(() -> "60.00元".equals(online.getText().toString()));
        // The 60.00 repayment lowers the month's arrears figure from 260.00 to 200.00 (260 − 60).
        assertEquals("200.00元", ((TextView) bill.findViewById(R.id.tv_stock_total2)).getText().toString());
    }
}

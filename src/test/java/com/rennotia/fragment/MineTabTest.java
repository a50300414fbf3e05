/*
 * Exercises the Mine tab and the screens it opens. A merchant from the backend data is logged in,
 * and the fragment is put on an empty FragmentActivity with commitNow so its views exist right
 * away. The first test checks the name and the credit figures. It then follows the bill entry to
 * the bill screen and waits for its footer total. The second test opens the coupon screen and
 * reads the first page's adapter. It expects only the usable coupon there.
 */
package com.rennotia.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;
import com.rennotia.activity.CouponActivity;
import com.talletia.business.merchant.MyBillActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 我的 and 优惠券: the Mine tab shows the merchant's name and credit line and opens its bill. */
public class MineTabTest extends RennotiaTest {

    @Test
    public void mineTabShowsTheMerchantAndOpensTheBill() throws Exception {
        JsonObject merchant = backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject();
        // App.user must be set before the fragment is added, because the name assertion below runs
        // without waiting.
        App.user = new Gson().fromJson(merchant, User.class);
        MainMineFragment tab = new MainMineFragment();
        // Marks the tab visible before it is attached; this is the hint fragments in a pager
        // receive when they come into view.
        tab.setUserVisibleHint(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so the views below exist without idling the
        // looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        assertEquals(merchant.get("merchantName").getAsString(), text(host, R.id.merchant_name_tv));
        // The credit figures come from a later answer, so the checks wait until the line's text is
        // no longer empty.
        waitFor(() -> !"".equals(text(host, R.id.tv_white_bar)));
        assertEquals("5000.0", text(host, R.id.tv_white_bar));       // 白条额度
        assertEquals("680.0", text(host, R.id.tv_used_white_bar));   // 已使用
        // The three figures agree with each other: the 5000.0 line less 680.0 used leaves 4320.0.
        assertEquals("4320.0", text(host, R.id.merchant_income_txt)); // 可用余额

        host.findViewById(R.id.ll_blank_note).performClick();
        // The click must start the bill screen; its intent is reused to build the page.
        Intent bill = next(host);
        assertEquals(MyBillActivity.class.getName(), bill.getComponent().getClassName());

        // 白条账单：本月欠款来自 getMerchantBill 的回答（空账单的初值是 "0"）
        MyBillActivity page = Robolectric.buildActivity(MyBillActivity.class, bill).setup().get();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rv_layout);
        // Measuring and laying out happen inside the wait, so each retry lays the rows out again
        // after the answer arrives.
        waitFor(() -> {
            // An AT_MOST height of 5000 leaves room for every row, so the footer is laid out and
            // is the last child.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, 5000);
            View footer = rows.getChildAt(rows.getChildCount() - 1);
            // The footer is null until layout has produced a child; the check guards that before
            // reading its total.
            return footer != null && "0.00元".equals(((TextView) footer.findViewById(R.id.tv_stock_total)).getText().toString());
        });
    }

    @Test
    public void couponsOpenFromMineAndListTheUsableOnes() throws Exception {
        // Only the login is needed here; the coupon list is read from the backend for this
        // merchant.
        App.user = new Gson().fromJson(backend.data.getAsJsonArray("s_merchants").get(0), User.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainMineFragment()).commitNow();
        host.findViewById(R.id.ll_my_discount_coupon_mine).performClick();

        CouponActivity page = Robolectric.buildActivity(CouponActivity.class, next(host)).setup().get();
        CouponFragment usable = (CouponFragment) page.getSupportFragmentManager().getFragments().get(0); // 第一页：可使用
        // Waits for the first row, then asserts the exact count, so a list that keeps growing
        // still fails.
        waitFor(() -> usable.adapter.getCount() > 0);
        assertEquals(1, usable.adapter.getCount()); // 可使用：只有 C001
        // getView with no recycled view and no parent inflates a fresh row, which is enough to
        // read its text.
        TextView name = (TextView) usable.adapter.getView(0, null, null).findViewById(R.id.tv_name_coupon);
        assertEquals("博世品牌券", name.getText().toString());
    }
}

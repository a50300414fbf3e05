/*
 * Tests the overstock order list: shipping an order through its confirmation dialog, then opening
 * that order's detail. The detail Intent is captured first because the row leaves the list once
 * the order is shipped. The stored order in the backend's car_shelf_orders is polled until its
 * state becomes 2.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bh.biz.R;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 积压库存订单: ship an order sold, see an order's lines. */
public class ShelfOrderTest extends RennotiaTest {

    /**
     * Returns the first dialog fragment whose dialog exists, or null so waitFor can poll until it
     * appears.
     */
    private static DialogFragment dialog(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void shippingAnOrderMovesItOnAndItsLinesShow() throws Exception {
        OrderViewActivity orders = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
        waitFor(() -> findText(orders, "订单号  SH20240506001") != null);
        // The order number's text view sits directly in the row, so its parent gives access to the
        // row's buttons.
        View row = (View) findText(orders, "订单号  SH20240506001").getParent();
        row.findViewById(R.id.ll_root_order_view).performClick();
        Intent toDetail = next(orders);

        row.findViewById(R.id.tv_ok_order_view).performClick();
        waitFor(() -> dialog(orders) != null);
        findText(dialog(orders).getDialog().getWindow().getDecorView(), "确定").performClick();
        // The order is read again at each poll, so the wait sees the backend's change to its
        // state.
        JsonObject order = backend.data.getAsJsonArray("car_shelf_orders").get(0).getAsJsonObject();
        waitFor(() -> order.get("state").getAsInt() == 2);
        waitFor(() -> findText(orders, "订单号  SH20240506001") == null);

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
        waitFor(() -> findText(detail, "机油滤清器滤芯") != null);
        assertEquals(2, order.get("state").getAsInt());
    }
}

/*
 * Drives the order detail screen in two ways. Opened with an encodeId extra, the screen raises a
 * confirm dialog at once, and confirming it sets order o3 to confirm in the backend. Opened by
 * orderId for the cancelled order o6, its cancel button reads as delete, and confirming removes
 * the order. Each test waits for the state label to load and then for the screen to finish before
 * it checks the backend data.
 */
package com.talletia.business.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Older detail screen: a delivery is received by scanning its QR code; a cancelled order is deleted. */
public class SupplyOrderDetailActivityTest extends TalletiaTest {

    @Before
    public void signedIn() {
        App.syncUser(ctx);
    }

    /**
     * Finds an order by id in the backend's orders array; null means no order has that id, which
     * is what the delete test expects afterwards.
     */
    private JsonObject order(String id) {
        for (JsonElement e : backend.data.getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Builds the screen with default_order "1" and the given orderId, and returns only once the
     * state label shows the expected text, so callers act on loaded data.
     */
    private SupplyOrderDetailActivity open(String id, String state) throws Exception {
        SupplyOrderDetailActivity screen = Robolectric.buildActivity(SupplyOrderDetailActivity.class,
                new Intent().putExtra("default_order", "1").putExtra("orderId", id)).setup().get();
        TextView shown = screen.findViewById(R.id.order_state);
        waitFor(() -> state.equals(shown.getText().toString()));
        return screen;
    }

    /**
     * Presses the right-hand button of the most recent dialog; if no dialog has been shown,
     * getLatestDialog gives null and this throws.
     */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dmb_right_btn).performClick();
    }

    @Test
    public void scannedDeliveryIsReceived() throws Exception {
        SupplyOrderDetailActivity screen = Robolectric.buildActivity(SupplyOrderDetailActivity.class,
                new Intent().putExtra("encodeId", "jfsy/wo3")).setup().get();
        TextView shown = screen.findViewById(R.id.order_state);
        waitFor(() -> "订单状态：待收货".equals(shown.getText().toString()));
        // The order number and the receiver name are read only after the state wait, so they come
        // from the same load.
        assertEquals("订单编号：SO2025061003", ((TextView) screen.findViewById(R.id.order_id)).getText().toString());
        assertEquals("张三", ((TextView) screen.findViewById(R.id.shou_user_name_txt)).getText().toString());
        confirm(); // the scan asks at once
        waitFor(screen::isFinishing);
        // Receiving the scanned delivery is checked on order o3, whose orderState must now be
        // confirm.
        assertEquals("confirm", order("o3").get("orderState").getAsString());
    }

    @Test
    public void cancelledOrderIsDeleted() throws Exception {
        SupplyOrderDetailActivity screen = open("o6", "订单状态：已取消");
        TextView del = screen.findViewById(R.id.btn_cancel);
        assertEquals("删除订单", del.getText().toString());
        // Pressing delete only raises the dialog; confirm() is what carries the deletion through.
        del.performClick();
        confirm();
        waitFor(screen::isFinishing);
        assertNull(order("o6"));
    }
}

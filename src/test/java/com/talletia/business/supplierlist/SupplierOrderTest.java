/*
 * Opens the sale-order detail screen for order 501 and checks what it shows and whether delivery
 * is offered. The state() helper reads the first order in the backend's purchase_saleOrders array.
 * Each test therefore checks the effect of the screen's requests on the stored order, not only on
 * the UI.
 */
package com.talletia.business.supplierlist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.talletia.business.TalletiaTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The supplier opens a paid sale order, sees its goods and waybill, and starts the delivery. */
public class SupplierOrderTest extends TalletiaTest {

    @Before
    public void supplierSignedIn() {
        App.syncUser(ctx);
    }

    private String state() {
        return backend.data.getAsJsonArray("purchase_saleOrders").get(0).getAsJsonObject().get("orderState").getAsString();
    }

    @Test
    public void paidOrderIsShownAndDelivered() throws Exception {
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("id", 501L)).setup().get();
        TextView waybill = screen.findViewById(R.id.wl_info);
        // The waybill text comes from a later request, so the test waits for it before reading the
        // other fields.
        waitFor(() -> "快件已揽收".equals(waybill.getText().toString()));
        assertEquals("订单状态 : 付款成功", ((TextView) screen.findViewById(R.id.orderState)).getText().toString());
        assertEquals(1, ((ListViewItem) screen.findViewById(R.id.lv_item)).getAdapter().getCount());

        View deliver = screen.findViewById(R.id.bnt_distribution1);
        assertEquals(View.VISIBLE, deliver.getVisibility());
        deliver.performClick();
        // The delivery click opens a confirmation dialog, and button2 in it confirms. After that
        // the button is expected to go GONE and the stored state to become delivery.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        waitFor(() -> deliver.getVisibility() == View.GONE);
        assertEquals("delivery", state());
    }

    @Test
    public void orderNotPaidCannotBeDelivered() throws Exception {
        // The stored order is made unpaid before the screen loads it.
        backend.data.getAsJsonArray("purchase_saleOrders").get(0).getAsJsonObject().addProperty("orderState", "unpay");
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("id", 501L)).setup().get();
        // distributionClick is called directly, so the refusal path is reached without depending
        // on the button's visibility. The refusal comes back as a toast, and the stored state
        // stays unpay.
        screen.distributionClick(501L, screen.findViewById(R.id.bnt_distribution1));
        waitFor(() -> "订单当前不能配送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpay", state());
    }
}

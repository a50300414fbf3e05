/*
 * Covers invoice applications for finished orders that have none yet. Checking two orders sends
 * their numbers and summed amount to ApplyInvoiceActivity, fill completes the form, and submitting
 * writes an application that the orders then point to. A search clears the checked orders. The
 * backend refuses an unfinished order or one already invoiced, and adds no application for either.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.OrdersTest;
import com.bh.biz.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Apply for an invoice on finished orders; an order is invoiced once. */
public class InvoiceTest extends OrdersTest {

    /**
     * Types a unit name and tax number, then opens the delivery popup and picks the code option.
     * The first test finds that choice saved as deliveryMethod "2".
     */
    ApplyInvoiceActivity fill(Intent intent) {
        ApplyInvoiceActivity apply = start(ApplyInvoiceActivity.class, intent);
        ((EditText) apply.findViewById(R.id.et_name_of_unit)).setText("上海博华汽车配件有限公司");
        ((EditText) apply.findViewById(R.id.et_unit_tax_number)).setText("91310000MA1K000001");
        apply.findViewById(R.id.tv_type_delivery).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delivery_code).performClick();
        return apply;
    }

    @Test
    public void appliesForAnInvoiceOnFinishedOrders() throws Exception {
        InvoiceManagementActivity orders = start(InvoiceManagementActivity.class, new Intent());
        RecyclerView rv = orders.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(rv) == 2);                            // o1, o2: finished, not invoiced
        row(rv, "SO2025060101").findViewById(R.id.ll_root_parent_invoice).performClick();
        row(rv, "SO2025060502").findViewById(R.id.ll_root_parent_invoice).performClick();
        orders.findViewById(R.id.tv_payment_collection_history).performClick();
        // shadowNext keeps the intent across polls, so it is read from lastNext once the wait
        // ends.
        waitFor(() -> shadowNext(orders) != null);
        Intent intent = lastNext;
        assertEquals("SO2025060101,SO2025060502", intent.getStringExtra("orderIds"));
        // The two checked orders together come to 750, sent as a double and saved by the backend
        // as "750.00".
        assertEquals(750.0, intent.getDoubleExtra("money", 0), 0.001);

        ApplyInvoiceActivity apply = fill(intent);
        apply.findViewById(R.id.tv_submit_invoice).performClick();
        waitFor(() -> backend.data.getAsJsonArray("o_invoiceApplies").size() == 2);
        JsonObject applied = backend.data.getAsJsonArray("o_invoiceApplies").get(1).getAsJsonObject();
        assertEquals("750.00", applied.get("money").getAsString());
        assertEquals("2", applied.get("deliveryMethod").getAsString());
        // The new application's id is written onto o1. The list then empties because no finished
        // order is left without an invoice.
        assertEquals(applied.get("id").getAsString(), order("o1").get("invoiceApplyId").getAsString());
        waitFor(() -> count(rv) == 0);                             // the list refreshes: nothing left to invoice
    }

    @Test
    public void searchClearsTheCheckedOrders() throws Exception {
        InvoiceManagementActivity orders = start(InvoiceManagementActivity.class, new Intent());
        RecyclerView rv = orders.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(rv) == 2);
        row(rv, "SO2025060101").findViewById(R.id.ll_root_parent_invoice).performClick();
        assertTrue(orders.findViewById(R.id.tv_payment_collection_history).isEnabled());
        ((EditText) orders.findViewById(R.id.et_search_bar)).setText("SO2025060");
        waitFor(() -> count(rv) == 2);
        // Typing a search reloads the list and drops the checks, so the apply button turns
        // disabled. A click on it must neither show a dialog nor start a screen.
        assertFalse(orders.findViewById(R.id.tv_payment_collection_history).isEnabled());
        orders.findViewById(R.id.tv_payment_collection_history).performClick();
        answerAll();
        assertFalse(dialog().isShowing());
        assertEquals(null, next(orders));
    }

    @Test
    public void onlyFinishedOrdersNotYetInvoicedCanBeInvoiced() throws Exception {
        ApplyInvoiceActivity unfinished = fill(new Intent().putExtra("orderIds", "SO2025061003").putExtra("money", 150.0));
        unfinished.findViewById(R.id.tv_submit_invoice).performClick();
        waitFor(() -> toast().contains("订单SO2025061003未完成，不能开票"));

        ApplyInvoiceActivity twice = fill(new Intent().putExtra("orderIds", "SO2025052005").putExtra("money", 300.0));
        twice.findViewById(R.id.tv_submit_invoice).performClick();
        waitFor(() -> toast().contains("订单SO2025052005已申请开票"));
        // Both refusals leave only the one application already in the data.
        assertEquals(1, backend.data.getAsJsonArray("o_invoiceApplies").size());
    }

    private Intent lastNext;

    /**
     * next may give null on a later poll once the intent has been taken, so the last non-null
     * intent is kept in lastNext and returned instead.
     */
    private Intent shadowNext(android.app.Activity a) {
        Intent i = next(a);
        if (i != null) {
            lastNext = i;
        }
        return lastNext;
    }
}

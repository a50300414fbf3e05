/*
 * Opens the invoice record list and taps its one record to reach InvoiceDetailActivity, then
 * checks the type, amount and email fields. It then follows the included-orders link, which must
 * pass the record id "inv1" as merchantInvoiceApplyId and list the single order that invoice
 * covers.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.OrdersTest;
import com.bh.biz.R;

import org.junit.Test;

/** Invoice records, an invoice's detail and the orders it covers. */
public class InvoiceRecordTest extends OrdersTest {

    @Test
    public void invoiceRecordShowsItsDetailAndIncludedOrders() throws Exception {
        BillingRecordActivity records = start(BillingRecordActivity.class, new Intent());
        RecyclerView rv = records.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(rv) == 1);
        row(rv, "上海博华汽车配件有限公司").findViewById(R.id.ll_root_parent_invoice).performClick();
        InvoiceDetailActivity detail = start(InvoiceDetailActivity.class, next(records));
        assertEquals("增值税普通电子发票", ((TextView) detail.findViewById(R.id.tv_type_invoice)).getText().toString());
        // The amount is shown with two decimals and a currency suffix, here 300 as "300.00元".
        assertEquals("300.00元", ((TextView) detail.findViewById(R.id.tv_invoice_amount)).getText().toString());
        assertEquals("bill@bohua.example", ((TextView) detail.findViewById(R.id.tv_email_address1)).getText().toString());

        detail.findViewById(R.id.tv_included_order).performClick();
        Intent included = next(detail);
        assertEquals("inv1", included.getStringExtra("merchantInvoiceApplyId"));
        IncludedOrderActivity orders = start(IncludedOrderActivity.class, included);
        RecyclerView list = orders.findViewById(R.id.rcv_data_list);
        // The covered orders load from the backend, so the test waits for the single row.
        waitFor(() -> count(list) == 1);
        assertTrue(text(rows(list).get(0)).contains("订单号：SO2025052005"));
    }
}

package com.talletia.business.supplierlist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.talletia.business.L2Test;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J32: the supplier opens a paid sale order, sees its goods and waybill, and starts the delivery. */
public class SupplierOrderTest extends L2Test {

    @Before
    public void supplierSignedIn() {
        App.syncUser(ctx);
    }

    /** The screen sets its content before its base class is created, so its window holds the layout twice: the live copy is the last. */
    private static View live(View v, int id) {
        View found = v.getId() == id ? v : null;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View c = live(((android.view.ViewGroup) v).getChildAt(i), id);
                found = c != null ? c : found;
            }
        }
        return found;
    }

    private String state() {
        return backend.data.getAsJsonArray("l2b_saleOrders").get(0).getAsJsonObject().get("orderState").getAsString();
    }

    @Test
    public void paidOrderIsShownAndDelivered() throws Exception {
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("id", 501L)).setup().get();
        View root = screen.getWindow().getDecorView();
        TextView waybill = (TextView) live(root, R.id.wl_info);
        waitFor(() -> "快件已揽收".equals(waybill.getText().toString()));
        assertEquals("订单状态 : 付款成功", ((TextView) live(root, R.id.orderState)).getText().toString());
        assertEquals(1, ((ListViewItem) live(root, R.id.lv_item)).getAdapter().getCount());

        View deliver = live(root, R.id.bnt_distribution1);
        assertEquals(View.VISIBLE, deliver.getVisibility());
        deliver.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        waitFor(() -> deliver.getVisibility() == View.GONE);
        assertEquals("delivery", state());
    }

    @Test
    public void orderNotPaidCannotBeDelivered() throws Exception {
        backend.data.getAsJsonArray("l2b_saleOrders").get(0).getAsJsonObject().addProperty("orderState", "unpay");
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("id", 501L)).setup().get();
        screen.distributionClick(501L, live(screen.getWindow().getDecorView(), R.id.bnt_distribution1));
        waitFor(() -> "订单当前不能配送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpay", state());
    }
}

/*
 * Exercises the supply order list against the backend's orders: listing all seven, paying an added
 * unpaid order, and following a delivery on the map. unpaid() copies the fourth stored order into
 * an eighth one, with id o9 and unpaid states. Its pay button leads to the pay screen, where
 * choosing Alipay finishes the screen, leaves the order unpaid and sets the static show_ok flag.
 * That flag is reset before each test so that a payment in one test cannot show up in another.
 */
package com.talletia.business.supply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.view.View;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.JsonObject;
import com.bh.biz.widget.StarBar;
import com.talletia.business.TalletiaTest;
import com.talletia.business.map.DrivingRouteSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** My supply orders: listed by state; an unpaid order goes to the pay screen; Alipay can't pay here. */
public class SupplyOrdersTest extends TalletiaTest {

    @Before
    public void signedIn() {
        App.syncUser(ctx);
        // show_ok is static, so it outlives each test; clearing it here lets the Alipay test prove
        // that its own payment set it.
        SupplyOrderListActivity.show_ok = false;
    }

    /** An order placed and not yet paid (as tryCreateOrder leaves it). */
    private JsonObject unpaid() {
        // deepCopy leaves the stored fourth order untouched; only the copy gets the new id, pay id
        // and unpaid states.
        JsonObject o = backend.data.getAsJsonArray("orders").get(3).getAsJsonObject().deepCopy();
        o.addProperty("id", "o9");
        o.addProperty("payId", "PB9");
        o.addProperty("orderState", "unpay");
        o.addProperty("payState", "unpay");
        // The copy's first goods line gets warehouse goods id "1" and a count of 1, as a freshly
        // placed order would have.
        o.getAsJsonArray("orderDetail").get(0).getAsJsonObject().addProperty("warehouseGoodsId", "1");
        o.getAsJsonArray("orderDetail").get(0).getAsJsonObject().addProperty("goodsNum", 1);
        // The copy is appended before any screen is built, which is why the Alipay test waits for
        // eight rows instead of seven.
        backend.data.getAsJsonArray("orders").add(o);
        return o;
    }

    @Test
    public void ordersAreListed() throws Exception {
        SupplyOrderListActivity screen = Robolectric.buildActivity(SupplyOrderListActivity.class, new Intent().putExtra("ordreType", "0")).setup().get();
        // The wait checks the adapter for null before counting, because it may not exist yet when
        // the condition is first read.
        waitFor(() -> screen.all_fragment.adapter != null && screen.all_fragment.adapter.getCount() == 7);
        assertEquals("SO2025062507", screen.all_fragment.adapter.getItem(0).getPayId());
    }

    @Test
    public void unpaidOrderPaidWithAlipayStaysUnpaid() throws Exception {
        JsonObject order = unpaid();
        SupplyOrderListActivity screen = Robolectric.buildActivity(SupplyOrderListActivity.class, new Intent().putExtra("ordreType", "0")).setup().get();
        waitFor(() -> screen.all_fragment.adapter != null && screen.all_fragment.adapter.getCount() == 8);
        // Row 0 is inflated off-screen, and its btn3 must carry the pay label before it is
        // clicked.
        TextView pay = screen.all_fragment.adapter.getView(0, null, new FrameLayout(screen)).findViewById(R.id.btn3);
        assertEquals("去付款", pay.getText().toString());
        pay.performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupplyGoPayActivity.class.getName(), next.getComponent().getClassName());
        // origin carries the order amount as a two-decimal string, here 88.00.
        assertEquals("88.00", next.getStringExtra("origin"));

        SupplyGoPayActivity payScreen = Robolectric.buildActivity(SupplyGoPayActivity.class, next).setup().get();
        payScreen.findViewById(R.id.ll_alipay).performClick();
        // Alipay is selected first and then commit is pressed; afterwards the order is still
        // unpay, and show_ok records that the pay screen went through its commit.
        payScreen.findViewById(R.id.btn_commit).performClick();
        waitFor(payScreen::isFinishing);
        assertEquals("unpay", order.get("orderState").getAsString());
        assertEquals(true, SupplyOrderListActivity.show_ok);
    }

    /** The delivery of an order followed on the map screen (opened from the list row) and rated. */
    @Test
    public void deliveryIsFollowedAndRated() throws Exception {
        SupplyOrderListActivity screen = Robolectric.buildActivity(SupplyOrderListActivity.class, new Intent().putExtra("ordreType", "0")).setup().get();
        waitFor(() -> screen.all_fragment.adapter != null && screen.all_fragment.adapter.getCount() == 7);
        // Scans the rows for pay id SO2025061003; the loop has no bound, so it depends on that
        // order being among the seven listed.
        int row = 0;
        while (!"SO2025061003".equals(screen.all_fragment.adapter.getItem(row).getPayId())) {
            row++;
        }
        // btn4 on that row starts the map screen, and its intent is taken straight after the click
        // with no wait.
        screen.all_fragment.adapter.getView(row, null, new FrameLayout(screen)).findViewById(R.id.btn4).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        DrivingRouteSearchActivity map = Robolectric.buildActivity(DrivingRouteSearchActivity.class, next).setup().get();
        androidx.recyclerview.widget.RecyclerView traces = map.findViewById(R.id.rv_layout);
        // The delivery's five trace entries must have loaded before the rating button's visibility
        // is checked.
        waitFor(() -> traces.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_evaluate_submit).getVisibility());

        ((StarBar) map.findViewById(R.id.starBar)).setStarMark(4);
        map.findViewById(R.id.tv_evaluate_submit).performClick();
        // The four stars end up on the stored order at index 2 as its commentTaste, and the wait
        // ends when that value reaches 4.
        waitFor(() -> backend.data.getAsJsonArray("orders").get(2).getAsJsonObject().get("commentTaste").getAsInt() == 4);
    }
}

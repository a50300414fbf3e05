/*
 * Checks that the supply home restores the merchant's cart from the server and sends cart changes
 * back. Before each test, the backend's supply_carts holds under key 1 a cart with goods id 2 at
 * count 2. serverCart reads that cart's items map of goods id to count. The static ShopCart is
 * emptied first, so only the server's copy can fill it.
 */
package com.talletia.business.supply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talletia.business.TalletiaTest;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.newui.SupplyMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The supply home brings back the merchant's cart kept by the server, and sends the cart's changes back. */
public class SupplyHomeTest extends TalletiaTest {

    @Before
    public void cartOnServer() {
        App.syncUser(ctx);
        ShopCart.removeAll();
        backend.data.add("supply_carts", JsonParser.parseString("{\"1\":{\"updateTime\":5,\"items\":{\"2\":2}}}"));
    }

    private JsonObject serverCart() {
        return backend.data.getAsJsonObject("supply_carts").getAsJsonObject("1").getAsJsonObject("items");
    }

    @Test
    public void cartIsKeptPerMerchant() throws Exception {
        Robolectric.buildActivity(SupplyMainActivity.class).setup().get();
        waitFor(() -> ShopCart.getCartCount() == 2);
        assertEquals("博世点火线圈", ShopCart.getCarItems().get(0).srcItem.getName());
        // Two of goods 2 at 230.00 each gives 460.00.
        assertEquals("460.00", ShopCart.getCartPrice());

        SupplyActivity list = Robolectric.buildActivity(SupplyActivity.class, new Intent()
                .putExtra("preType", 0L).putExtra("firstItemTypeId", 0L).putExtra("secondItemTypeId", 0L)).setup().get();
        waitFor(() -> list.adapter.getCount() == 4);
        // Goods id 1 is found by scanning all four rows, since the test does not rely on the
        // catalogue's row order.
        for (int i = 0; i < 4; i++) {
            if (list.adapter.getItem(i).getId() == 1) {
                list.adapter.getView(i, null, new FrameLayout(list)).findViewById(R.id.ll_add).performClick();
            }
        }
        // Advances the main looper by 21 seconds so that any cart sync posted within that time
        // runs before the server copy is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        waitFor(() -> serverCart().has("1"));
        assertEquals(1, serverCart().get("1").getAsInt());
        // Goods 2 keeps its restored count, so the upload carries the whole cart, not only the new
        // line.
        assertEquals(2, serverCart().get("2").getAsInt());
    }

    /** The first category group has no types yet; the screen says so and stops loading. */
    @Test
    public void anEmptyFirstGroupEndsTheLoading() throws Exception {
        // Removes every stored type in group 1, which leaves the first group empty.
        backend.data.getAsJsonArray("b_itemTypes").asList().removeIf(t -> "1".equals(t.getAsJsonObject().get("groupId").getAsString()));
        Robolectric.buildActivity(SupplyMainActivity.class).setup().get();
        waitFor(() -> "该分类暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be dismissed once the empty group has been reported.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Covers the item detail screen and its ladder pricing, plus the minimum order quantity in the
 * catalogue. goods(id) reads b_goods at index id - 1, so the stored goods are expected in id
 * order. type drives the number-pad dialog that a tap on the detail's name opens. ShopCart is
 * static and is emptied before each test, so every cart price starts from zero.
 */
package com.talletia.business.supply;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.Gson;
import com.talletia.business.TalletiaTest;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A supply item's detail with its ladder prices; the count typed on the number pad prices the cart. */
public class SupplyItemDetailTest extends TalletiaTest {

    @Before
    public void emptyCart() {
        App.syncUser(ctx);
        ShopCart.removeAll();
    }

    private SupplyItem goods(int id) {
        // Goods 1 is element 0. An id beyond the array's size throws IndexOutOfBoundsException.
        return new Gson().fromJson(backend.data.getAsJsonArray("b_goods").get(id - 1), SupplyItem.class);
    }

    /** Clears the open number pad, types the digits and confirms. */
    private void type(String digits) {
        Dialog pad = ShadowDialog.getLatestDialog();
        // Four deletes clear up to four digits already on the pad, so the typed count replaces the
        // old one instead of being appended to it.
        for (int i = 0; i < 4; i++) {
            pad.findViewById(R.id.wni_del).performClick();
        }
        for (char c : digits.toCharArray()) {
            // Each digit maps to a view id named wni_ followed by that digit, looked up by name at
            // run time.
            int id = ctx.getResources().getIdentifier("wni_" + c, "id", ctx.getPackageName());
            pad.findViewById(id).performClick();
        }
        pad.findViewById(R.id.wni_ok).performClick();
    }

    @Test
    public void detailShowsPriceAndLadderPricesTheCart() throws Exception {
        SupplyItemDetaiActivity detail = Robolectric.buildActivity(SupplyItemDetaiActivity.class,
                new Intent().putExtra("item", goods(1))).setup().get();
        // The ladder prices arrive after setup, and two tiers are expected before any pricing is
        // tested.
        waitFor(() -> detail.supplyitem.getItemLadderPrices() != null && detail.supplyitem.getItemLadderPrices().size() == 2);
        assertEquals("¥ 55.00/个", ((TextView) detail.findViewById(R.id.tv_item_price)).getText().toString());

        detail.findViewById(R.id.ll_add).performClick();
        assertEquals("共1件", ((TextView) detail.findViewById(R.id.as_shop_cart).findViewById(R.id.shopcart_allcount)).getText().toString());
        // One item at the base price of 55.00.
        assertEquals("55.00", ShopCart.getCartPrice());

        // 10 or more: 50.00 each; 50 or more: 48.00 each
        detail.findViewById(R.id.tv_name).performClick();
        // 10 × 50.00 = 500.00: once the count reaches a tier, the tier's price replaces the base
        // price.
        type("10");
        assertEquals("500.00", ShopCart.getCartPrice());
        // Clicking the name opens the number pad again for a new count.
        detail.findViewById(R.id.tv_name).performClick();
        // 50 × 48.00 = 2400.00, because the 50 tier wins over the 10 tier.
        type("50");
        assertEquals("2400.00", ShopCart.getCartPrice());
    }

    /** Opened by its warehouse goods id alone, the detail still shows and the item goes into the cart. */
    @Test
    public void detailOpensFromTheItemId() throws Exception {
        // Only the id is passed, so the screen must fetch the goods itself; the wait is on the
        // price that fetch fills in.
        SupplyItemDetaiActivity detail = Robolectric.buildActivity(SupplyItemDetaiActivity.class,
                new Intent().putExtra("supplyItemId", 1)).setup().get();
        TextView price = detail.findViewById(R.id.tv_item_price);
        waitFor(() -> "¥ 55.00/个".equals(price.getText().toString()));
        detail.findViewById(R.id.ll_add).performClick();
        assertEquals("55.00", ShopCart.getCartPrice());
    }

    /** Goods with a minimum order quantity go in and out of the cart by that quantity. */
    @Test
    public void minimumOrderQuantityIsKept() throws Exception {
        // Sets minSales to 5 on the first stored goods, id 1, before the catalogue loads it.
        backend.data.getAsJsonArray("b_goods").get(0).getAsJsonObject().addProperty("minSales", 5);
        SupplyActivity list = Robolectric.buildActivity(SupplyActivity.class, new Intent()
                .putExtra("preType", 0L).putExtra("firstItemTypeId", 0L).putExtra("secondItemTypeId", 0L)).setup().get();
        waitFor(() -> list.adapter.getCount() == 4);
        int row = 0;
        // Searches for the row of goods id 1; an absent id would run past the end and throw.
        while (list.adapter.getItem(row).getId() != 1) {
            row++;
        }
        list.adapter.getView(row, null, new FrameLayout(list)).findViewById(R.id.ll_add).performClick();
        // One tap adds the minimum of 5, not 1.
        assertEquals(5, ShopCart.getCartCount());

        // 5 × 55.00 = 275.00.
        assertEquals("275.00", ShopCart.getCartPrice());
        list.adapter.getView(row, null, new FrameLayout(list)).findViewById(R.id.ll_sub).performClick();
        // One tap on minus removes all five at once; the count goes straight to 0 rather than to
        // 4.
        assertEquals(0, ShopCart.getCartCount());
    }
}

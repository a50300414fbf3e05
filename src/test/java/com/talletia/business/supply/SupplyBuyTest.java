/*
 * Walks the supply purchase flow: catalogue, cart, checkout, and paying from the merchant's
 * balance with a pay password. ShopCart is static and outlives each activity, so the setup empties
 * it and saves the merchant's balance to the user store before every test. Helpers build the
 * catalogue with type ids 0 and wait for its four goods, add goods by name, and drive checkout up
 * to the password dialog. newOrder finds the order the flow placed by its payId prefix. Results
 * are read from the backend's orders and the merchant record, whose money starts at 5000.00.
 */
package com.talletia.business.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;
import com.talletia.business.supply.bean.ShopCart;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import backend.Backend;

/** The catalogue lists the goods, one goes to the cart, the cart is ordered and paid from the balance. */
public class SupplyBuyTest extends TalletiaTest {

    @Before
    public void emptyCart() {
        // the signed-in merchant's record as the login keeps it, balance included
        com.bh.biz.utils.UserUtil.saveData(ctx, "money", merchant().get("money").getAsString());
        App.syncUser(ctx);
        // Cleared every time, because cart lines left by an earlier test would change the counts
        // and prices asserted here.
        ShopCart.removeAll();
        ShopCart.clearSubmitItems();
        // A delivery address chosen in an earlier test would otherwise carry over into checkout.
        ShopCart.supplyAddress = null;
    }

    /** The catalogue as its callers open it (type ids 0: every category, cheapest first). */
    private SupplyActivity catalogue() throws Exception {
        SupplyActivity list = Robolectric.buildActivity(SupplyActivity.class, new Intent()
                .putExtra("preType", 0L).putExtra("firstItemTypeId", 0L).putExtra("secondItemTypeId", 0L)).setup().get();
        // The catalogue holds four goods. Callers find rows by name or id, so row order does not
        // matter.
        waitFor(() -> list.adapter.getCount() == 4);
        return list;
    }

    /** Taps "+" on the row of the goods with this name. */
    private void add(SupplyActivity list, String name) {
        // Every row with a matching name is tapped, so a name repeated in the catalogue would add
        // once per row.
        for (int i = 0; i < list.adapter.getCount(); i++) {
            if (list.adapter.getItem(i).getName().equals(name)) {
                // A fresh row for position i is inflated with a throwaway FrameLayout as parent,
                // and its add view is clicked.
                list.adapter.getView(i, null, new FrameLayout(list)).findViewById(R.id.ll_add).performClick();
            }
        }
    }

    private void catalogueWithOneInCart() throws Exception {
        add(catalogue(), "博世火花塞");
    }

    private JsonObject newOrder() {
        for (JsonElement e : backend.data.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("payId").getAsString().startsWith("PB")) {
                return e.getAsJsonObject();
            }
        }
        // Returns null until the checkout has placed its order, so each wait tests for null before
        // reading a field.
        return null;
    }

    @Test
    public void catalogueAddsToCart() throws Exception {
        SupplyActivity list = catalogue();
        add(list, "博世火花塞");
        add(list, "博世火花塞");
        // Two taps on the same goods give a count of 2. At 55.00 each, the total is 110.00.
        assertEquals(2, ShopCart.getCartCount());
        assertEquals("博世火花塞", ShopCart.getCarItems().get(0).srcItem.getName());
        assertEquals("110.00", ShopCart.getCartPrice());
        assertEquals("共2件", ((TextView) list.shopcart_layout.findViewById(R.id.shopcart_allcount)).getText().toString());
    }

    @Test
    public void goodsOutOfStockStayOutOfCart() throws Exception {
        // This goods has no stock to sell, so the add is refused with a toast and the cart count
        // stays 0.
        add(catalogue(), "曼牌机油滤");
        assertEquals(0, ShopCart.getCartCount());
        assertEquals("已超出库存", ShadowToast.getTextOfLatestToast());
    }

    /** The cart opens empty; back from the catalogue it opens, the goods added there are listed. */
    @Test
    public void goodsAddedFromAnEmptyCartShowOnReturn() throws Exception {
        // The cart's controller is kept so the cart can be paused and resumed around the catalogue
        // visit.
        ActivityController<ShopCartActivity2> opened = Robolectric.buildActivity(ShopCartActivity2.class, new Intent().putExtra("type", 0)).setup();
        ShopCartActivity2 cart = opened.get();
        cart.findViewById(R.id.buttonEmpty).performClick();
        // Pausing before the catalogue and resuming after it is the lifecycle on which the cart is
        // expected to reload its lines.
        opened.pause();
        catalogueWithOneInCart();
        opened.resume();
        // Two models appear for the one goods added; every checkout path in this class waits on
        // the same count.
        waitFor(() -> cart.adapter.getModels().size() == 2);
        assertEquals(View.VISIBLE, cart.as_shop_cart.getVisibility());
    }

    /** Cart → checkout (split by warehouse) → order placed → paid with the pay password from the balance. */
    @Test
    public void cartIsOrderedAndPaidFromBalance() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // the app's frame, which shows the paid toast
        catalogueWithOneInCart();
        ShopCartActivity2 cart = Robolectric.buildActivity(ShopCartActivity2.class, new Intent().putExtra("type", 0)).setup().get();
        waitFor(() -> cart.adapter.getModels().size() == 2);
        cart.as_shop_cart.findViewById(R.id.shopcart_okBtn).performClick();
        // The OK button only starts the checkout activity. Robolectric records the intent, and the
        // next screen is built from it by hand.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrderActivity2.class.getName(), next.getComponent().getClassName());

        SubmitOrderActivity2 submit = Robolectric.buildActivity(SubmitOrderActivity2.class, next).setup().get();
        View commit = submit.findViewById(R.id.btn_commit);
        // The test waits for commit to become visible before any click, so it never clicks a
        // hidden button.
        waitFor(() -> commit.getVisibility() == View.VISIBLE);
        assertEquals("¥55.00", ((TextView) submit.findViewById(R.id.w_all_price)).getText().toString());
        // ll_yuer selects the balance as the way to pay, which the stored payType of balance
        // confirms at the end.
        submit.findViewById(R.id.ll_yuer).performClick();
        commit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password)).setText("123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_pay).performClick();
        // The order is stored unpaid first, then paid. The wait is on the stored state first and
        // then on the screen closing.
        waitFor(() -> newOrder() != null && "pay".equals(newOrder().get("orderState").getAsString()));
        waitFor(() -> submit.isFinishing());

        assertEquals("55.00", newOrder().get("actualCost").getAsString());
        assertEquals("balance", newOrder().get("payType").getAsString());
        // 5000.00 - 55.00 = 4945.00.
        assertEquals("4945.00", merchant().get("money").getAsString());
    }

    /** The top-up hint fails after the prices came: the order can still be paid. */
    @Test
    public void aFailedTopUpHintStillOffersThePay() throws Exception {
        // The normal handler is saved so finally can put it back whether the test passes or fails.
        Backend.Route hint = backend.route("/rechargeController.do?getGiveMaxWorthTotal");
        CountDownLatch priced = new CountDownLatch(1);
        // The handler blocks on the latch until the total has shown and then throws. This makes
        // the hint fail after the prices are in, not before.
        backend.on("/rechargeController.do?getGiveMaxWorthTotal", r -> {
            holdUntil(priced);
            throw new IllegalStateException("down");
        });
        try {
            catalogueWithOneInCart();
            ShopCartActivity2 cart = Robolectric.buildActivity(ShopCartActivity2.class, new Intent().putExtra("type", 0)).setup().get();
            waitFor(() -> cart.adapter.getModels().size() == 2);
            cart.as_shop_cart.findViewById(R.id.shopcart_okBtn).performClick();
            SubmitOrderActivity2 submit = Robolectric.buildActivity(SubmitOrderActivity2.class, shadowOf(cart).getNextStartedActivity()).setup().get();
            TextView total = submit.findViewById(R.id.w_all_price);
            waitFor(() -> "¥55.00".equals(total.getText().toString()));
            // Releasing the latch lets the hint request fail now that the total is on screen. The
            // commit button must still appear.
            priced.countDown();
            View commit = submit.findViewById(R.id.btn_commit);
            waitFor(() -> commit.getVisibility() == View.VISIBLE);
        } finally {
            // Counted down again in case the body threw before releasing the latch, so the blocked
            // handler is never left waiting.
            priced.countDown();
            backend.on("/rechargeController.do?getGiveMaxWorthTotal", hint);
        }
    }

    /** Checkout from the cart screen up to the pay-password dialog, paying from the balance. */
    private SubmitOrderActivity2 orderUpToPassword() throws Exception {
        catalogueWithOneInCart();
        ShopCartActivity2 cart = Robolectric.buildActivity(ShopCartActivity2.class, new Intent().putExtra("type", 0)).setup().get();
        waitFor(() -> cart.adapter.getModels().size() == 2);
        cart.as_shop_cart.findViewById(R.id.shopcart_okBtn).performClick();
        SubmitOrderActivity2 submit = Robolectric.buildActivity(SubmitOrderActivity2.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        View commit = submit.findViewById(R.id.btn_commit);
        waitFor(() -> commit.getVisibility() == View.VISIBLE);
        submit.findViewById(R.id.ll_yuer).performClick();
        commit.performClick();
        // Returns with the pay-password dialog open and the order stored unpaid, so each caller
        // types its own password.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password) != null);
        return submit;
    }

    @Test
    public void payIsRefusedWithWrongPassword() throws Exception {
        orderUpToPassword();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password)).setText("654321");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_pay).performClick();
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the order unpaid and the balance untouched at 5000.00.
        assertEquals("unpay", newOrder().get("orderState").getAsString());
        assertEquals("5000.00", merchant().get("money").getAsString());
    }

    @Test
    public void payIsRefusedWithoutEnoughBalance() throws Exception {
        SubmitOrderActivity2 submit = orderUpToPassword();
        // the balance drops below the order's 55.00 before it is paid
        merchant().addProperty("money", "50.00");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password)).setText("123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_pay).performClick();
        // The balance is checked when paying, against 50.00, which is below the 55.00 total, so
        // nothing is taken.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpay", newOrder().get("orderState").getAsString());
        assertEquals("50.00", merchant().get("money").getAsString());
    }
}

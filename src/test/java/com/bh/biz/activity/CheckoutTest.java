/*
 * Runs the buying flow end to end against the backend's JSON tables. addToCart presses the add
 * button on a goods detail screen, and checkout ticks the whole cart and opens order confirmation
 * at an expected price. payByCredit picks credit and waits for the merchant detail screen, where
 * the pay password is entered. Each test compares order states and stock in the backend before and
 * after, through orders and find. Payment failures of each kind (short stock, short credit, wrong
 * password, cancel, missing WeChat) must leave orders unpaid.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.BuyingTest;
import com.bh.biz.R;
import com.bh.biz.utils.CartUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Buying: the cart, the order confirmation with delivery modes, credit (白条) payment
 * with the pay password, WeChat payment; and the rules: stock limits, credit not enough, a payment
 * cancelled leaves the order unpaid.
 */
public class CheckoutTest extends BuyingTest {

    /** Adds goods to the cart from their detail screen, as many times as asked. */
    private void addToCart(int warehouseGoodId, String goodsId, int times) throws Exception {
        // type 1 with a warehouse goods id and goods id opens the buying variant of the detail
        // screen for that stock item.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("type", 1)
                .putExtra("warehouseGoodId", warehouseGoodId).putExtra("goodsId", goodsId);
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        TextView num = d.findViewById(R.id.tv_num_detail);
        // Nothing is pressed until the loading view is visible, so the first click does not race
        // the screen's data load.
        waitFor(() -> d.findViewById(R.id.ll_loading_goods_detail).getVisibility() == View.VISIBLE);
        for (int n = 1; n <= times; n++) {
            d.findViewById(R.id.iv_add_detail).performClick();
            // Each press waits until the counter shows its number, so n presses end with n in the
            // cart. Reopening the screen later shows the cart's count.
            final String want = String.valueOf(n);
            waitFor(() -> want.equals(num.getText().toString()));
        }
    }

    /** The cart, all goods ticked, checked out into the order confirmation, its price loaded. */
    private SubmitOrderActivity checkout(String price) throws Exception {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        cart.findViewById(R.id.ll_all_choose_cart).performClick();
        // The cart total is only checked to contain the price, because its text may hold more than
        // the number.
        assertTrue(((TextView) cart.findViewById(R.id.tv_price_cart)).getText().toString().contains(price));
        cart.findViewById(R.id.tv_go_buy_cart).performClick();
        SubmitOrderActivity s = Robolectric.buildActivity(SubmitOrderActivity.class, next(cart)).setup().get();
        TextView total = s.findViewById(R.id.w_all_price);
        // The confirmation screen loads its price from the backend, so the test waits for the
        // exact "¥" total before going on.
        waitFor(() -> total.getText().toString().equals("¥" + price));
        return s;
    }

    private List<JsonObject> orders(String state) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : backend.data.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            // Only user "1"'s orders in the given state are kept. State strings are compared
            // exactly, so "unpay" and "pay" are separate buckets.
            if ("1".equals(o.get("userId").getAsString()) && state.equals(o.get("orderState").getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty string when no dialog has shown yet lets the contains checks inside waits run
        // without a null.
        return d == null ? "" : text(d.getWindow().getDecorView());
    }

    /** Credit payment: the merchant detail screen, then the pay password. */
    private MerchantDetailActivity payByCredit(SubmitOrderActivity s) throws Exception {
        s.findViewById(R.id.ll_baitiao).performClick();
        s.findViewById(R.id.btn_commit).performClick();
        Intent[] i = new Intent[1];
        // The assignment inside the lambda stores the started intent in a one-slot array, because
        // the lambda cannot write a local.
        waitFor(() -> (i[0] = started(s, MerchantDetailActivity.class)) != null);
        return Robolectric.buildActivity(MerchantDetailActivity.class, i[0]).setup().get();
    }

    @Test
    public void cartCheckoutPaidByCredit() throws Exception {
        // Counts are taken first so the test asserts differences, not absolute sizes, against
        // whatever the fixture already holds.
        int unpaid = orders("unpay").size(), paid = orders("pay").size();
        addToCart(2, "g2", 2);
        addToCart(4, "g4", 1);
        // 980.00 = 2 × 230.00 for g2 plus 520.00 for g4, matching the single-item checkouts used
        // in other tests.
        SubmitOrderActivity s = checkout("980.00");
        MerchantDetailActivity m = payByCredit(s);
        // Submitting by credit creates two unpaid orders for the two goods before any password is
        // asked.
        assertEquals(unpaid + 2, orders("unpay").size());
        TextView commit = m.findViewById(R.id.tv_commit_detail);
        waitFor(() -> "确认付款".equals(commit.getText().toString()));
        commit.performClick();
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.et_pay_password)).setText("123456");
        pass.findViewById(R.id.tv_ok_pay).performClick();
        waitFor(() -> dialogText().contains("支付成功"));
        assertEquals(paid + 2, orders("pay").size());
        // Goods 2 starts with 3 in stock, as stockLimitsTheQuantity shows; paying for 2 leaves 1.
        assertEquals(1, find("b_goods", "id", "2").get("stock").getAsInt());
    }

    @Test
    public void urgentDeliveryAddsItsFee() throws Exception {
        addToCart(2, "g2", 1);
        SubmitOrderActivity s = checkout("230.00");
        RecyclerView rows = s.findViewById(R.id.rcv_order_list);
        laidOut(rows, 0).findViewById(R.id.ll_delivery_order).performClick();
        // Idling the main looper runs the pending fragment transaction, so the delivery dialog can
        // be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog modes = ((androidx.fragment.app.DialogFragment) s.getSupportFragmentManager().findFragmentByTag("deliveryFragment")).getDialog();
        RecyclerView list = modes.findViewById(R.id.rv_layout);
        row(list, 0).findViewById(R.id.tv_type_delivery).performClick(); // 加急配送
        modes.findViewById(R.id.tv_ok_delivery).performClick();
        TextView total = s.findViewById(R.id.w_all_price);
        // Urgent delivery adds 20.00 to the 230.00 goods price, giving 250.00.
        waitFor(() -> total.getText().toString().equals("¥250.00"));
    }

    @Test
    public void stockLimitsTheQuantity() throws Exception {
        addToCart(2, "g2", 3);
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsDetailActivity.class).putExtra("type", 1).putExtra("warehouseGoodId", 2).putExtra("goodsId", "g2")).setup().get();
        waitFor(() -> "3".equals(((TextView) d.findViewById(R.id.tv_num_detail)).getText().toString()));
        d.findViewById(R.id.iv_add_detail).performClick();
        // A fourth press exceeds the stock of 3 and is refused with a stock-short toast, leaving
        // the count at 3.
        assertEquals("库存不足|", toast());
        // another buyer takes the goods meanwhile: the order is made but can't be paid
        SubmitOrderActivity s = checkout("690.00");
        // Stock is cut below the ordered 3 after checkout, so the shortfall is only caught on
        // submit.
        find("b_goods", "id", "2").addProperty("stock", 1);
        s.findViewById(R.id.ll_baitiao).performClick();
        s.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> dialogText().contains("可购数不足"));
        // The order is still created but stays unpaid after the purchasable-quantity-short
        // message.
        assertEquals(1, orders("unpay").size());
    }

    @Test
    public void stockShortKeepsTheGoodsInTheCart() throws Exception {
        addToCart(2, "g2", 3);
        SubmitOrderActivity s = checkout("690.00");
        find("b_goods", "id", "2").addProperty("stock", 1);
        s.findViewById(R.id.ll_weixin).performClick();
        s.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> dialogText().contains("可购数不足"));
        // With WeChat chosen and stock short, the one cart entry must not be removed.
        assertEquals(1, CartUtil.getCartMap().size());
    }

    @Test
    public void creditNotEnoughOffersToChooseAgain() throws Exception {
        // Every credit line is set to 100.00 total, below the 520.00 order, so the merchant screen
        // reports credit as short.
        for (JsonElement e : backend.data.getAsJsonArray("o_credit")) {
            e.getAsJsonObject().addProperty("total", "100.00");
        }
        addToCart(4, "g4", 1);
        MerchantDetailActivity m = payByCredit(checkout("520.00"));
        TextView commit = m.findViewById(R.id.tv_commit_detail);
        waitFor(() -> "重新选择商品".equals(commit.getText().toString()));
        assertTrue(text(row(m.findViewById(R.id.rcv_data_list), 0)).contains("白条额度不足"));
        commit.performClick();
        // The "choose goods again" button closes the screen, and the order made on submit stays
        // unpaid.
        assertTrue(m.isFinishing());
        assertEquals(1, orders("unpay").size());
    }

    @Test
    public void wrongPayPasswordOrCancelLeavesTheOrderUnpaid() throws Exception {
        addToCart(4, "g4", 1);
        MerchantDetailActivity m = payByCredit(checkout("520.00"));
        TextView commit = m.findViewById(R.id.tv_commit_detail);
        waitFor(() -> "确认付款".equals(commit.getText().toString()));
        commit.performClick();
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.et_pay_password)).setText("654321");
        pass.findViewById(R.id.tv_ok_pay).performClick();
        waitFor(() -> dialogText().contains("支付密码错误"));
        commit.performClick();
        // Reopening the password dialog and closing it with its X counts as a user cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_pay).performClick();
        // Idling the main looper lets the close run its callbacks before the cancel message is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dialogText().contains("用户已取消支付"));
        assertEquals(1, orders("unpay").size());
    }

    @Test
    public void weChatPayCancelledLeavesTheOrderUnpaid() throws Exception {
        addToCart(4, "g4", 1);
        SubmitOrderActivity s = checkout("520.00");
        s.findViewById(R.id.ll_weixin).performClick();
        s.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> dialogText().contains("该设备未安装微信"));
        assertEquals(1, orders("unpay").size());
        // WeChat's pay-result screen (WXPayEntryActivity) passes on "cancelled" (errCode -2)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.biz.payResult")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("type", 1).putExtra("code", -2));
        // The cancel result turns into a "user cancelled payment" dialog, and the order count
        // stays one unpaid.
        waitFor(() -> dialogText().contains("用户已取消支付"));
        assertEquals(1, orders("unpay").size());
    }
}

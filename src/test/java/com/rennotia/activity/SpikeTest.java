/*
 * Drives the flash-sale order screen end to end. A merchant from the backend data is logged in,
 * and the screen opens on the first seckill goods entry. The test picks the payment option and
 * submits. The stored order must carry the first address's id and the unpaid state, and the screen
 * must stay open once the payment-failure toast appears.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;
import com.rennotia.bean.SpikeBean;
import com.talletia.business.supply.bean.ShopCart;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 秒杀: the order goes to the merchant's address (a String id), the Alipay stand-in never pays. */
public class SpikeTest extends RennotiaTest {

    @Before
    public void loggedInWithNoAddressChosenYet() {
        // These static fields hold over from one test to the next, so each run starts with no
        // chosen address and with the address-clearing flag off.
        ShopCart.supplyAddress = null;
        // The logged-in user is the first merchant in the backend data, parsed with Gson into the
        // app's User type.
        App.user = new Gson().fromJson(backend.data.getAsJsonArray("s_merchants").get(0), User.class);
        SpikeActivity.clear_address_bool = false;
    }

    @Test
    public void flashSaleOrderUsesTheFirstAddressAndStaysUnpaid() throws Exception {
        JsonObject g = backend.data.getAsJsonArray("mall_seckill_goods").get(0).getAsJsonObject();
        // The goods entry travels as the "bean" extra, so the screen starts with the item already
        // chosen and fetches nothing to pick it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SpikeActivity.class)
                .putExtra("bean", new Gson().fromJson(g, SpikeBean.GoodsBean.class));
        SpikeActivity page = Robolectric.buildActivity(SpikeActivity.class, i).setup().get();
        // The receiver row fills in asynchronously, so the exact text check must wait until it is
        // non-empty.
        waitFor(() -> !text(page, R.id.tv_receiver_name_spike).isEmpty()); // the address row shows from the start
        assertEquals("收货人：张三", text(page, R.id.tv_receiver_name_spike));
        // The payment option has to be picked before submitting, because submit continues into
        // payment with the chosen option.
        page.findViewById(R.id.ll_pay_alipay_spike).performClick();
        page.findViewById(R.id.tv_submit_order_spike).performClick();
        // The failure toast marks the end of the pay step, so the order checked below has already
        // been written.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = backend.data.getAsJsonArray("mall_seckill_orders").get(0).getAsJsonObject();
        assertEquals("a1", order.get("addressId").getAsString());
        assertEquals("unpay", order.get("state").getAsString());
        // A failed payment leaves the page open; the order is kept but stays unpaid.
        assertFalse(page.isFinishing());
    }
}

/*
 * Tests the shop's sell screens against the backend fake: TV scan login and menu, pick-up board,
 * kitchen pad and hand-over, order pad and queue, sold-out toggling, exception and timed-out pad
 * orders with courier dispatch, refresh after failed loads, and courier zone assignment. Each test
 * builds a screen, waits for its asynchronous load, acts through clicks, then waits on the
 * backend's JSON store via find or backend.data. Routes that are made to fail are restored in
 * finally, and the HTTP interceptor added in one test is removed in finally, so later tests are
 * not affected.
 */
package com.bh.biz.activity.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.net.BaseHttpClient;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

public class SellScreensTest extends SellTest {

    /**
     * index counts data rows only: a ListView adds its header count, so index 0 on a list with one
     * header clicks position 1. GridView has no headers, so no offset is added.
     */
    private static void click(AdapterView<?> list, int index) {
        int pos = index + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    /**
     * Depth first, each TextView's text followed by '|'. Unlike OldOrdersTest's version, it also
     * descends into any view that is both a TextView and a ViewGroup.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void tvLogsInByScanAsTheMerchantAndOpensTheChosenDisplay() throws Exception {
        // Logged out first, so the screen has to sign in by code.
        App.logout();
        Min_EnCodeActivity screen = Robolectric.buildActivity(Min_EnCodeActivity.class).setup().get();
        JsonObject codes = backend.data.getAsJsonObject("biz_tvCodes");
        // The screen registers one code in biz_tvCodes. Setting merchantId and versionType on it
        // simulates the merchant's phone confirming it.
        waitFor(() -> codes.size() == 1);
        // the merchant's phone confirms the code for the TV menu ("02")
        JsonObject code = codes.getAsJsonObject(codes.keySet().iterator().next());
        code.addProperty("merchantId", "1");
        code.addProperty("versionType", "02");
        // The screen polls until it sees the confirmed code, logs in as merchant 1 and opens
        // MenuTvActivity for version "02".
        waitFor(() -> App.user != null);
        assertEquals(1, App.getMerchantId());
        assertEquals(MenuTvActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // opened again, it goes straight to the display chosen last time
        Min_EnCodeActivity again = Robolectric.buildActivity(Min_EnCodeActivity.class).setup().get();
        assertEquals(MenuTvActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tvMenuShowsTheMerchantsDishesByCategory() throws Exception {
        MenuTvActivity screen = Robolectric.buildActivity(MenuTvActivity.class).setup().get();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("牛肉面"));
        String shown = texts(screen.getWindow().getDecorView());
        // Shows the first argument, the whole screen text, if the check fails. 豆浆 must be absent
        // from the dishes shown.
        assertTrue(shown, shown.contains("炸酱面") && shown.contains("煎饺") && !shown.contains("豆浆"));
    }

    @Test
    public void pickUpBoardShowsACookedQueueOrderWhenNoDineInOrderIsReady() throws Exception {
        // D1003 is made a queue order. With no dine-in order ready, the board shows its number,
        // "003".
        find("sell_orders", "id", "D1003").addProperty("dine_type", "1");
        ShopTvNumsActivity screen = Robolectric.buildActivity(ShopTvNumsActivity.class).setup().get();
        TextView current = screen.findViewById(R.id.lblcurrentNum);
        waitFor(() -> "003".equals(current.getText().toString()));
    }

    @Test
    public void kitchenPadMarksAnOrderCookedAndACookedOneIsHandedOver() throws Exception {
        ShopOutTvNumberPadActivity screen = Robolectric.buildActivity(ShopOutTvNumberPadActivity.class).setup().get();
        ListView lvss = screen.findViewById(R.id.lvss);
        // The pad's list holds one order, D1004. Clicking it turns its state to done_execution.
        waitFor(() -> lvss.getAdapter().getCount() == 1);
        click(lvss, 0);
        JsonObject order = find("sell_orders", "id", "D1004");
        waitFor(() -> "done_execution".equals(order.get("state").getAsString()));

        // the hand-over screen: the cooked D1003 picked in its list goes out
        ShopOutActivity out = Robolectric.buildActivity(ShopOutActivity.class).setup().get();
        ListView lv = out.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        // With one header counted, click index 2 is the third data row, D1003 ("3号"). Sending it
        // turns its state to complete.
        click(lv, 2);
        assertEquals("3号", ((TextView) out.findViewById(R.id.lblproductname)).getText().toString());
        out.findViewById(R.id.btnsendok).performClick();
        JsonObject cooked = find("sell_orders", "id", "D1003");
        waitFor(() -> "complete".equals(cooked.get("state").getAsString()));
    }

    @Test
    public void padTakesADineInOrderAndStartsCookingAQueuedOne() throws Exception {
        Down_OrdersActivity screen = Robolectric.buildActivity(Down_OrdersActivity.class).setup().get();
        GridView gv = screen.findViewById(R.id.gv);
        waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 4);
        // Picks the grid's second dish. The new order is added as the sixth, with state notstart
        // and dish 炸酱面.
        click(gv, 1);
        screen.findViewById(R.id.btnok).performClick();
        waitFor(() -> backend.data.getAsJsonArray("sell_orders").size() == 6);
        JsonObject added = backend.data.getAsJsonArray("sell_orders").get(5).getAsJsonObject();
        assertEquals("notstart", added.get("state").getAsString());
        assertEquals("炸酱面", added.getAsJsonArray("menulist").get(0).getAsJsonObject().get("name").getAsString());

        ListView queue = screen.findViewById(R.id.lv_menu);
        waitFor(() -> queue.getAdapter().getCount() > 0);
        // The first queued order, D1001, moves from its state to start.
        click(queue, 0);
        JsonObject first = find("sell_orders", "id", "D1001");
        waitFor(() -> "start".equals(first.get("state").getAsString()));
    }

    @Test
    public void orderScreenQueuesTheMerchantsOwnOrders() throws Exception {
        Down_OrderActivity screen = Robolectric.buildActivity(Down_OrderActivity.class).setup().get();
        ListView queue = screen.findViewById(R.id.lv_menu);
        // 2 entries in the queue of the merchant's own orders.
        waitFor(() -> queue.getAdapter().getCount() == 2);
    }

    @Test
    public void orderScreenLeavesOnlyWhenBackIsConfirmed() throws Exception {
        Down_OrderActivity screen = Robolectric.buildActivity(Down_OrderActivity.class).setup().get();
        // A full back press (down and up) does not finish the screen. It starts a confirm screen,
        // and only a RESULT_OK result finishes it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        Intent ask = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dishIsMarkedSoldOutAndLeavesTheMenu() throws Exception {
        ProductListActivity screen = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        GridView gv = screen.findViewById(R.id.gv);
        waitFor(() -> gv.getAdapter().getCount() == 4);
        // Picking an available dish sets the button to "下架". Confirming sets the menu's display to
        // "N" in sell_menus.
        click(gv, 0);
        Button ok = screen.findViewById(R.id.btnok);
        assertEquals("下架", ok.getText().toString());
        ok.performClick();
        JsonObject dish = find("sell_menus", "menuId", "301");
        waitFor(() -> "N".equals(dish.get("display").getAsString()));
    }

    @Test
    public void exceptionOrderIsDispatchedToACourier() throws Exception {
        ShopeUnusualOrderFragment screen = Robolectric.buildActivity(ShopeUnusualOrderFragment.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_shop_unusual_order);
        // Counts data rows by removing headers and footers from the adapter's count, so loading
        // rows would not be counted.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // The row at the header count is the first data row, P1001, whose btnop opens the courier
        // dialog.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.btnop).performClick();
        Dialog couriers = ShadowDialog.getLatestDialog();
        ListView lv = couriers.findViewById(R.id.lv_sender);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // The courier at index 1 (user 502) gets the order, and it moves to sending.
        click(lv, 1);
        JsonObject order = find("old_padOrders", "order_id", "P1001");
        waitFor(() -> "sending".equals(order.get("state").getAsString()));
        assertEquals("502", order.get("courier_id").getAsString());
    }

    @Test
    public void exceptionListEmptiesOnRefreshOnceTheOrdersAreResolved() throws Exception {
        ShopeUnusualOrderFragment screen = Robolectric.buildActivity(ShopeUnusualOrderFragment.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_shop_unusual_order);
        // Once both exception orders are sending, onRefresh reloads and the list must become
        // empty.
        waitFor(() -> wrapped(list).getCount() == 2);
        find("old_padOrders", "order_id", "P1001").addProperty("state", "sending");
        find("old_padOrders", "order_id", "P1002").addProperty("state", "sending");
        screen.onRefresh();
        waitFor(() -> wrapped(list).getCount() == 0);
    }

    @Test
    public void exceptionOrdersShowADeliveredOrderAsDeliveryCompleted() throws Exception {
        // P1001's order_state in sell_padOrders is set to delivery_done, separately from its entry
        // in old_padOrders.
        backend.data.getAsJsonObject("sell_padOrders").getAsJsonObject("P1001").addProperty("order_state", "delivery_done");
        ShopeUnusualOrderFragment screen = Robolectric.buildActivity(ShopeUnusualOrderFragment.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_shop_unusual_order);
        waitFor(() -> wrapped(list).getCount() == 2);
        // Row 0 is built on a paid order's view passed as convertView, so the check covers a
        // recycled view getting its state label rewritten to "配送完成".
        View paid = wrapped(list).getView(1, null, list);
        View row = wrapped(list).getView(0, paid, list);
        assertEquals("配送完成", ((TextView) row.findViewById(R.id.txtorderstate)).getText().toString());
    }

    @Test
    public void timedOutOrdersShowADeliveredOrderAsDeliveryCompleted() throws Exception {
        backend.data.getAsJsonObject("sell_padOrders").getAsJsonObject("P1004").addProperty("order_state", "delivery_done");
        // P1004 is set to timeout so it is listed, and its pad order state to delivery_done. It is
        // row 1, built over row 0's view.
        find("old_padOrders", "order_id", "P1004").addProperty("state", "timeout");
        ShopTimeOutOrderFragment screen = Robolectric.buildActivity(ShopTimeOutOrderFragment.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_ordertimeout);
        waitFor(() -> wrapped(list).getCount() == 2);
        View making = wrapped(list).getView(0, null, list);
        View row = wrapped(list).getView(1, making, list);
        assertEquals("配送完成", ((TextView) row.findViewById(R.id.txtorderstate)).getText().toString());
    }

    @Test
    public void allOrdersRefreshAgainAfterAFailedLoad() throws Exception {
        Backend.Route orders = backend.route("/pad/search_order_list");
        // Every list request throws while the screen loads, so the first load fails. answerAll
        // runs while the failing route is in place, and the route is restored in finally before
        // the refresh.
        backend.on("/pad/search_order_list", r -> { throw new IllegalStateException("down"); });
        ShopOrderAllFragment screen;
        try {
            screen = Robolectric.buildActivity(ShopOrderAllFragment.class).setup().get();
            answerAll();
        } finally {
            backend.on("/pad/search_order_list", orders);
        }
        // A refresh after the failed load must fill the list once the normal route is back.
        screen.onRefresh();
        ListView list = screen.findViewById(R.id.lv_orderall);
        waitFor(() -> wrapped(list).getCount() > 0);
    }

    @Test
    public void allOrdersShowADeliveredOrderAsDeliveryCompleted() throws Exception {
        backend.data.getAsJsonObject("sell_padOrders").getAsJsonObject("P1001").addProperty("order_state", "delivery_done");
        ShopOrderAllFragment screen = Robolectric.buildActivity(ShopOrderAllFragment.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_orderall);
        waitFor(() -> wrapped(list).getCount() == 4);
        View paid = wrapped(list).getView(1, null, list);
        View row = wrapped(list).getView(0, paid, list);
        assertEquals("配送完成", ((TextView) row.findViewById(R.id.txtorderstate)).getText().toString());
    }

    @Test
    public void unprintedOrdersRefreshAgainAfterAFailedLoad() throws Exception {
        Backend.Route orders = backend.route("/pad/search_order_list");
        backend.on("/pad/search_order_list", r -> { throw new IllegalStateException("down"); });
        BaseFragment hub;
        try {
            hub = Robolectric.buildActivity(BaseFragment.class).setup().get();
            answerAll();
        } finally {
            backend.on("/pad/search_order_list", orders);
        }
        // The hub's first fragment is the unprinted-orders page. Its olist fills after onRefresh,
        // and the test reads that list directly.
        NotOrderPrintFragment unprinted = (NotOrderPrintFragment) hub.getSupportFragmentManager().getFragments().get(0);
        unprinted.onRefresh();
        waitFor(() -> unprinted.olist.size() > 0);
    }

    @Test
    public void zonesScreenOpenedFirstLoadsTheCouriers() throws Exception {
        // the couriers' request is held on the phone until the zones, asked for beside it, are shown
        CountDownLatch zonesShown = new CountDownLatch(1);
        // The interceptor goes on the shared HTTP client from BaseHttpClient's static field, so it
        // affects every request the screens send.
        DefaultHttpClient http = (DefaultHttpClient) ReflectionHelpers.<AsyncHttpClient>getStaticField(BaseHttpClient.class, "client").getHttpClient();
        // Blocks any request whose URI contains "public/location" until zonesShown is counted down
        // or 10 seconds pass. An interrupt is raised as an IOException, since the interceptor may
        // throw only that or an HttpException.
        HttpRequestInterceptor hold = (request, context) -> {
            if (request.getRequestLine().getUri().contains("public/location")) {
                try {
                    zonesShown.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        };
        http.addRequestInterceptor(hold, 0);
        try {
            ShopSender_RoundFragment screen = Robolectric.buildActivity(ShopSender_RoundFragment.class).setup().get();
            ListView couriers = screen.findViewById(R.id.lv_sender);
            ListView zones = screen.findViewById(R.id.lv_ordert_round);
            // The zones (3 data rows) must appear while the location request is held. Then the
            // latch is released and the couriers (2) must load.
            waitFor(() -> zones.getAdapter().getCount() - zones.getHeaderViewsCount() - zones.getFooterViewsCount() == 3);
            zonesShown.countDown();
            waitFor(() -> couriers.getAdapter() != null && couriers.getAdapter().getCount() == 2);
        } finally {
            // Counted down again in finally, so a failed wait does not leave the request blocked.
            // Removal is by the lambda's class, which matches only this interceptor.
            zonesShown.countDown();
            http.removeRequestInterceptorByClass(hold.getClass());
        }
    }

    @Test
    public void courierGetsAnotherDeliveryZone() throws Exception {
        // the order monitor hub loads the couriers, then opens the zones screen
        BaseFragment hub = Robolectric.buildActivity(BaseFragment.class).setup().get();
        // senduserlist is a static list the hub fills with the couriers. The zones screen started
        // next is built from the hub's Intent.
        waitFor(() -> com.bh.biz.utils.Contonts.senduserlist != null && com.bh.biz.utils.Contonts.senduserlist.size() == 2);
        hub.findViewById(R.id.rl_rounder).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        ShopSender_RoundFragment screen = Robolectric.buildActivity(ShopSender_RoundFragment.class, next).setup().get();
        ListView couriers = screen.findViewById(R.id.lv_sender);
        ListView zones = screen.findViewById(R.id.lv_ordert_round);
        waitFor(() -> couriers.getAdapter() != null && couriers.getAdapter().getCount() == 2
                && zones.getAdapter().getCount() - zones.getHeaderViewsCount() - zones.getFooterViewsCount() == 3);
        // Courier 0 is user 501. Zone index 2 is passed through click, which adds the header
        // offset, and saving makes the courier's scope_id "1,2,3,0".
        click(couriers, 0);
        click(zones, 2);
        screen.findViewById(R.id.btnsave).performClick();
        JsonObject courier = find("old_couriers", "user_id", "501");
        waitFor(() -> "1,2,3,0".equals(courier.get("scope_id").getAsString()));
    }
}

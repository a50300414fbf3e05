package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bh.biz.WarehouseServiceTest;
import com.bh.biz.R;
import com.bh.biz.widget.ScrollerListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The older pick screens: orders to pick, being picked and done, each opening the order to ship. */
public class WarehouseOlderTest extends WarehouseServiceTest {

    private static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.toInWarehouse_lv);
    }

    /** The data rows of a list as it shows them (after its header). */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int i) {
        lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 720, 2000);
        return lv.getChildAt(lv.getHeaderViewsCount() + i);
    }

    /** An order the older back-end lists as "not picked" (state 4) for the store warehouse 9001. */
    private void orderToPick(String id, int state) {
        JsonObject o = backend.data.getAsJsonArray("wh_transfers").get(0).getAsJsonObject().deepCopy();
        o.addProperty("order_id", id);
        o.addProperty("state", state);
        backend.data.getAsJsonArray("wh_transfers").add(o);
    }

    @Test
    public void pickOrdersTabsListTheStoreOrdersAndOpenTheOneTapped() throws Exception {
        orderToPick("TO4001", 4);
        orderToPick("TO5001", 5);
        OutWarehouseActivity a = Robolectric.buildActivity(OutWarehouseActivity.class).setup().get();
        waitFor(() -> a.pickGoodsIngFragment.getView() != null && rows(list(a.pickGoodsIngFragment)) == 1);
        Fragment notPicked = a.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> rows(list(notPicked)) == 1);
        View first = row(list(notPicked), 0);
        assertTrue(text(first), text(first).contains("TO4001|城东分仓|"));

        // tapping the row opens the order to pick, with its number and type
        first.findViewById(R.id.ll_root_parent_out).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(OutWarehouseOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("TO4001", open.getCharSequenceExtra("shipmentId").toString());
        assertEquals("1", open.getStringExtra("outOrderType"));

        View picking = row(list(a.pickGoodsIngFragment), 0);
        assertTrue(text(picking), text(picking).contains("TO5001|"));
    }

    @Test
    public void noOrdersShowsTheEmptyPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PickGoodsOkFragment done = new PickGoodsOkFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, done).commitNow();
        waitFor(() -> done.getView().findViewById(R.id.ll_merchant_empty_not).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list(done)));
    }

    /** The older merchant-order list: orders to pick for merchants open the current pick screen. */
    @Test
    public void merchantOrdersToPick() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotMerchantPickGoodsFragment f = new NotMerchantPickGoodsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> rows(list(f)) == 1);
        View first = row(list(f), 0);
        assertTrue(text(first), text(first).contains("MO2001|王五汽修|"));
        first.findViewById(R.id.ll_root_parent_out).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(OutMerchantWarehouseOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("MO2001", open.getCharSequenceExtra("shipmentId").toString());

        // the "being picked" list of merchant orders opens the same merchant pick screen
        PickMerchantGoodsIngFragment ing = new PickMerchantGoodsIngFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ing).commitNow();
        waitFor(() -> rows(list(ing)) == 1);
        row(list(ing), 0).findViewById(R.id.ll_root_parent_out).performClick();
        assertEquals(OutMerchantWarehouseOrderDetailsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user scrolls to the last row and lets go: the list asks for the next page. */
    private static void scrollToEnd(ListView lv) {
        lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 720, 20000);
        ((ScrollerListView) lv).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A page of merchant orders that fails to load is asked for again on the next scroll. */
    @Test
    public void merchantOrdersPageThatFailedLoadsOnTheNextScroll() throws Exception {
        JsonObject first = backend.data.getAsJsonArray("wh_merchantOrders").get(0).getAsJsonObject();
        for (int i = 2; i <= 12; i++) {
            JsonObject o = first.deepCopy();
            o.addProperty("order_id", "MO" + (2000 + i));
            backend.data.getAsJsonArray("wh_merchantOrders").add(o);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotMerchantPickGoodsFragment f = new NotMerchantPickGoodsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> rows(list(f)) == 10);

        // page 2 fails: the stand-in has no such call for a moment
        String orders = "/outWarehouse/showMerchantOrders";
        Backend.Route route = backend.route(orders);
        backend.on(orders, null);
        try {
            scrollToEnd(list(f));
            waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.on(orders, route);
        }
        scrollToEnd(list(f));
        waitFor(() -> rows(list(f)) == 12);
    }

    /** The older put-away list: shipments waiting for the store, a tap opens the receiving screen. */
    @Test
    public void shipmentsToReceiveOpenTheReceivingScreen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ToInWarehouseFragment f = new ToInWarehouseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> rows(list(f)) == 1);
        View first = row(list(f), 0);
        assertTrue(text(first), text(first).contains("SH1001|"));
        first.findViewById(R.id.ll_root_parent_out).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(WarehouseOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("SH1001", open.getStringExtra("shipmentId"));
        assertEquals("1", open.getStringExtra("orderType"));
    }

    /** The older merchant-order pick screen: the order's lines, and a scanned barcode finds its line's bins. */
    @Test
    public void merchantOrderLinesAndScanningABarcode() throws Exception {
        OutMerchantWarehouseOrderDetails1Activity d = Robolectric.buildActivity(OutMerchantWarehouseOrderDetails1Activity.class,
                new Intent().putExtra("shipmentId", "MO2001")).setup().get();
        ListView lines = d.findViewById(R.id.order_details_lv);
        waitFor(() -> rows(lines) == 1);
        View line = row(lines, 0);
        assertTrue(text(line), text(line).contains("博世机油滤清器"));
        assertTrue(text(line), text(line).contains("|3|JF001|0|"));

        // the handheld scanner reads the goods' barcode: its line opens the bin search for that goods
        d.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6920000000011"));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent bins = shadowOf(d).getNextStartedActivity();
        assertEquals(SearchWarehouseAreaActivity.class.getName(), bins.getComponent().getClassName());
        assertEquals("G1", bins.getStringExtra("goodsId"));
        assertEquals("I1", bins.getStringExtra("item_id"));

        // a barcode that is not on the order
        d.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6920000000028"));
        waitFor(() -> "没找到相关商品".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(d).getNextStartedActivity());
    }

    /** A line the back-end sends with an empty received quantity shows 0 received. */
    @Test
    public void merchantOrderLineWithAnEmptyReceivedQuantity() throws Exception {
        backend.data.getAsJsonArray("wh_merchantOrders").get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().addProperty("fsum", "");
        OutMerchantWarehouseOrderDetails1Activity d = Robolectric.buildActivity(OutMerchantWarehouseOrderDetails1Activity.class,
                new Intent().putExtra("shipmentId", "MO2001")).setup().get();
        ListView lines = d.findViewById(R.id.order_details_lv);
        waitFor(() -> rows(lines) == 1);
        assertTrue(text(row(lines, 0)), text(row(lines, 0)).contains("|3|JF001|0|"));
    }

    /** After a pull-to-refresh of the order's lines, one scan still opens one bin search. */
    @Test
    public void merchantOrderScanAfterARefreshOpensOneBinSearch() throws Exception {
        OutMerchantWarehouseOrderDetails1Activity d = Robolectric.buildActivity(OutMerchantWarehouseOrderDetails1Activity.class,
                new Intent().putExtra("shipmentId", "MO2001")).setup().get();
        ListView lines = d.findViewById(R.id.order_details_lv);
        waitFor(() -> rows(lines) == 1);
        ((ScrollerListView) lines).refresh();
        answerAll();
        d.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6920000000011"));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        answerAll();
        assertEquals(SearchWarehouseAreaActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(d).getNextStartedActivity());
    }
}

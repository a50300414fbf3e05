/*
 * Tests the catering order screens against the backend fake: refunds and urging in the handling
 * list, printing and cancelling in the placed and unpaid lists, refunding and printing finished
 * orders, and error handling when list or detail replies lack data. Each list fragment is shown
 * through FragmentHost, whose static page field is set before the host is built. Rows are found by
 * their pay number in the adapter's freshly built views. Each action is then checked on both the
 * screen and the backend's JSON store. Tests that replace a route save it first and put it back in
 * finally, so later tests see the normal replies.
 */
package com.bh.biz.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bh.biz.FragmentHost;
import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.JsonObject;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 餐饮订单：处理中的退款、加急，已下单打印小票，未付款单取消；列表与详情。 */
public class OldOrdersTest extends OldBizTest {

    /**
     * FragmentHost.page is static and is read when the host builds, so it has to be set before
     * buildActivity. Each call replaces the page used by the next host.
     */
    private FragmentHost host(Fragment page) {
        FragmentHost.page = page;
        return Robolectric.buildActivity(FragmentHost.class).setup().get();
    }

    /**
     * The ListView sits inside MyPullToRefreshView. Its adapter goes through wrapped and is used
     * as a BaseAdapter, so a different adapter type would fail the cast.
     */
    private static BaseAdapter adapter(FragmentHost h) {
        ListView list = ((MyPullToRefreshView) h.findViewById(R.id.listview)).getRefreshableView();
        return (BaseAdapter) wrapped(list);
    }

    /**
     * Builds every row fresh with a null convertView and returns the first whose joined text
     * contains payId, or null if none does. Because the views are new, clicks on them go to
     * listeners bound by getView, not to views on screen.
     */
    private static View row(FragmentHost h, String payId) {
        BaseAdapter a = adapter(h);
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, h.findViewById(R.id.listview));
            if (text(v).contains(payId)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Depth first, each TextView's text followed by '|'. Other leaf views add nothing, so a row
     * with texts "A" and "B" gives "A|B|".
     */
    private static String text(View v) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Linear scan of the backend's balance_storeOrders array, comparing id as a string. It returns
     * the live JsonObject, so later reads see the backend's changes, and it returns null when no
     * id matches.
     */
    private JsonObject order(String id) {
        for (com.google.gson.JsonElement e : backend.data.getAsJsonArray("balance_storeOrders")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Backend paths of the order list, unpaid list and order detail requests. The error tests
     * replace the replies on these paths.
     */
    private static final String LIST = "/ci/orderController.do?getMerchantOrderListByMerchantId";
    private static final String UNPAID = "/ci/orderController.do?getMerchantOrderByOrderPay";
    private static final String DETAIL = "/ci/orderController.do?selectListDetail";

    /**
     * Clicks button2 in the latest dialog, which these tests use to accept a confirmation. It must
     * run after the click that opens the dialog, or it targets an older dialog.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
    }

    @Test
    public void acceptRefundInTheHandlingList() throws Exception {
        FragmentHost h = host(new HandleFragment());
        // The list loads asynchronously, so the tests wait for its 2 rows instead of asserting
        // right away.
        waitFor(() -> adapter(h).getCount() == 2);
        View refund = row(h, "S20261217002");
        assertTrue(text(refund).contains("申请退款"));
        refund.findViewById(R.id.btn_right).performClick();
        confirm();
        // The store's state turns to cancel first. The handling list then drops to 1 row only
        // after it reloads, so the two waits are separate.
        waitFor(() -> "cancel".equals(order("7002").get("state").getAsString()));
        waitFor(() -> adapter(h).getCount() == 1);
        // 已取消的列表里有它
        FragmentHost cancelled = host(new CancelFragment());
        // A second host with CancelFragment shows the same order under the cancelled orders.
        waitFor(() -> row(cancelled, "S20261217002") != null);
        row(cancelled, "S20261217002").findViewById(R.id.gotoDetail).performClick();
        Intent detail = shadowOf(cancelled).getNextStartedActivity();
        assertEquals(CancelOrderDetailListActivity.class.getName(), detail.getComponent().getClassName());
        CancelOrderDetailListActivity d = Robolectric.buildActivity(CancelOrderDetailListActivity.class, detail).setup().get();
        waitFor(() -> shown(d).contains("鱼香肉丝") && shown(d).contains("商家同意退款"));
    }

    @Test
    public void urgeAnOrderFromItsDetail() throws Exception {
        FragmentHost h = host(new HandleFragment());
        waitFor(() -> adapter(h).getCount() == 2);
        row(h, "S20261217003").findViewById(R.id.gotoDetail).performClick();
        Intent detail = shadowOf(h).getNextStartedActivity();
        assertEquals(HandleOrderDetailListActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the numeric order id as the int extra "orderId". A missing extra
        // would read as -1.
        assertEquals(7003, detail.getIntExtra("orderId", -1));
        HandleOrderDetailListActivity d = Robolectric.buildActivity(HandleOrderDetailListActivity.class, detail).setup().get();
        waitFor(() -> shown(d).contains("水煮牛肉"));
        assertTrue(shown(d).contains("中山路18号"));
        d.findViewById(R.id.layout_cancle).performClick();
        confirm();
        // Urging sets the order's urgent_time to 1 in the store. The screen's label then reads
        // "订单已加急".
        waitFor(() -> order("7003").get("urgent_time").getAsInt() == 1);
        waitFor(() -> "订单已加急".equals(((android.widget.TextView) d.findViewById(R.id.tv_refuse)).getText().toString()));
        assertTrue(OrderListAdapter.isUrgeTime);
        // isUrgeTime is static on OrderListAdapter, so it is reset here to keep it from carrying
        // into other tests.
        OrderListAdapter.isUrgeTime = false;
    }

    @Test
    public void listsShowTheErrorViewWhenTheReplyHasNoOrders() throws Exception {
        // The current routes are saved so the finally block can put them back even when a wait
        // fails.
        Backend.Route list = backend.route(LIST);
        Backend.Route unpaid = backend.route(UNPAID);
        // Backend.ok() answers with no orders. Both the handling and unpaid lists must then show
        // their buttonError view.
        backend.on(LIST, r -> Backend.ok());
        backend.on(UNPAID, r -> Backend.ok());
        try {
            FragmentHost handling = host(new HandleFragment());
            waitFor(() -> handling.findViewById(R.id.buttonError).isShown());
            FragmentHost unpay = host(new UnpayOrderFragment());
            waitFor(() -> unpay.findViewById(R.id.buttonError).isShown());
        } finally {
            backend.on(LIST, list);
            backend.on(UNPAID, unpaid);
        }
    }

    @Test
    public void detailsMissingTheTotalSayTheyFailed() throws Exception {
        Backend.Route detail = backend.route(DETAIL);
        // Passes each request to the saved route, then deletes totalMoney from the first element
        // of obj. Every detail reply now lacks that field.
        backend.on(DETAIL, r -> {
            JsonObject answer = Backend.GSON.toJsonTree(detail.answer(r)).getAsJsonObject();
            answer.getAsJsonArray("obj").get(0).getAsJsonObject().remove("totalMoney");
            return answer.toString();
        });
        try {
            Robolectric.buildActivity(HandleOrderDetailListActivity.class, new Intent().putExtra("orderId", 7003)
                    .putExtra("orderState", "normal").putExtra("rstate", "normal").putExtra("state", "accept")
                    .putExtra("payState", "pay")).setup();
            // Each detail screen reports the missing total with its own toast text, and the
            // cancelled order screen's wording differs. The waits run in order, so each toast is
            // checked after the previous screen.
            waitFor(() -> "获取订单详情失败".equals(ShadowToast.getTextOfLatestToast()));
            Robolectric.buildActivity(CancelOrderDetailListActivity.class, new Intent().putExtra("orderId", 7005)
                    .putExtra("orderState", "normal")).setup();
            waitFor(() -> "订单详情加载失败".equals(ShadowToast.getTextOfLatestToast()));
            Robolectric.buildActivity(HaveOrderDetailActivity.class, new Intent().putExtra("orderId", 7001)
                    .putExtra("orderState", "normal")).setup();
            waitFor(() -> "获取订单详情失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.on(DETAIL, detail);
        }
    }

    @Test
    public void printPlacedOrderAndCancelUnpaidOne() throws Exception {
        FragmentHost placed = host(new HaveOrderFragment());
        waitFor(() -> row(placed, "S20261217001") != null);
        row(placed, "S20261217001").findViewById(R.id.btn_right).performClick();
        confirm();
        // Confirming print on a placed order adds one entry to balance_prints.
        waitFor(() -> backend.data.getAsJsonArray("balance_prints").size() == 1);
        row(placed, "S20261217001").findViewById(R.id.gotoDetail).performClick();
        Intent placedDetail = shadowOf(placed).getNextStartedActivity();
        assertEquals(HaveOrderDetailActivity.class.getName(), placedDetail.getComponent().getClassName());
        HaveOrderDetailActivity pd = Robolectric.buildActivity(HaveOrderDetailActivity.class, placedDetail).setup().get();
        waitFor(() -> shown(pd).contains("宫保鸡丁") && shown(pd).contains("中山路18号"));

        FragmentHost unpaid = host(new UnpayOrderFragment());
        waitFor(() -> row(unpaid, "S20261217006") != null);
        row(unpaid, "S20261217006").findViewById(R.id.gotoDetail).performClick();
        Intent detail = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(7006, detail.getIntExtra("orderid", -1));
        UnpayOrderDetailActivity d = Robolectric.buildActivity(UnpayOrderDetailActivity.class, detail).setup().get();
        waitFor(() -> shown(d).contains("回锅肉"));
        // The cancel button is taken from a freshly built row of the unpaid list, which is still
        // on screen after the detail was opened.
        row(unpaid, "S20261217006").findViewById(R.id.btn_right).performClick();
        confirm();
        waitFor(() -> "cancel".equals(order("7006").get("state").getAsString()));
        // After the cancel, the unpaid list reloads to 0 rows.
        waitFor(() -> adapter(unpaid).getCount() == 0);
    }

    @Test
    public void refundAFinishedDineInOrder() throws Exception {
        FragmentHost done = host(new FinishFragment());
        waitFor(() -> row(done, "S20261217004") != null);
        row(done, "S20261217004").findViewById(R.id.gotoDetail).performClick();
        Intent detail = shadowOf(done).getNextStartedActivity();
        assertEquals(FinishOrderDetailListActivity.class.getName(), detail.getComponent().getClassName());
        FinishOrderDetailListActivity d = Robolectric.buildActivity(FinishOrderDetailListActivity.class, detail).setup().get();
        waitFor(() -> shown(d).contains("酸辣汤"));
        // Refunding a finished order here needs no dialog: a single click changes the store's
        // state to cancel and hides layout_cancle.
        d.findViewById(R.id.layout_cancle).performClick();
        waitFor(() -> "cancel".equals(order("7004").get("state").getAsString()));
        waitFor(() -> d.findViewById(R.id.layout_cancle).getVisibility() == View.GONE);
        // The last toast is read once the button is gone, so it is the one shown after the refund.
        assertEquals("退款成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printTheReceiptOfAFinishedOrder() throws Exception {
        // Sets the print code on the shared PrintDeviceManager before the screen is built, and the
        // detail then offers "打印小票".
        PrintDeviceManager.mger.loadPrintCode("yun_false");
        FragmentHost done = host(new FinishFragment());
        waitFor(() -> row(done, "S20261217004") != null);
        row(done, "S20261217004").findViewById(R.id.gotoDetail).performClick();
        FinishOrderDetailListActivity d = Robolectric.buildActivity(FinishOrderDetailListActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(d).contains("酸辣汤"));
        assertTrue(shown(d).contains("打印小票"));
        d.findViewById(R.id.tv_bottom).performClick();
        confirm();
        waitFor(() -> backend.data.getAsJsonArray("balance_prints").size() == 1);
        // Each balance_prints entry is the order id as a string.
        assertEquals("7004", backend.data.getAsJsonArray("balance_prints").get(0).getAsString());
    }
}

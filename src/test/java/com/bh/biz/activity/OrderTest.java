/*
 * Tests the order list, detail and delivery-route screens on the data that OrdersTest seeds. Each
 * screen is started through start() with an orderType extra. The list's tabs are ViewPager
 * fragments, so tab() finds each one by its pager tag and returns its RecyclerView. Tests tap
 * buttons in rows picked by their text, answer confirm dialogs, then poll the backend's order JSON
 * and the toasts. They cover confirming receipt, refusing it for an unshipped order, the route
 * trace and star rating, and filtering by order number and by month.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.OrdersTest;
import com.bh.biz.R;
import com.bh.biz.widget.StarBar;

import org.junit.Test;

/** My orders, detail and receipt; the delivery route and its rating. */
public class OrderTest extends OrdersTest {

    /** The list of the order tab at the given position (0 all, 1 awaiting receipt, 2 finished ...). */
    static RecyclerView tab(OrderListActivity a, int position) {
        // The tag follows the "android:switcher:<pager id>:<position>" form FragmentPagerAdapter
        // gives its pages; a tab whose fragment has not been created yet gives null, and the next
        // line throws.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content_pager_coupon + ":" + position);
        return f.getView().findViewById(R.id.rcv_data_list);
    }

    @Test
    public void tracksOrdersConfirmsReceiptAndOpensTheDetail() throws Exception {
        OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("orderType", "1"));
        RecyclerView waiting = tab(list, 1);
        waitFor(() -> count(waiting) == 2);
        // The shipped row is picked by its status text; confirming it should move o3 out of the
        // awaiting tab.
        row(waiting, "工厂已发货").findViewById(R.id.tv_confirm_order).performClick();
        confirmDialog();
        // The backend changes o3's state to "confirm"; the list refresh and the success toast
        // follow.
        waitFor(() -> "confirm".equals(order("o3").get("orderState").getAsString()));
        waitFor(() -> count(waiting) == 1);
        assertTrue(toast().contains("收货成功"));

        // The all-orders tab still lists o3, and tapping its row starts the detail screen with its
        // orderId.
        row(tab(list, 0), "博世机油滤清器").findViewById(R.id.ll_root_parent_order).performClick();
        Intent detail = next(list);
        assertEquals("o3", detail.getStringExtra("orderId"));
        OrderDetailActivity screen = start(OrderDetailActivity.class, detail);
        TextView state = screen.findViewById(R.id.tv_state);
        // The state text is polled because the detail loads asynchronously; the other fields are
        // read only after it appears.
        waitFor(() -> "交易成功".equals(state.getText().toString()));
        assertEquals("订单编号：SO2025061003", ((TextView) screen.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("¥150.00", ((TextView) screen.findViewById(R.id.tv_all_price_order_detail)).getText().toString());
        assertEquals("支付方式：白条支付", ((TextView) screen.findViewById(R.id.tv_send_time)).getText().toString());
    }

    @Test
    public void receiptIsConfirmedOnlyForShippedOrders() throws Exception {
        OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("orderType", "1"));
        RecyclerView waiting = tab(list, 1);
        waitFor(() -> count(waiting) == 2);
        // This row is paid but not shipped, so the backend refuses the receipt.
        row(waiting, "已付款").findViewById(R.id.tv_confirm_order).performClick();
        confirmDialog();
        waitFor(() -> toast().contains("订单尚未发货，不能确认收货"));
        // The refused order keeps its "pay" state.
        assertEquals("pay", order("o4").get("orderState").getAsString());
        // a finished order offers no receipt button at all
        RecyclerView finished = tab(list, 2);
        waitFor(() -> count(finished) == 3);
        // In the finished tab the receipt button is GONE rather than disabled.
        assertEquals(View.GONE, rows(finished).get(0).findViewById(R.id.tv_confirm_order).getVisibility());
    }

    @Test
    public void showsTheDeliveryRouteAndSavesTheRating() throws Exception {
        OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("orderType", "1"));
        RecyclerView waiting = tab(list, 1);
        waitFor(() -> count(waiting) == 2);
        row(waiting, "工厂已发货").findViewById(R.id.tv_route_order).performClick();
        DrivingRouteSearchActivity route = start(DrivingRouteSearchActivity.class, next(list));
        assertTrue(new java.io.File(route.getFilesDir(), "custom_map_config_white.json").length() > 0); // the map style, copied from the assets
        RecyclerView traces = route.findViewById(R.id.rv_layout);
        // Five trace entries are expected; the third holds the courier's delivery note.
        waitFor(() -> count(traces) == 5);
        String shown = text(rows(traces).get(2));
        assertTrue(shown, shown.contains("配送中,配送员李师傅 13900000009"));
        View submit = route.findViewById(R.id.tv_evaluate_submit);
        // The rating submit button is visible only while the order has no rating yet.
        assertEquals(View.VISIBLE, submit.getVisibility());

        submit.performClick();                                   // no stars yet
        waitFor(() -> toast().contains("请选择评价星数"));
        ((StarBar) route.findViewById(R.id.starBar)).setStarMark(4);
        submit.performClick();
        // A successful save hides the submit button, and the rating is stored as commentTaste.
        waitFor(() -> submit.getVisibility() == View.GONE);
        assertEquals(4, order("o3").get("commentTaste").getAsInt());
    }

    @Test
    public void filtersOrdersByNumber() throws Exception {
        OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("orderType", "0"));
        RecyclerView all = tab(list, 0);
        // Seven orders are listed before any filter is applied.
        waitFor(() -> count(all) == 7);
        android.widget.EditText search = list.findViewById(R.id.et_search_bar);
        search.setText("SO2025060502");
        // The search runs on the keyboard's search action, not on each text change, so the action
        // is sent by hand.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(all) == 1);
        assertTrue(text(rows(all).get(0)).contains("米其林轮胎"));
    }

    @Test
    public void filtersOrdersByMonth() throws Exception {
        OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("orderType", "0"));
        RecyclerView all = tab(list, 0);
        waitFor(() -> count(all) == 7);
        list.findViewById(R.id.tv_right_menu_bar).performClick();
        // BillTest.pick chooses the year and month in the dialog that the right menu opens.
        BillTest.pick(dialog(), 2025, 5);
        waitFor(() -> count(all) == 1);
        assertTrue(text(rows(all).get(0)).contains("博世刹车片"));
        // The menu label shows the picked month as year-month text.
        assertEquals("2025-05", ((TextView) list.findViewById(R.id.tv_right_menu_bar)).getText().toString());
    }
}

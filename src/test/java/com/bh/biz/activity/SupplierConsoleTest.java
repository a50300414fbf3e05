/*
 * Drives the supplier console and the screens it opens through Robolectric, checking both what
 * each screen shows and what ends up in the test backend's JSON data. Every test calls open()
 * first, which keeps the built activity in console so shadowOf(console) can read the intents it
 * starts. The in-progress order list is reached only through static fields of
 * SupplyHandlerFragment, so assertions wait until that adapter exists and holds the expected rows.
 * Choices made in dialogs go through list() and pick(), which act on the most recently shown
 * dialog.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;
import com.talletia.business.suplierusercenter.SupplierAccountBalanceActivity;
import com.talletia.business.supplierlist.SupplyHandlerFragment;
import com.talletia.business.supply.SupplySendActivity;
import com.talletia.business.supply.products.GoodsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The supplier console lists its sale orders in progress and finished and ships one with a waybill; its account centre and balance. */
public class SupplierConsoleTest extends TalletiaTest {

    /**
     * Set by open(); tests that read started intents or find views on it must call open() before
     * doing so.
     */
    private SuplierMainActivity console;

    /**
     * Runs before every test, so each one starts after App.syncUser has been called with the test
     * context.
     */
    @Before
    public void supplierSignedIn() {
        App.syncUser(ctx);
    }

    /**
     * Returns the first purchase_saleOrders entry as the same Gson object the backend holds, so a
     * property set through it, like orderState below, is what the console loads, and polling it
     * sees backend updates.
     */
    private JsonObject saleOrder() {
        return backend.data.getAsJsonArray("purchase_saleOrders").get(0).getAsJsonObject();
    }

    /**
     * setup() takes the activity through create, start and resume, so its fragments begin loading
     * at once.
     */
    private SuplierMainActivity open() {
        console = Robolectric.buildActivity(SuplierMainActivity.class).setup().get();
        return console;
    }

    @Test
    public void paidSaleOrderIsListedInProgress() throws Exception {
        open();
        // The adapter is static and assigned only after loading, so it is checked for null before
        // its count; one row is the single paid order P501.
        waitFor(() -> SupplyHandlerFragment.adapter != null && SupplyHandlerFragment.adapter.getCount() == 1);
        // A null convertView makes the adapter inflate a fresh row that can be inspected on its
        // own.
        View row = SupplyHandlerFragment.adapter.getView(0, null, SupplyHandlerFragment.listView);
        assertEquals("订单编号：P501", ((TextView) row.findViewById(R.id.text_orderid)).getText().toString());
        assertEquals("¥ 70", ((TextView) row.findViewById(R.id.text_totalmoney)).getText().toString());
        assertEquals("已接单(已付款)", ((TextView) row.findViewById(R.id.text_State)).getText().toString());

        // The distribution button should start SupplySendActivity with orderId 501 as a long
        // extra; the default of 0 makes a missing extra fail the assertion.
        row.findViewById(R.id.bnt_distribution).performClick();
        Intent send = shadowOf(console).getNextStartedActivity();
        assertEquals(SupplySendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(501L, send.getLongExtra("orderId", 0));

        // ships it with a waybill of another courier: the order goes out for delivery with that waybill
        SupplySendActivity ship = Robolectric.buildActivity(SupplySendActivity.class, send).setup().get();
        // The first dialog picks the courier type; only after that does wl_c open the courier
        // list, which loads its two entries, so the test waits for both rows before choosing.
        ship.findViewById(R.id.wl_s).performClick();
        pick(1); // 其他物流
        ship.findViewById(R.id.wl_c).performClick();
        waitFor(() -> list().getCount() == 2);
        pick(1); // 顺丰速运
        ((EditText) ship.findViewById(R.id.wl_num)).setText("SF1234567890");
        ship.findViewById(R.id.send_btn).performClick();
        // Success is read from the backend, where the order moves to the delivery state.
        waitFor(() -> "delivery".equals(saleOrder().get("orderState").getAsString()));
        JsonObject waybill = backend.data.getAsJsonArray("purchase_logistics").get(0).getAsJsonObject();
        // Courier name and waybill number are stored in separate fields, joined with a space so
        // one assertion checks both.
        assertEquals("顺丰速运 SF1234567890", waybill.get("expTextName").getAsString() + " " + waybill.get("mailNo").getAsString());
    }

    /**
     * Assumes the latest dialog's content frame has a ListView as its first child; with no dialog
     * shown or another root view it throws instead of returning.
     */
    private static ListView list() {
        return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Clicks with a null view, passing the row as both position and id.
     */
    private static void pick(int row) {
        list().performItemClick(null, row, row);
    }

    @Test
    public void finishedSaleOrderLeavesTheInProgressList() throws Exception {
        // The order is marked finished before the console opens, so its first load already sees
        // it.
        saleOrder().addProperty("orderState", "finish");
        open();
        // An adapter count of 0 holds both before and after loading, so waiting on the count
        // cannot prove the load ran; the sleeps and the main-looper idle give the fetch and its
        // posted update time to finish first.
        Thread.sleep(500);
        waitFor(() -> SupplyHandlerFragment.adapter != null);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, SupplyHandlerFragment.adapter.getCount());
    }

    @Test
    public void accountCentreShowsTheShopAndItsBalance() throws Exception {
        open();
        androidx.viewpager.widget.ViewPager pager = console.findViewById(R.id.wmt_viewpager);
        // Page 3 of the pager is the account centre; idling the main looper lets the page build
        // its views.
        pager.setCurrentItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView name = console.findViewById(R.id.name);
        // The shop name is filled in asynchronously, so the test waits for the expected text
        // before reading the balance.
        waitFor(() -> name != null && "博华汽配城店".equals(name.getText().toString()));
        TextView balance = console.findViewById(R.id.account_balance);
        assertEquals("5000.00", balance.getText().toString());

        console.findViewById(R.id.account_balance_ll).performClick();
        Intent next = shadowOf(console).getNextStartedActivity();
        // The intent started by tapping the balance row is handed to a newly built
        // SupplierAccountBalanceActivity.
        SupplierAccountBalanceActivity account = Robolectric.buildActivity(SupplierAccountBalanceActivity.class, next).setup().get();
        TextView money = account.findViewById(R.id.account_balance_tv);
        // The balance arrives after setup, so the test waits for any text and then checks the ¥
        // prefix and two decimals.
        waitFor(() -> money.getText().length() > 0);
        assertEquals("¥5000.00", money.getText().toString());
    }

    /**
     * Reads the adapter of the pull-to-refresh widget's inner list through wrapped().
     */
    private static android.widget.ListAdapter rows(View list) {
        return wrapped(((com.bh.biz.widget.MyPullToRefreshView) list).getRefreshableView());
    }

    @Test
    public void aGoodOfACatalogueCategoryIsTakenOffTheShelf() throws Exception {
        // Category, warehouse and menu name are passed as string extras.
        GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class, new Intent()
                .putExtra("typeId", "5").putExtra("warehouseId", "71").putExtra("storeMenuName", "机油")).setup().get();
        // The adapter is looked up again on each poll, since the list may replace it when data
        // arrives.
        waitFor(() -> rows(goods.findViewById(R.id.lv_menu)).getCount() == 1);
        View good = rows(goods.findViewById(R.id.lv_menu)).getView(0, null, null);
        assertEquals("美孚1号 5W-30 4L", ((TextView) good.findViewById(R.id.tv_menuName)).getText().toString());
        good.findViewById(R.id.tv_updateMenuStatus).performClick();
        // stored is fetched once; the poll rereads that same object, so it sees the status change
        // only if the backend updates the good in place.
        JsonObject stored = backend.data.getAsJsonObject("store_saleWarehouses").getAsJsonObject("1").getAsJsonArray("goods").get(0).getAsJsonObject();
        waitFor(() -> stored.get("status").getAsInt() == 0);
    }
}

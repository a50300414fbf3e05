/*
 * Exercises the store dashboard, the my-shop screen and its "more" tools, opening hours, courier
 * orders and settings against the backend. Screens are chained by taking the intent a screen
 * started, through shadowOf(...).getNextStartedActivity(), and building the next screen from it.
 * Results are passed back by hand with receiveResult. fillCourierOrder builds a ready-to-pay
 * courier order that three tests finish differently: with a right pay password, with a wrong one,
 * or by leaving the password screen. Amounts are checked on the merchant record, which starts from
 * a balance of 5000.00.
 */
package com.talletia.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AboutUsActivity;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.activity.store.SearchKeyAddressActivity;
import com.bh.biz.activity.store.SendPageInputPasswdActivity;
import com.bh.biz.domain.StoreInfoBean;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Opening hours (from the "more" tools), a head store login shows its linked shops, courier orders to a place found by name, paid from the balance, app settings. */
public class ShopToolsTest extends TalletiaTest {

    /**
     * Runs before each test. It stores merchantSource as "1" through UserUtil, then calls
     * App.syncUser(ctx), so every test starts with that saved value in place.
     */
    @Before
    public void signedIn() {
        com.bh.biz.utils.UserUtil.saveData(ctx, "merchantSource", "1");
        App.syncUser(ctx);
    }

    @Test
    public void dashboardShowsTheBalanceAndOpensMyShopAndSettings() throws Exception {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreFragment2()).commitNow();
        TextView balance = host.findViewById(R.id.month_income_txt);
        View dot = host.findViewById(R.id.red_dot);
        // Both conditions are awaited together because the balance text and the red dot both
        // change only after asynchronous loads.
        waitFor(() -> "余额：￥5000.00".equals(balance.getText().toString()) && dot.getVisibility() == View.GONE);
        host.findViewById(R.id.store_layout).performClick();
        // getNextStartedActivity consumes the intent, so the call after the settings click returns
        // only the settings intent.
        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("博华汽配城店", shop.getStringExtra("name"));
        host.findViewById(R.id.seting_layout).performClick();
        assertEquals(SetingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myShopShowsItsStatusAndOpensTheTools() throws Exception {
        // The status and mobile are set on the merchant record before the screen loads. The status
        // text and the phone carried to the more screen therefore come from them.
        merchant().addProperty("display", "N");
        merchant().addProperty("mobile", "13900000001");
        StoreShopActivity shop = Robolectric.buildActivity(StoreShopActivity.class).setup().get();
        TextView status = shop.findViewById(R.id.isOpen);
        TextView name = shop.findViewById(R.id.bf_shopname);
        waitFor(() -> "临时歇业".equals(status.getText().toString()) && "博华汽配城店".equals(name.getText().toString()));
        waitFor(() -> shop.findViewById(R.id.question_icon_iv).getVisibility() == View.VISIBLE);

        shop.findViewById(R.id.ll_more).performClick();
        Intent more = shadowOf(shop).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // The more screen receives the loaded shop as a serializable StoreInfoBean, and its mobile
        // is the one set above.
        assertEquals("13900000001", ((StoreInfoBean) more.getSerializableExtra("bean")).getMobile());
    }

    @Test
    public void aHeadStoreLoginShowsTheLinkedShops() throws Exception {
        // Logging out first makes App.user null, so the later waitFor passes only once the code
        // login completes.
        App.logout();
        Robolectric.buildActivity(com.bh.biz.activity.sell.Min_EnCodeActivity.class).setup(); // the TV logs in as the merchant who confirms its code
        JsonObject codes = backend.data.getAsJsonObject("biz_tvCodes");
        // Building the code screen registers one code in biz_tvCodes. The test then sets a
        // merchant id and a version type on that single entry and waits until App.user is set.
        waitFor(() -> codes.size() == 1);
        JsonObject code = codes.getAsJsonObject(codes.keySet().iterator().next());
        code.addProperty("merchantId", "1");
        code.addProperty("versionType", "02");
        waitFor(() -> App.user != null);
        StoreShopActivity shop = Robolectric.buildActivity(StoreShopActivity.class).setup().get();
        // After that login the linked-shops row is visible, and it leads to the chain-store
        // screen.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_linkstore_layout).getVisibility());
        shop.findViewById(R.id.ll_linkstore).performClick();
        assertEquals(ChainStoreActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMinimumOrderEntryOpensItsEditorAndShowsTheSavedPrice() throws Exception {
        StoreInfoBean bean = new StoreInfoBean();
        bean.setDeliveryBegin("15");
        // The more screen reads its current values from the bean extra, here a minimum order of
        // 15.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("bean", bean)).setup().get();
        more.findViewById(R.id.shop_set_price).performClick();
        // The editor is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent next = shadowOf(more).getNextStartedActivityForResult().intent;
        DeliveryPriceActivity price = Robolectric.buildActivity(DeliveryPriceActivity.class, next).setup().get();
        EditText money = price.findViewById(R.id.beginSendMoney);
        assertEquals("15", money.getText().toString());
        money.setText("20");
        price.findViewById(R.id.pay_price_confirm).performClick();
        waitFor(price::isFinishing);
        // Hands the editor's result back to the more screen by hand. Without this the entry's hint
        // would not show the new 20.
        shadowOf(more).receiveResult(next, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        assertEquals("¥:20", ((com.bh.biz.ui.EntryView) more.findViewById(R.id.shop_set_price)).getHint());
        assertEquals("20", merchant().get("deliveryBegin").getAsString());
    }

    /**
     * Returns the first opening-time entry in store_openTimes, which the hours tests read after
     * saving.
     */
    private JsonObject openTime() {
        return backend.data.getAsJsonArray("store_openTimes").get(0).getAsJsonObject();
    }

    /**
     * Opens the hours editor from the more screen's time entry and waits until the loaded closing
     * time of 21:00 shows. Each test therefore starts from the seeded hours of 08:30 to 21:00.
     */
    private OperationStatusUpdateActivity hours() throws Exception {
        StoreInfoBean bean = new StoreInfoBean();
        bean.setDeliveryScope("3");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("bean", bean)).setup().get();
        more.findViewById(R.id.shop_set_time).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        OperationStatusUpdateActivity screen = Robolectric.buildActivity(OperationStatusUpdateActivity.class, next).setup().get();
        TextView end = screen.findViewById(R.id.aab_end);
        waitFor(() -> "21:00".equals(end.getText().toString()));
        return screen;
    }

    /**
     * Sends one ACTION_UP at (1,1) with equal down and event times. The end-hour test expects a
     * single call to move 21:00 to 22:00.
     */
    private static void turn(View wheel) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void openingHoursAreShownAndALaterClosingIsSaved() throws Exception {
        OperationStatusUpdateActivity screen = hours();
        assertEquals("08:30", ((TextView) screen.findViewById(R.id.aab_start)).getText().toString());
        screen.findViewById(R.id.aab_end).performClick();
        turn(screen.findViewById(R.id.end_hour));
        screen.findViewById(R.id.data_ok).performClick();
        TextView end = screen.findViewById(R.id.aab_end);
        waitFor(() -> "22:00".equals(end.getText().toString()));
        // The stored times carry seconds, so the start stays 08:30:00 and the end becomes
        // 22:00:00.
        assertEquals("22:00:00", openTime().get("endTime").getAsString());
        assertEquals("08:30:00", openTime().get("startTime").getAsString());
    }

    @Test
    public void closingBeforeOpeningIsNotSent() throws Exception {
        OperationStatusUpdateActivity screen = hours();
        // If each step is one hour, as on the end wheel, fourteen steps move the start hour from
        // 08 to 22, later than the 21:00 closing.
        for (int i = 0; i < 14; i++) {
            turn(screen.findViewById(R.id.start_hour));
        }
        screen.findViewById(R.id.data_ok).performClick();
        // Nothing should be sent, so a fixed pause plus idling the main looper replaces waitFor
        // before the check that the start time is unchanged.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("08:30:00", openTime().get("startTime").getAsString());
    }

    /**
     * Builds a courier order up to the pay step. It returns the order screen, with the password
     * screen's intent already consumed.
     */
    private SendOrderActivity fillCourierOrder() throws Exception {
        SendOrderActivity send = Robolectric.buildActivity(SendOrderActivity.class).setup().get();
        TextView balance = send.findViewById(R.id.tv_my_money);
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("当前余额¥5000.00元", balance.getText().toString());
        GridView types = send.findViewById(R.id.gv_type);
        // Picks the second delivery type, which prices the order at 12.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("¥12", ((TextView) send.findViewById(R.id.tv_pay_money)).getText().toString());
        // the address: a place found by its name near the shop
        send.findViewById(R.id.ll_addressinfo).performClick();
        SearchKeyAddressActivity search = Robolectric.buildActivity(SearchKeyAddressActivity.class, shadowOf(send).getNextStartedActivity()).setup().get();
        ListView places = search.findViewById(R.id.lv_search_key_address);
        // The search first lists three places, then one once the key is typed. The counts are read
        // through wrapped(places).
        waitFor(() -> wrapped(places).getCount() == 3);
        ((EditText) search.findViewById(R.id.edit_search_key)).setText("城北");
        waitFor(() -> wrapped(places).getCount() == 1);
        places.performItemClick(null, 0, 0);
        assertEquals("121.58", shadowOf(search).getResultIntent().getStringExtra("longitude"));
        // The chosen place comes back through a RESULT_OK, delivered by hand, that carries the
        // search screen's result intent.
        shadowOf(send).receiveResult(new Intent(send, SearchKeyAddressActivity.class), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        ((EditText) send.findViewById(R.id.edit_address)).setText("工业园3号");
        ((EditText) send.findViewById(R.id.edit_username)).setText("王五");
        ((EditText) send.findViewById(R.id.edit_tel)).setText("13900000008");
        send.findViewById(R.id.ll_ok).performClick();
        Intent pay = shadowOf(send).getNextStartedActivity();
        assertEquals(SendPageInputPasswdActivity.class.getName(), pay.getComponent().getClassName());
        // The amount reaches the pay screen as the string "12.0", from the price of 12 picked
        // above.
        assertEquals("12.0", pay.getStringExtra("money"));
        return send;
    }

    @Test
    public void courierOrderIsPaidFromTheBalanceAndListed() throws Exception {
        SendOrderActivity send = fillCourierOrder();
        // Delivers the correct pay password as the password screen's result. The 5000.00 balance
        // minus the 12 fee leaves 4988.00.
        shadowOf(send).receiveResult(new Intent(send, SendPageInputPasswdActivity.class), 101, new Intent().putExtra("pay_password", "123456"));
        waitFor(send::isFinishing);
        assertEquals("4988.00", merchant().get("money").getAsString());

        ShopDownOrderActivity list = Robolectric.buildActivity(ShopDownOrderActivity.class).setup().get();
        ListView orders = list.findViewById(R.id.lv_order_down);
        waitFor(() -> orders.getAdapter().getCount() > 2);
        // Index 1 is the new order. It comes after the single seeded order that the
        // refused-password test counts.
        JsonObject made = backend.data.getAsJsonArray("store_crowdOrders").get(1).getAsJsonObject();
        assertEquals("城北区工业园3号", made.get("address").getAsString());
        // The address joins the chosen place's name with the typed detail.
        assertEquals("3-5公里", made.get("type").getAsString());
    }

    @Test
    public void courierOrderWithAWrongPayPasswordIsRefused() throws Exception {
        SendOrderActivity send = fillCourierOrder();
        shadowOf(send).receiveResult(new Intent(send, SendPageInputPasswdActivity.class), 101, new Intent().putExtra("pay_password", "654321"));
        // A fixed pause lets the request start, and the wait then lasts until the latest dialog is
        // no longer showing.
        Thread.sleep(300);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(send.isFinishing());
        assertEquals("5000.00", merchant().get("money").getAsString());
        // The balance and the order list stay as seeded: 5000.00 and one order.
        assertEquals(1, backend.data.getAsJsonArray("store_crowdOrders").size());
    }

    @Test
    public void leavingThePayPasswordScreenPlacesNoCourierOrder() throws Exception {
        SendOrderActivity send = fillCourierOrder();
        // A one-element array lets the lambda count the calls to the create-order route.
        int[] asked = {0};
        // The handler already registered is kept so the counting wrapper can forward to it. The
        // finally block restores it even when an assertion fails.
        backend.Backend.Route create = backend.route("/ci/orderController.do?createCrowdsourcingOrder");
        try {
            backend.on("/ci/orderController.do?createCrowdsourcingOrder", r -> { asked[0]++; return create.answer(r); });
            Intent ask = new Intent(send, SendPageInputPasswdActivity.class).putExtra("money", "12.0");
            SendPageInputPasswdActivity pay = Robolectric.buildActivity(SendPageInputPasswdActivity.class, ask).setup().get();
            // Pressing back and then confirming the dialog's second button closes the pay screen.
            pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick(); // 是否退出付款？ 确定
            assertTrue(pay.isFinishing());
            // Whatever result the pay screen leaves goes to the order screen. The order screen
            // must then make no create-order call and must stay open.
            shadowOf(send).receiveResult(ask, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
            answerAll();
            assertEquals(0, asked[0]);
            assertFalse(send.isFinishing());
        } finally {
            backend.on("/ci/orderController.do?createCrowdsourcingOrder", create);
        }
    }

    @Test
    public void settingsOpenAboutAndLogOut() throws Exception {
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        settings.findViewById(R.id.about).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.set_exit).performClick();
        // Confirming the exit dialog closes settings, clears App.user and opens MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_true).performClick();
        assertTrue(settings.isFinishing());
        assertNull(App.user);
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}

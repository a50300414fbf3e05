/*
 * Tests the ordering rules: a sold-out dish on the order pad makes no order, a phone order needs a
 * valid mobile number and the merchant's business hours, and the offered delivery slot follows the
 * time of day. phoneOrderForm fills the ClientInfo form with one dish, a delivered city result and
 * contact details, for the tests that submit. The business-hours test replaces the execute route
 * only while the form loads and restores it in finally.
 */
package com.bh.biz.activity.sell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.bh.biz.R;
import com.bh.biz.activity.phone.ClientInfo;
import com.bh.biz.domain.Item;
import com.bh.biz.domain.MenuDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

public class SellRulesTest extends SellTest {

    @Test
    public void soldOutDishCannotBeOrderedAtThePad() throws Exception {
        Down_OrdersActivity screen = Robolectric.buildActivity(Down_OrdersActivity.class).setup().get();
        GridView gv = screen.findViewById(R.id.gv);
        // The grid loads asynchronously, and its 4 items include the sold-out dish at index 3.
        waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 4);
        gv.performItemClick(gv.getAdapter().getView(3, null, gv), 3, 3);
        // Confirming with only the sold-out dish picked creates no order.
        screen.findViewById(R.id.btnok).performClick();
        // then an available dish: only that one becomes an order
        gv.performItemClick(gv.getAdapter().getView(0, null, gv), 0, 0);
        screen.findViewById(R.id.btnok).performClick();
        // The new order is the sixth and sits at index 5. The sleep and second count then show
        // that no extra order for the sold-out dish arrives late.
        waitFor(() -> backend.data.getAsJsonArray("sell_orders").size() == 6);
        Thread.sleep(300);
        assertEquals(6, backend.data.getAsJsonArray("sell_orders").size());
        assertEquals("牛肉面", backend.data.getAsJsonArray("sell_orders").get(5).getAsJsonObject()
                .getAsJsonArray("menulist").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void phoneOrderNeedsAValidMobileNumber() throws Exception {
        MenuDetail dish = new MenuDetail();
        dish.setMenuId(302);
        ArrayList<Item> picked = new ArrayList<Item>();
        picked.add(new Item(Item.ITEM, dish));
        ClientInfo screen = Robolectric.buildActivity(ClientInfo.class, new Intent().putExtra("selectItems", picked)).setup().get();
        ((EditText) screen.findViewById(R.id.name)).setText("周先生");
        ((EditText) screen.findViewById(R.id.phone)).setText("12345");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.data.getAsJsonArray("sell_phoneOrders").size());
    }

    /**
     * Fills ClientInfo with one dish (menu 301, quantity 1). The city result is given straight to
     * the form for the Intent the select button started, so no area screens are built. The name,
     * phone and address are valid, so submitting reaches the time dialog.
     */
    private ClientInfo phoneOrderForm() {
        MenuDetail dish = new MenuDetail();
        dish.setMenuId(301);
        Item item = new Item(Item.ITEM, dish);
        item.num = 1;
        ArrayList<Item> picked = new ArrayList<Item>();
        picked.add(item);
        ClientInfo screen = Robolectric.buildActivity(ClientInfo.class, new Intent().putExtra("selectItems", picked)).setup().get();
        screen.findViewById(R.id.selectCityBtn).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 10010, new Intent().putExtra("cityId", 330100)
                .putExtra("provinceName", "浙江省").putExtra("cityName", "杭州市"));
        ((EditText) screen.findViewById(R.id.name)).setText("周先生");
        ((EditText) screen.findViewById(R.id.phone)).setText("13912345678");
        ((EditText) screen.findViewById(R.id.address)).setText("文三路 1 号");
        return screen;
    }

    @Test
    public void phoneOrderFromNineOClockOffersNineToTen() throws Exception {
        ClientInfo screen = phoneOrderForm();
        // The dialog shown while the form loads. Submitting waits until it closes, so the slots
        // are ready first.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        screen.findViewById(R.id.submit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> backend.data.getAsJsonArray("sell_phoneOrders").size() == 1);
        // Under the time set for this test, the first slot offered and saved as timeRemark is
        // "09:00-10:00".
        assertEquals("09:00-10:00", backend.data.getAsJsonArray("sell_phoneOrders").get(0).getAsJsonObject()
                .get("timeRemark").getAsString());
    }

    @Test
    public void phoneOrderWithoutBusinessHoursIsNotSubmitted() throws Exception {
        Backend.Route execute = backend.route("/controller.do?execute");
        // Only the getMerchantInfo call fails, with "商家不存在". Any other execute call is passed to
        // the saved route.
        backend.on("/controller.do?execute", r -> "getMerchantInfo".equals(r.get("ids", "")) ? Backend.fail("商家不存在") : execute.answer(r));
        ClientInfo screen;
        try {
            screen = phoneOrderForm();
            waitFor(() -> "商家营业时间获取失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.on("/controller.do?execute", execute);
        }
        // Toasts are cleared so the next assertion shows that submit itself shows the message
        // again, not just the toast left over from loading.
        ShadowToast.reset();
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals("商家营业时间获取失败", ShadowToast.getTextOfLatestToast());
        // With no business hours, submit stores nothing.
        assertEquals(0, backend.data.getAsJsonArray("sell_phoneOrders").size());
    }
}

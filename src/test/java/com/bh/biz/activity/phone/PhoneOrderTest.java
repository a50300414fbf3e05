/*
 * Drives a phone order from the dish list to a saved order: CallFragment's cart, the ClientInfo
 * form, the two-step province and city picker, and the time dialog. The screens are built one by
 * one from the Intents they start. Results from the pickers are fed back by hand, innermost first,
 * because Robolectric does not deliver them. The order stored in sell_phoneOrders is checked for
 * city id, the full address and dish quantities.
 */
package com.bh.biz.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.FragmentHost;
import com.bh.biz.R;
import com.bh.biz.activity.sell.SellTest;
import com.bh.biz.domain.Item;
import com.bh.biz.domain.MenuDetail;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class PhoneOrderTest extends SellTest {

    /**
     * Builds the row view at index and clicks it with that view, using index as both position and
     * id. There is no header offset, unlike the helper in SellScreensTest.
     */
    private static void click(ListView list, int index) {
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    @Test
    public void phoneOrderIsPlacedForACustomerInAChosenCity() throws Exception {
        // the dish list: "+" twice on 牛肉面 (after its category's header), then confirm
        FragmentHost.page = new CallFragment();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        ListView dishes = host.findViewById(R.id.select_listview);
        // 6 rows once loaded. Row 1 is 牛肉面, right after its category's header at row 0.
        waitFor(() -> dishes.getAdapter().getCount() == 6);
        View row = dishes.getAdapter().getView(1, null, dishes);
        row.findViewById(R.id.addBtn).performClick();
        row.findViewById(R.id.addBtn).performClick();
        assertEquals("2", ((TextView) host.findViewById(R.id.myShopNum)).getText().toString());
        // Two at 18.0 each: the count reads 2 and the total 36.0元.
        assertEquals("36.0元", ((TextView) host.findViewById(R.id.shopcart_price)).getText().toString());
        host.findViewById(R.id.shopcart_okBtn).performClick();
        assertEquals(ClientInfo.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // the list it sends (a phone copies it as the screen starts; the dish list clears its own right after)
        MenuDetail noodles = new MenuDetail();
        noodles.setMenuId(301);
        noodles.setName("牛肉面");
        noodles.setPrice(18.0);
        Item item = new Item(Item.ITEM, noodles);
        item.num = 2;
        ArrayList<Item> picked = new ArrayList<Item>();
        picked.add(item);
        ClientInfo screen = Robolectric.buildActivity(ClientInfo.class,
                new Intent().putExtra("selectItems", picked)).setup().get();

        // the city: province, then city
        screen.findViewById(R.id.selectCityBtn).performClick();
        Intent toProvinces = shadowOf(screen).getNextStartedActivity();
        SelectAreaActivity provinces = Robolectric.buildActivity(SelectAreaActivity.class, toProvinces).setup().get();
        ListView lv = provinces.findViewById(R.id.selectAreaList);
        // The province list fills asynchronously. The wait checks for the adapter first, since it
        // can still be null.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        click(lv, 0);
        Intent toCities = shadowOf(provinces).getNextStartedActivity();
        SelectAreaActivity2 cities = Robolectric.buildActivity(SelectAreaActivity2.class, toCities).setup().get();
        ListView lv2 = cities.findViewById(R.id.selectAreaList);
        waitFor(() -> lv2.getAdapter() != null && lv2.getAdapter().getCount() == 2);
        click(lv2, 0);
        // Results are delivered innermost first: the city screen's result goes to the province
        // screen, then the province screen's result to the form. In the other order, the province
        // screen would have no result yet.
        shadowOf(provinces).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(screen).receiveResult(toProvinces, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());

        ((EditText) screen.findViewById(R.id.name)).setText("周先生");
        ((EditText) screen.findViewById(R.id.phone)).setText("13912345678");
        ((EditText) screen.findViewById(R.id.address)).setText("文三路 1 号");
        screen.findViewById(R.id.submit_btn).performClick();
        // Submit opens the time dialog, and its confirm button sends the order.
        Dialog time = ShadowDialog.getLatestDialog();
        time.findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> backend.data.getAsJsonArray("sell_phoneOrders").size() == 1);
        JsonObject order = backend.data.getAsJsonArray("sell_phoneOrders").get(0).getAsJsonObject();
        // The city picked becomes cityId 330100. The address is province, city and the typed
        // street joined without separators.
        assertEquals("330100", order.get("cityId").getAsString());
        assertEquals("浙江省杭州市文三路 1 号", order.get("address").getAsString());
        assertEquals(2, order.getAsJsonArray("menus").get(0).getAsJsonObject().get("num").getAsInt());
        // After saving, the form starts another screen, and the wait confirms that a launch
        // happened.
        waitFor(() -> shadowOf(screen).getNextStartedActivity() != null);
    }
}

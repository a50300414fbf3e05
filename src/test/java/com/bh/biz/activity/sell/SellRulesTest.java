package com.bh.biz.activity.sell;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.bh.biz.R;
import com.bh.biz.activity.phone.ClientInfo;
import com.bh.biz.domain.Item;
import com.bh.biz.domain.MenuDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class SellRulesTest extends SellTest {

    @Test
    public void soldOutDishCannotBeOrderedAtThePad() throws Exception {
        Down_OrdersActivity screen = Robolectric.buildActivity(Down_OrdersActivity.class).setup().get();
        GridView gv = screen.findViewById(R.id.gv);
        waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 4);
        gv.performItemClick(gv.getAdapter().getView(3, null, gv), 3, 3);
        screen.findViewById(R.id.btnok).performClick();
        // then an available dish: only that one becomes an order
        gv.performItemClick(gv.getAdapter().getView(0, null, gv), 0, 0);
        screen.findViewById(R.id.btnok).performClick();
        waitFor(() -> backend.data.getAsJsonArray("l1c_orders").size() == 6);
        Thread.sleep(300);
        assertEquals(6, backend.data.getAsJsonArray("l1c_orders").size());
        assertEquals("牛肉面", backend.data.getAsJsonArray("l1c_orders").get(5).getAsJsonObject()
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
        assertEquals(0, backend.data.getAsJsonArray("l1c_phoneOrders").size());
    }
}

package com.talletia.business.supply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.talletia.business.L2Test;
import com.talletia.business.supply.bean.SupplyAddress;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J25: the delivery address book: listed, a new address added, one deleted. */
public class SupplyAddressTest extends L2Test {

    @Before
    public void signedIn() {
        App.syncUser(ctx);
    }

    private int addresses() {
        return backend.data.getAsJsonArray("b_addresses").size();
    }

    @Test
    public void addressIsAddedAndDeleted() throws Exception {
        SupplyAddressManagerActivity book = Robolectric.buildActivity(SupplyAddressManagerActivity.class).setup().get();
        waitFor(() -> book.adapter.getCount() == 1);
        assertEquals("张三", book.adapter.getItem(0).getReceiverName());

        book.findViewById(R.id.ll_address_add).performClick();
        EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.user_name)).setText("李四");
        ((TextView) add.findViewById(R.id.user_phone)).setText("13900000002");
        ((TextView) add.findViewById(R.id.user_address)).setText("上海市徐汇区漕溪北路1号");
        add.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> addresses() == 2);
        assertEquals("李四", backend.data.getAsJsonArray("b_addresses").get(1).getAsJsonObject().get("receiverName").getAsString());

        SupplyAddress first = book.adapter.getItem(0);
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, new Intent().putExtra("address", first)).setup().get();
        edit.findViewById(R.id.btn_del).performClick();
        waitFor(() -> addresses() == 1);
        assertEquals("李四", backend.data.getAsJsonArray("b_addresses").get(0).getAsJsonObject().get("receiverName").getAsString());
    }

    @Test
    public void addressWithoutPhoneIsRefused() throws Exception {
        EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.user_name)).setText("李四");
        ((TextView) add.findViewById(R.id.user_address)).setText("上海市徐汇区");
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses());
    }
}

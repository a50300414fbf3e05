/*
 * Exercises the delivery address book against the backend's b_addresses array, which starts with
 * one address. The first test lists that address, adds a second through the edit screen using an
 * SMS code read back from s_smsCodes, and then deletes the first. The other tests save an edit and
 * refuse an entry with no phone. Results are checked in the stored array, so order matters: a new
 * address is appended at index 1, and after index 0 is deleted it moves to index 0.
 */
package com.talletia.business.supply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;
import com.talletia.business.supply.bean.SupplyAddress;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The delivery address book: listed, a new address added, one deleted. */
public class SupplyAddressTest extends TalletiaTest {

    @Before
    public void signedIn() {
        App.syncUser(ctx);
    }

    /**
     * Counts the stored addresses, which is the measure every write in this class is checked by.
     */
    private int addresses() {
        return backend.data.getAsJsonArray("b_addresses").size();
    }

    @Test
    public void addressIsAddedAndDeleted() throws Exception {
        SupplyAddressManagerActivity book = Robolectric.buildActivity(SupplyAddressManagerActivity.class).setup().get();
        waitFor(() -> book.adapter.getCount() == 1);
        assertEquals("张三", book.adapter.getItem(0).getReceiverName());

        book.findViewById(R.id.ll_address_add).performClick();
        // The add screen is built from the intent that the book started, so it gets whatever
        // extras the book put in.
        EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.user_name)).setText("李四");
        ((TextView) add.findViewById(R.id.user_phone)).setText("13900000002");
        ((TextView) add.findViewById(R.id.user_address)).setText("上海市徐汇区漕溪北路1号");
        add.findViewById(R.id.btn_code).performClick(); // a new receiver phone is verified by SMS
        // Run after the code request so the code is present in s_smsCodes before the next line
        // reads it by phone number.
        answerAll();
        ((TextView) add.findViewById(R.id.user_phone_code)).setText(backend.data.getAsJsonObject("s_smsCodes").get("13900000002").getAsString());
        add.findViewById(R.id.btn_commit).performClick();
        // Waits on the stored count rather than on the screen, since the save is a request that
        // completes later.
        waitFor(() -> addresses() == 2);
        assertEquals("李四", backend.data.getAsJsonArray("b_addresses").get(1).getAsJsonObject().get("receiverName").getAsString());

        SupplyAddress first = book.adapter.getItem(0);
        // Opened with a listed address as its extra, the edit screen's delete button removes that
        // address.
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, new Intent().putExtra("address", first)).setup().get();
        edit.findViewById(R.id.btn_del).performClick();
        waitFor(() -> addresses() == 1);
        assertEquals("李四", backend.data.getAsJsonArray("b_addresses").get(0).getAsJsonObject().get("receiverName").getAsString());
    }

    /** The update names the address by its id and sends the detail address. */
    @Test
    public void editedAddressIsSaved() throws Exception {
        // The address is parsed from the stored JSON, so it carries the same id that the update
        // must name.
        SupplyAddress mine = new Gson().fromJson(backend.data.getAsJsonArray("b_addresses").get(0), SupplyAddress.class);
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, new Intent().putExtra("address", mine)).setup().get();
        ((TextView) edit.findViewById(R.id.user_name)).setText("张三丰");
        ((TextView) edit.findViewById(R.id.user_remark)).setText("张江路200号");
        edit.findViewById(R.id.btn_commit).performClick();
        // The screen finishing marks the save as answered before the stored record is read.
        waitFor(edit::isFinishing);
        JsonObject saved = backend.data.getAsJsonArray("b_addresses").get(0).getAsJsonObject();
        assertEquals("张三丰", saved.get("receiverName").getAsString());
        assertEquals("张江路200号", saved.get("receiverDetailAddress").getAsString());
    }

    @Test
    public void addressWithoutPhoneIsRefused() throws Exception {
        EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.user_name)).setText("李四");
        ((TextView) add.findViewById(R.id.user_address)).setText("上海市徐汇区");
        // No phone was typed. The refusal toast is read at once, and the store still holds only
        // the one seeded address.
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses());
    }
}

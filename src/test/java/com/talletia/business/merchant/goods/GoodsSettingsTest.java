/*
 * Drives two settings screens and checks what they write to backend.data. The stocktake-cycle test
 * waits for the stored value to fill the field, tries a value that must keep the screen open, then
 * a valid one that must close it and be stored on the merchant record. The category test saves a
 * new category, then opens the goods tab in a bare host to see it listed.
 */
package com.talletia.business.merchant.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.JsonArray;
import com.talletia.business.TalletiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The stocktake cycle is read and saved; a goods category is added and listed in the goods tab. */
public class GoodsSettingsTest extends TalletiaTest {

    @Test
    public void stocktakeCycleIsShownAndSaved() throws Exception {
        SettingInventoryDateActivity cycle = Robolectric.buildActivity(SettingInventoryDateActivity.class).setup().get();
        EditText days = cycle.findViewById(R.id.editText);
        // The field is empty until the merchant's cycle arrives, so the wait holds the assertion
        // until there is text; 30 is the value loaded.
        waitFor(() -> days.getText().length() > 0);
        assertEquals("30", days.getText().toString());
        // 400 is refused, so the screen must not finish; 15 is then accepted and the screen
        // closes.
        days.setText("400");
        cycle.findViewById(R.id.btn_save).performClick();
        assertFalse(cycle.isFinishing());
        days.setText("15");
        cycle.findViewById(R.id.btn_save).performClick();
        waitFor(cycle::isFinishing);
        // stockCycle on the merchant record holds the saved 15 as a number.
        assertEquals(15, merchant().get("stockCycle").getAsInt());
    }

    @Test
    public void categoryIsAddedAndShownInTheGoodsTab() throws Exception {
        AddOrEditGoodsTypeActivity add = Robolectric.buildActivity(AddOrEditGoodsTypeActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_menuTypeName)).setText("轮胎");
        ((TextView) add.findViewById(R.id.et_packingCharges)).setText("0");
        add.findViewById(R.id.title_select_tv).performClick();
        waitFor(add::isFinishing);
        // The new category is expected as the last entry of purchase_menuTypes.
        JsonArray types = backend.data.getAsJsonArray("purchase_menuTypes");
        assertEquals("轮胎", types.get(types.size() - 1).getAsJsonObject().get("name").getAsString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GoodsFragment()).commitNow();
        ListView list = ((MyPullToRefreshView) host.findViewById(R.id.lv_menu)).getRefreshableView();
        // The wait compares the row count with the array size at this point, so every stored
        // category, the new one included, must be listed.
        waitFor(() -> wrapped(list) != null && wrapped(list).getCount() == types.size());
        // listed by sortNum: the screen sends 1, so it comes after 机油 (1, saved first) and before 滤清器 (2)
        assertEquals("轮胎", ((ProductTypeBean) wrapped(list).getItem(1)).getName());
    }
}

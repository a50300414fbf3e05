/*
 * Covers the purchase-address picker: the location text, a keyword search that finds nothing, and
 * a tap on a saved delivery address. The chosen address ends up in static state: the location
 * manager's selected address and SupplyActivity.refresh_address. Both outlive the activity, so the
 * test asserts on them after the screen finishes.
 */
package com.talletia.business.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.talletia.business.TalletiaTest;
import com.talletia.business.util.BaiduLocationManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The purchase address: located again, no place found for a keyword, then one of my delivery addresses picked. */
public class AddressActivityTest extends TalletiaTest {

    @Before
    public void signedIn() {
        App.syncUser(ctx);
        // Set false before each test so the final assert proves that the pick itself set it.
        SupplyActivity.refresh_address = false;
    }

    @Test
    public void myDeliveryAddressBecomesThePurchaseAddress() throws Exception {
        locatedAtJiefangbei();

        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("city", "重庆").putExtra("address", "")).setup().get();
        ListView mine = screen.findViewById(R.id.lv_myaddress);
        waitFor(() -> mine.getAdapter().getCount() == 2); // the header and the merchant's one address
        TextView now = screen.findViewById(R.id.now_address_txt);
        // The screen first shows the location-failed text; only the reset button's request fills
        // in the located address.
        assertEquals("定位失败!", now.getText().toString());
        screen.findViewById(R.id.alh_reset_address).performClick();
        waitFor(() -> "重庆市渝中区解放碑".equals(now.getText().toString()));

        ((EditText) screen.findViewById(R.id.edit_key)).setText("解放碑");
        // The search text becoming visible marks the no-result case. The keyword is then cleared
        // so the saved-address list is back for the tap.
        waitFor(() -> screen.findViewById(R.id.search_layout_txt).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.edit_key)).setText("");

        // Position 1 skips the header row. The arguments are the row view, its position and its
        // id.
        mine.performItemClick(mine.getAdapter().getView(1, null, mine), 1, 1);
        assertEquals("上海市浦东新区", BaiduLocationManager.getSelectAddress().getAddress());
        assertEquals("张江路100号", BaiduLocationManager.getSelectAddress().getStreet());
        assertEquals("121.60", BaiduLocationManager.getSelectAddress().getLongtitude());
        assertTrue(SupplyActivity.refresh_address);
        assertTrue(screen.isFinishing());
    }
}

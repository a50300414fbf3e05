/*
 * Tests that the online take-away shop screen enables its confirm button only when the form is
 * complete, and that confirming saves the shop onto the logged-in merchant's backend record. Each
 * test opens the screen, then waits until App holds an area list before it touches any field. The
 * first test fills the form the way a user would. It turns the province and city wheels by touch,
 * hands back a map result, and confirms. The second test sets the fields directly and watches the
 * button's enabled state after each change.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;
import com.talletia.business.supply.BaiduAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Open the online take-away shop (OpenOnLineOutSaleActivity, its city picker and map address). */
public class OpenShopTakeAwayTest extends TalletiaTest {

    private OpenOnLineOutSaleActivity open() throws Exception {
        OpenOnLineOutSaleActivity a = Robolectric.buildActivity(OpenOnLineOutSaleActivity.class).setup().get();
        // waitFor blocks until App.getData("areaList") is non-empty, so the picker steps below run
        // only after the area data is stored.
        waitFor(() -> !TextUtils.isEmpty(App.getData("areaList")));
        return a;
    }

    /** Drags a wheel up by one row: the next item becomes the selected one. */
    private static void dragOneUp(View wheel) {
        // One row is 36 dp in pixels; at density 1.5 that is 54 px, so the finger moves from y 100
        // to y 46.
        float row = 36 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up at one x, all stamped with the same time t, make a single upward drag
        // of exactly one row height.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 - row, 0));
    }

    @Test
    public void openTheShopWithCityAndAddress() throws Exception {
        OpenOnLineOutSaleActivity a = open();
        ((EditText) a.findViewById(R.id.open_onLine_shop_name_et)).setText("博华外卖");
        ((EditText) a.findViewById(R.id.open_onLine_shop_phone_et)).setText("13800000002");

        a.findViewById(R.id.open_onLine_shop_select_city_tv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View picker = popup.getContentView();
        // One drag on the province wheel and one on the city wheel, with the district wheel left
        // alone, must give the asserted 广东省-深圳市-罗湖区.
        dragOneUp(picker.findViewById(R.id.province));
        dragOneUp(picker.findViewById(R.id.city));
        picker.findViewById(R.id.citySelect_finish).performClick();
        assertEquals("广东省-深圳市-罗湖区", ((TextView) a.findViewById(R.id.open_onLine_shop_select_city_tv)).getText().toString());

        a.findViewById(R.id.open_onLine_shop_address_tv).performClick();
        // The address screen is started for a result, so the test returns latitude, "longtitude"
        // and address through receiveResult rather than driving the map.
        Intent map = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BaiduAddressActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(a).receiveResult(map, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", "22.54").putExtra("longtitude", "114.06").putExtra("address", "深圳市福田区深南大道1号"));

        // Name, eleven-digit phone, city and address are all set now, so the confirm button must
        // be enabled.
        assertTrue(a.findViewById(R.id.open_onLine_shop_sure_bu).isEnabled());
        a.findViewById(R.id.open_onLine_shop_sure_bu).performClick();
        waitFor(a::isFinishing);
        // The saved record is read from backend data only after the screen finishes; isCreator "Y"
        // is also reflected by App.user.isSelfCreator().
        JsonObject m = merchant();
        assertEquals("博华外卖", m.get("nickname").getAsString());
        assertEquals("13800000002", m.get("shopMobile").getAsString());
        assertEquals("广东省-深圳市-罗湖区", m.get("cityName").getAsString());
        assertEquals("深圳市福田区深南大道1号", m.get("address").getAsString());
        assertEquals(22.54, m.get("latitude").getAsDouble(), 1e-9);
        assertEquals("Y", m.get("isCreator").getAsString());
        assertTrue(App.user.isSelfCreator());
    }

    @Test
    public void theButtonWaitsForAllFieldsAndAnElevenDigitPhone() throws Exception {
        OpenOnLineOutSaleActivity a = open();
        View sure = a.findViewById(R.id.open_onLine_shop_sure_bu);
        ((EditText) a.findViewById(R.id.open_onLine_shop_name_et)).setText("博华外卖");
        ((TextView) a.findViewById(R.id.open_onLine_shop_select_city_tv)).setText("北京市-北京市-东城区");
        ((TextView) a.findViewById(R.id.open_onLine_shop_address_tv)).setText("东城区1号");
        ((EditText) a.findViewById(R.id.open_onLine_shop_phone_et)).setText("1380000000");
        // The phone has ten digits, so the button stays disabled although every other field is
        // filled; eleven digits enable it, and an empty address disables it again.
        assertFalse(sure.isEnabled());
        ((EditText) a.findViewById(R.id.open_onLine_shop_phone_et)).setText("13800000002");
        assertTrue(sure.isEnabled());
        ((TextView) a.findViewById(R.id.open_onLine_shop_address_tv)).setText("");
        assertFalse(sure.isEnabled());
    }
}

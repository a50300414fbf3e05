/*
 * Drives the shop-setting screens through Robolectric and checks what each save leaves on the
 * record that merchant() returns. Most screens are opened with their current value as a string
 * extra, edited, confirmed, and awaited until they finish; the stored field is then compared. Two
 * tests show that a delivery distance of 12 or a non-numeric minimum order leaves the screen open
 * and the field absent. The remaining tests read the seeded member figures, save a new member
 * discount and list POS repayments.
 */
package com.talletia.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.talletia.business.TalletiaTest;
import com.talletia.business.supliershop.ShopCallPhoneActivity;
import com.talletia.business.supliershop.ShopSendDistanceActivity;
import com.talletia.business.supliershop.ShopStatusActivity;
import com.talletia.business.store.vip.VipCenterActivity;
import com.talletia.business.store.vip.VipRuleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shop settings are saved on the merchant; member programme; POS repayments. */
public class ShopSettingsTest extends TalletiaTest {

    /**
     * Builds, creates, starts and resumes the screen with one string extra, the way each setting
     * screen receives its current value.
     */
    private <T extends Activity> T start(Class<T> cls, String key, String value) {
        return Robolectric.buildActivity(cls, new Intent().putExtra(key, value)).setup().get();
    }

    /**
     * Types the new value, presses confirm, then blocks until the screen is finishing. Callers
     * rely on that wait so the merchant record already holds the value when they assert.
     */
    private void save(Activity screen, int field, String value, int button) throws Exception {
        ((EditText) screen.findViewById(field)).setText(value);
        screen.findViewById(button).performClick();
        waitFor(screen::isFinishing);
    }

    @Test
    public void merchantSetsStatusNoticePhoneRangeAndMinimumOrder() throws Exception {
        // The status screen opens as open ("Y"), and pressing close should store "N".
        OperatingStatusActivity status = start(OperatingStatusActivity.class, "display", "Y");
        status.findViewById(R.id.store_close).performClick();
        waitFor(status::isFinishing);
        assertEquals("N", merchant().get("display").getAsString());

        save(start(NoticeActivity.class, "notice", ""), R.id.notice_edit, "周日休息", R.id.announcement_confirm);
        assertEquals("周日休息", merchant().get("notice").getAsString());
        save(start(CallPhoneActivity.class, "mobile", ""), R.id.storePhone, "13900000002", R.id.phone_confirm);
        assertEquals("13900000002", merchant().get("mobile").getAsString());
        // It starts at 3 and saves 5, which shows that the stored value comes from the typed text
        // and not from the extra.
        save(start(DeliveryDistanceActivity.class, "deliveryScope", "3"), R.id.et_distance, "5", R.id.distance_confirm);
        assertEquals("5", merchant().get("deliveryScope").getAsString());
        save(start(DeliveryPriceActivity.class, "deliveryBegin", ""), R.id.beginSendMoney, "20", R.id.pay_price_confirm);
        assertEquals("20", merchant().get("deliveryBegin").getAsString());
    }

    @Test
    public void deliveryRangeOutsideOneToTenKilometresIsNotSent() throws Exception {
        DeliveryDistanceActivity range = start(DeliveryDistanceActivity.class, "deliveryScope", "3");
        ((EditText) range.findViewById(R.id.et_distance)).setText("12");
        range.findViewById(R.id.distance_confirm).performClick();
        // A fixed pause replaces waitFor because the expected outcome is that nothing happens. The
        // checks then confirm the screen stayed open and no deliveryScope was written for the
        // typed 12.
        Thread.sleep(200);
        assertFalse(range.isFinishing());
        assertFalse(merchant().has("deliveryScope"));
    }

    @Test
    public void minimumOrderThatIsNoNumberIsNotSent() throws Exception {
        DeliveryPriceActivity price = start(DeliveryPriceActivity.class, "deliveryBegin", "20");
        ((EditText) price.findViewById(R.id.beginSendMoney)).setText("二十元");
        price.findViewById(R.id.pay_price_confirm).performClick();
        // The toast is read straight after the click, so the rejection happens without waiting for
        // any answer.
        assertEquals("输入有误", ShadowToast.getTextOfLatestToast());
        // answerAll() runs before the checks so anything pending has had its turn, and the field
        // must still be missing.
        answerAll();
        assertFalse(price.isFinishing());
        assertFalse(merchant().has("deliveryBegin"));
    }

    @Test
    public void supplierSetsStatusPhoneAndRange() throws Exception {
        // The supplier status screen starts closed ("N"), and pressing open should store "Y".
        ShopStatusActivity status = start(ShopStatusActivity.class, "display", "N");
        status.findViewById(R.id.store_open).performClick();
        waitFor(status::isFinishing);
        assertEquals("Y", merchant().get("display").getAsString());

        save(start(ShopCallPhoneActivity.class, "mobile", ""), R.id.storePhone, "13900000003", R.id.phone_confirm);
        assertEquals("13900000003", merchant().get("mobile").getAsString());
        save(start(ShopSendDistanceActivity.class, "deliveryScope", "2"), R.id.et_distance, "8", R.id.distance_confirm);
        assertEquals("8", merchant().get("deliveryScope").getAsString());
    }

    @Test
    public void memberCentreShowsMembersAndTheRuleIsSaved() throws Exception {
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TextView count = centre.findViewById(R.id.tv_vipCount);
        // The count is filled in asynchronously, so the test waits for non-empty text before
        // comparing it with the seeded figures.
        waitFor(() -> count.getText().length() > 0);
        assertEquals("2人", count.getText().toString());
        assertEquals("200.50元", ((TextView) centre.findViewById(R.id.tv_vipBalance)).getText().toString());

        VipRuleActivity rule = Robolectric.buildActivity(VipRuleActivity.class).setup().get();
        EditText discount = rule.findViewById(R.id.et_discount);
        waitFor(() -> discount.getText().length() > 0);
        assertEquals("9.5", discount.getText().toString());
        discount.setText("8.8");
        rule.findViewById(R.id.title_right).performClick();
        waitFor(rule::isFinishing);
        // The rule is saved under shop_memberRule, separate from the merchant record.
        assertEquals("8.8", backend.data.getAsJsonObject("shop_memberRule").get("merchant_discount").getAsString());
    }

    @Test
    public void posRepaymentsAreListed() throws Exception {
        BuyPosRepaymentAccount logs = Robolectric.buildActivity(BuyPosRepaymentAccount.class).setup().get();
        ListView list = logs.findViewById(R.id.buy_pos_repayment_lv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // Calling getView with a null convertView inflates the first row so that its amount text
        // can be read.
        TextView money = list.getAdapter().getView(0, null, list).findViewById(R.id.repayment_money);
        assertEquals("100.00", money.getText().toString());
    }
}

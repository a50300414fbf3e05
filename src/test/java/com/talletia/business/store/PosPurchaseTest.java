/*
 * Drives BuyPosMotionActivity to the pay-password screen and back. The full-price test enters the
 * password, hands InputPasswdActivity's result back to the buy screen with receiveResult, then
 * checks the stored purchase in shop_posBought and the result screen built from the next started
 * intent. The instalment test only checks the money extra sent to the password screen: 1200.00 for
 * full price, no screen without a picked plan, and 400.00 for the first plan.
 */
package com.talletia.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.store.InputPasswdActivity;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Buy a POS terminal in full after the pay password, then see what was bought. */
public class PosPurchaseTest extends TalletiaTest {

    @Test
    public void posIsBoughtAfterThePayPasswordAndShown() throws Exception {
        BuyPosMotionActivity buy = Robolectric.buildActivity(BuyPosMotionActivity.class).setup().get();
        GridView offers = buy.findViewById(R.id.buy_pos_gv);
        // Waits for the offers grid to get its adapter before any button is pressed.
        waitFor(() -> offers.getAdapter() != null);
        buy.findViewById(R.id.pos_all_buy_bu_iv).performClick();
        ShadowActivity shadow = shadowOf(buy);
        Intent ask = shadow.getNextStartedActivity();
        // The full-price button opens the password screen first; the purchase is checked only
        // after that screen's result comes back.
        assertEquals(InputPasswdActivity.class.getName(), ask.getComponent().getClassName());

        InputPasswdActivity pay = Robolectric.buildActivity(InputPasswdActivity.class, ask).setup().get();
        ((EditText) pay.findViewById(R.id.gpv_normal)).setText("123456");
        pay.findViewById(R.id.bt_ok).performClick();
        waitFor(pay::isFinishing);
        // After the result is passed back by hand, the buy screen must finish and the purchase
        // must be stored.
        shadow.receiveResult(ask, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitFor(buy::isFinishing);
        JsonObject bought = backend.data.getAsJsonArray("shop_posBought").get(0).getAsJsonObject();
        // totalMoney is stored as the two-decimal string 1200.00.
        assertEquals("1200.00", bought.get("totalMoney").getAsString());

        // The result screen's intent follows the password screen's in the started list, from which
        // that one was already taken.
        Intent result = shadow.getNextStartedActivity();
        BuyPosMotionResultActivity shown = Robolectric.buildActivity(BuyPosMotionResultActivity.class, result).setup().get();
        TextView money = shown.findViewById(R.id.buy_money);
        // The amount is filled in after loading, so the wait holds the check until it has text.
        waitFor(() -> money.getText().length() > 0);
        assertEquals("1200.00", money.getText().toString());
        assertEquals("购买成功", ((TextView) shown.findViewById(R.id.buy_title)).getText().toString());
    }

    /** Back from the full-price pay password, the instalment button buys only a plan the user picked. */
    @Test
    public void theInstalmentButtonBuysThePickedPlanOnly() throws Exception {
        BuyPosMotionActivity buy = Robolectric.buildActivity(BuyPosMotionActivity.class).setup().get();
        GridView offers = buy.findViewById(R.id.buy_pos_gv);
        waitFor(() -> offers.getAdapter() != null);
        ShadowActivity shadow = shadowOf(buy);
        buy.findViewById(R.id.pos_all_buy_bu_iv).performClick();
        // Taking the next started intent here also removes it, so the later assertNull sees only
        // what the instalment click starts.
        assertEquals("1200.00", shadow.getNextStartedActivity().getStringExtra("money"));

        buy.findViewById(R.id.divice_buy_bu_iv).performClick();
        assertNull(shadow.getNextStartedActivity());
        // Without a picked plan the instalment button starts nothing and shows this toast.
        assertEquals("请选择分期购买方案", ShadowToast.getTextOfLatestToast());
        offers.getAdapter().getView(0, null, offers).performClick(); // 分3期
        buy.findViewById(R.id.divice_buy_bu_iv).performClick();
        // With the first plan picked, the button starts the password screen with 400.00, a third
        // of the 1200.00 full price.
        assertEquals("400.00", shadow.getNextStartedActivity().getStringExtra("money"));
    }
}

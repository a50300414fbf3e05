/*
 * Tops up the purchase balance through CMoneyActivity2 and its payment dialog against the backend.
 * It checks the merchant record, the screens started afterwards and the history list. payWith
 * opens the screen, waits for the loaded purchase balance, opens the dialog showing 500.00 and
 * confirms a chosen way; enterPayPassword then fills in the pay-password dialog. Both helpers
 * share the screen field. Other tests change the seeded recharge offer first, to cover a typed
 * amount and a picked balance that no longer covers the amount.
 */
package com.talletia.business.store.cmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;
import com.talletia.business.TalletiaTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The purchase balance is topped up from the account balance with the pay password and listed in the history; Alipay stays unpaid. */
public class TopUpTest extends TalletiaTest {

    /**
     * Set by payWith or by the test itself, and read afterwards to follow the started activities
     * and results.
     */
    private CMoneyActivity2 screen;

    @Before
    public void signedIn() {
        App.syncUser(ctx);
    }

    /**
     * Returns the choice dialog. Clicking way selects a payment row, and ok_btn confirms it.
     */
    private Dialog payWith(int way) throws Exception {
        screen = Robolectric.buildActivity(CMoneyActivity2.class).setup().get();
        TextView purchase = screen.findViewById(R.id.k_2);
        waitFor(() -> "0.00".equals(purchase.getText().toString()));
        screen.findViewById(R.id.ok_btn).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals("500.00元", ((TextView) choose.findViewById(R.id.c_money)).getText().toString());
        choose.findViewById(way).performClick();
        choose.findViewById(R.id.ok_btn).performClick();
        return choose;
    }

    private void enterPayPassword(String password) throws Exception {
        // The pay-password dialog appears only after the choice is confirmed, so the helper waits
        // until the latest dialog has the password field.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.et_pay_password)).setText(password);
        pay.findViewById(R.id.tv_ok_pay).performClick();
    }

    @Test
    public void balanceTopUpAddsTheGiftToThePurchaseBalance() throws Exception {
        payWith(R.id.ye_layout);
        enterPayPassword("123456");
        waitFor(() -> merchant().has("accountBalance"));
        // The 500.00 top-up plus the 20.00 gift gives a purchase balance of 520.00. The account
        // balance drops from 5000.00 to 4500.00.
        assertEquals("520.00", merchant().get("accountBalance").getAsString());
        assertEquals("4500.00", merchant().get("money").getAsString());
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent, since getNextStartedActivity returns
        // it only once.
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        Intent done = started[0];
        assertEquals(CMoneySuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("520.00", done.getStringExtra("info"));

        // the top-up history lists it after the seeded Alipay one
        CMoneySuccessActivity success = Robolectric.buildActivity(CMoneySuccessActivity.class, done).setup().get();
        success.findViewById(R.id.ok_btn).performClick();
        CMoneyDetailListActivity history = Robolectric.buildActivity(CMoneyDetailListActivity.class, shadowOf(success).getNextStartedActivity()).setup().get();
        ListView lv = ((MyPullToRefreshView) history.findViewById(R.id.listview)).getRefreshableView();
        // Header and footer views are left out of the count so that only the two top-ups are
        // counted.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        // Position headers + 1 is the second data row: the new balance top-up, after the seeded
        // Alipay one.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv);
        assertEquals("商家余额付款充值成功 +500.00 赠送金额：+20.00", text(row, R.id.title) + " " + text(row, R.id.money) + " " + text(row, R.id.remark));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Back from the success screen, the top-up screen shows the purchase balance with the top-up. */
    @Test
    public void backFromSuccessThePurchaseBalanceShowsTheTopUp() throws Exception {
        payWith(R.id.ye_layout);
        enterPayPassword("123456");
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        CMoneySuccessActivity success = Robolectric.buildActivity(CMoneySuccessActivity.class, started[0]).setup().get();
        success.findViewById(R.id.title_left).performClick();
        // The success screen's result is handed back by hand, and the purchase balance then reads
        // 520.00.
        shadowOf(screen).receiveResult(started[0], shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
        TextView purchase = screen.findViewById(R.id.k_2);
        waitFor(() -> "520.00".equals(purchase.getText().toString()));
    }

    @Test
    public void aWrongPayPasswordPaysNothing() throws Exception {
        payWith(R.id.ye_layout);
        enterPayPassword("654321");
        waitFor(() -> "密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The rejected password adds no purchase balance and leaves the 5000.00 account balance as
        // it was.
        assertFalse(merchant().has("accountBalance"));
        assertEquals("5000.00", merchant().get("money").getAsString());
    }

    @Test
    public void anAmountIsTypedWhenNoGiftRulesAreOffered() throws Exception {
        // Without activityRuleList the amount is typed into input_c instead, and 200 shows as
        // 200.00元 in the dialog.
        backend.data.getAsJsonObject("store_rechargeOffer").remove("activityRuleList");
        screen = Robolectric.buildActivity(CMoneyActivity2.class).setup().get();
        TextView purchase = screen.findViewById(R.id.k_2);
        waitFor(() -> "0.00".equals(purchase.getText().toString()));
        EditText amount = screen.findViewById(R.id.input_c);
        // The field is touched before typing, as a user tapping it would.
        amount.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        amount.setText("200");
        screen.findViewById(R.id.ok_btn).performClick();
        assertEquals("200.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.c_money)).getText().toString());
    }

    /** With WeChat Pay off, the balance picked for an earlier amount is not still picked for one that it no longer covers. */
    @Test
    public void aBalancePickedForAnEarlierAmountIsDroppedWhenItNoLongerCovers() throws Exception {
        // WeChat Pay is hidden, which leaves the balance and Alipay rows.
        backend.data.getAsJsonObject("store_rechargeOffer").addProperty("isWxpayShow", "N");
        screen = Robolectric.buildActivity(CMoneyActivity2.class).setup().get();
        TextView purchase = screen.findViewById(R.id.k_2);
        waitFor(() -> "0.00".equals(purchase.getText().toString()));
        screen.findViewById(R.id.ok_btn).performClick();
        CMoneyDialog choose = (CMoneyDialog) ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.ye_layout).performClick();
        choose.findViewById(R.id.clo_btn).performClick();
        EditText amount = screen.findViewById(R.id.input_c);
        amount.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 6000 is more than the 5000.00 balance. When the same dialog opens again, the balance row
        // shows the shortfall and is unselected, while Alipay is selected.
        amount.setText("6000");
        screen.findViewById(R.id.ok_btn).performClick();
        assertEquals("余额不足：¥5000.00", ((TextView) choose.findViewById(R.id.ye_v)).getText().toString());
        assertEquals(R.drawable.shop_button_choice_none, shadowOf(((ImageView) choose.findViewById(R.id.ye_img_s)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.shop_button_choice_click, shadowOf(((ImageView) choose.findViewById(R.id.ali_img_s)).getDrawable()).getCreatedFromResId());
        assertEquals(1, choose.pay_type);
    }

    @Test
    public void alipayTopUpStaysUnpaid() throws Exception {
        payWith(R.id.ali_layout);
        // The test waits for the order, then a pause and an idle of the main looper let pending
        // callbacks run. Only then does it check that the order is still "unpay" and that no
        // purchase balance was added.
        waitFor(() -> backend.data.getAsJsonArray("store_rechargeOrders").size() == 1);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("unpay", backend.data.getAsJsonArray("store_rechargeOrders").get(0).getAsJsonObject().get("state").getAsString());
        assertFalse(merchant().has("accountBalance"));
    }
}

/*
 * Tests AccountBalanceActivity for the logged-in merchant. With the default data the balance reads
 * ¥5000.00 and one settlement card is counted. Its withdraw button then opens
 * TransferMoneyActivity2 with the money as an extra. A frozen amount larger than the balance
 * blocks withdrawal with a toast. With the card list emptied, the button asks for a card and the
 * card entry opens AddGetMoneyCardActivity.
 */
package com.bh.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.talletia.jfshangjia_business.register_and_openshop.AddGetMoneyCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 余额：余额与结算卡、冻结金额决定能否提现，没有结算卡先去添加。 */
public class BalancePageTest extends OldBizTest {

    /**
     * Each test opens the screen here and waits until the balance text is filled. That text is set
     * only once the screen's request has been answered.
     */
    private AccountBalanceActivity open() throws Exception {
        AccountBalanceActivity a = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        TextView money = a.findViewById(R.id.account_balance_tv);
        waitFor(() -> money.getText().length() > 0);
        return a;
    }

    @Test
    public void balanceWithCardOpensWithdrawal() throws Exception {
        AccountBalanceActivity a = open();
        assertEquals("¥5000.00", ((TextView) a.findViewById(R.id.account_balance_tv)).getText().toString());
        assertTrue(shown(a).contains("有1张结算卡"));
        // The click is made only after isCanGetMoney turns true; before that the button would not
        // lead to the transfer screen.
        waitFor(() -> a.isCanGetMoney);
        a.findViewById(R.id.get_money).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TransferMoneyActivity2.class.getName(), next.getComponent().getClassName());
        // The extra is "5000.0", not the shown "5000.00", so the test expects the balance passed
        // on as a reformatted number rather than the displayed text.
        assertEquals("5000.0", next.getStringExtra("money"));
    }

    @Test
    public void frozenBalanceCannotBeWithdrawn() throws Exception {
        // Freezes 6000.00 under user key "1". That is more than the 5000.00 balance, so the click
        // must be refused.
        backend.data.getAsJsonObject("balance_frozen").addProperty("1", "6000.00");
        AccountBalanceActivity a = open();
        waitFor(() -> a.fenqi_txt.getText().toString().contains("6000"));
        a.findViewById(R.id.get_money).performClick();
        assertEquals("余额小于被冻结的金额，无法提现", ShadowToast.getTextOfLatestToast());
        // A null next Intent shows that no screen was started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutCardTheCardIsAddedFirst() throws Exception {
        // Swaps the card array for an empty one, so the page counts 0 cards.
        backend.data.add("biz_bankcards", new com.google.gson.JsonArray());
        AccountBalanceActivity a = open();
        assertTrue(shown(a).contains("有0张结算卡"));
        a.findViewById(R.id.get_money).performClick();
        assertEquals("请先添加结算卡", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.my_buy_cards_ev).performClick();
        assertEquals(AddGetMoneyCardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

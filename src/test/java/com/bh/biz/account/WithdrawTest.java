/*
 * Tests TransferMoneyActivity2, the withdrawal screen, for merchant 1 with a 5000.00 balance. open
 * waits until the default card and the daily limit have loaded. applyFor1000 sends a code, fills
 * 1000 and a code, confirms, and waits until the payment password screen is started. Handing back
 * result 101 from that screen makes the withdrawal go through. The tests check the balance drop
 * and the record list, backing out of the password screen, a record answer of another shape, an
 * amount above the balance, and a missing card.
 */
package com.bh.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.activity.store.InputPasswdActivity;
import com.bh.biz.utils.UserUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 余额提现：选卡、验证码、支付密码，提现后余额减少；超过余额不能提。 */
public class WithdrawTest extends BackendTest {

    /**
     * Logs in as user and merchant 1. App.logout first drops what an earlier test stored.
     */
    @Before
    public void login() {
        Context ctx = RuntimeEnvironment.getApplication();
        App.logout();
        UserUtil.saveData(ctx, "userId", "1");
        UserUtil.saveData(ctx, "merchantId", "1");
        UserUtil.saveData(ctx, "mobile", "13800000001");
    }

    /**
     * Gives the screen 5000.00 as its money extra and waits for the card ending 1234 and the daily
     * limit text, both filled by the back end's answers.
     */
    private TransferMoneyActivity2 open() throws Exception {
        TransferMoneyActivity2 a = Robolectric.buildActivity(TransferMoneyActivity2.class,
                new Intent().putExtra("money", "5000.00")).setup().get();
        TextView card = a.findViewById(R.id.tv_choose_card);
        TextView max = a.findViewById(R.id.day_count);
        waitFor(() -> card.getText().toString().contains("1234") && max.getText().length() > 0);
        return a;
    }

    /**
     * Reads the money of the first merchant in "s_merchants", which the withdrawal changes.
     */
    private String balance() {
        return backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject().get("money").getAsString();
    }

    /** 发验证码，用它申请提现 1000，等到支付密码页打开。 */
    private ShadowActivity applyFor1000(TransferMoneyActivity2 a) throws Exception {
        // Waits until the back end has stored a code for the phone; the code then typed is 123456
        // and is not read from "biz_smsCodes".
        a.findViewById(R.id.bt_send).performClick();
        waitFor(() -> backend.data.getAsJsonObject("biz_smsCodes").has("13800000001"));
        ((EditText) a.findViewById(R.id.part_get_et)).setText("1000");
        ((EditText) a.findViewById(R.id.et_code)).setText("123456");
        a.findViewById(R.id.bt_confirm_apply).performClick();
        ShadowActivity shadow = shadowOf(a);
        // peek leaves the started Intent in place, so the caller can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow;
    }

    @Test
    public void withdrawLowersTheBalance() throws Exception {
        TransferMoneyActivity2 a = open();
        assertEquals("工商银行(1234)", ((TextView) a.findViewById(R.id.tv_choose_card)).getText().toString());
        ShadowActivity shadow = applyFor1000(a);
        Intent password = shadow.getNextStartedActivity();
        assertEquals(InputPasswdActivity.class.getName(), password.getComponent().getClassName());
        // 支付密码页验证通过后以 101 返回
        shadow.receiveResult(password, 101, new Intent());
        // Result 101 lets the screen submit; the balance drops from 5000.00 by 1000 to 4000.00.
        waitFor(() -> "4000.00".equals(balance()));
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent ok = shadow.getNextStartedActivity();
        assertEquals(TransferMoneyOkActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals("1000", ok.getStringExtra("money"));
        // The fee the screen passes on is 6.00 for the 1000 taken out.
        assertEquals("6.00", ok.getStringExtra("service"));
        assertEquals(1, backend.data.getAsJsonArray("biz_withdrawals").size());
        // 提现记录里有这一笔
        com.bh.biz.activity.store.CashRecordActivity records =
                Robolectric.buildActivity(com.bh.biz.activity.store.CashRecordActivity.class).setup().get();
        // The record row may not exist yet, so a null view is tolerated until the list shows
        // -1000.
        waitFor(() -> records.findViewById(R.id.money) != null
                && ((TextView) records.findViewById(R.id.money)).getText().toString().equals("-1000"));
    }

    @Test
    public void leavingThePasswordScreenTakesNothingOut() throws Exception {
        TransferMoneyActivity2 a = open();
        ShadowActivity shadow = applyFor1000(a);
        Intent ask = shadow.getNextStartedActivity();
        InputPasswdActivity p = Robolectric.buildActivity(InputPasswdActivity.class, ask).setup().get();
        // The back key on the password screen asks whether to quit paying; button2 confirms.
        p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick(); // 是否退出付款？ 确定
        assertTrue(p.isFinishing());
        // Hands whatever result the password screen set back to the withdrawal screen, as the
        // system would.
        shadow.receiveResult(ask, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        answerAll();
        assertEquals("5000.00", balance());
        assertEquals(0, backend.data.getAsJsonArray("biz_withdrawals").size());
    }

    @Test
    public void recordsOfAnotherShapeShowTheErrorView() throws Exception {
        Backend.Route execute = backend.route("/controller.do?execute");
        // Only the call whose ids is getwithdrawalsByUserId gets an ok with an empty obj; all
        // other calls go to the saved route.
        backend.on("/controller.do?execute", r -> "getwithdrawalsByUserId".equals(r.get("ids"))
                ? Backend.ok("obj", new JsonObject()) : execute.answer(r));
        try {
            com.bh.biz.activity.store.CashRecordActivity records =
                    Robolectric.buildActivity(com.bh.biz.activity.store.CashRecordActivity.class).setup().get();
            waitFor(() -> records.findViewById(R.id.buttonError).isShown());
        } finally {
            // Restores the real route for later tests.
            backend.on("/controller.do?execute", execute);
        }
    }

    @Test
    public void moreThanTheBalanceIsRefused() throws Exception {
        TransferMoneyActivity2 a = open();
        ((EditText) a.findViewById(R.id.part_get_et)).setText("6000");
        ((EditText) a.findViewById(R.id.et_code)).setText("123456");
        // 6000 exceeds the 5000.00 balance, so no password screen may be started.
        a.findViewById(R.id.bt_confirm_apply).performClick();
        // Runs the main thread's pending work, so any start the click caused would already be
        // recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
        assertEquals("5000.00", balance());
    }

    @Test
    public void withoutABankCardNothingIsTakenOut() throws Exception {
        // Drops the first seeded card, leaving the screen without a card to choose.
        backend.data.getAsJsonArray("biz_bankcards").remove(0);
        TransferMoneyActivity2 a = Robolectric.buildActivity(TransferMoneyActivity2.class,
                new Intent().putExtra("money", "5000.00")).setup().get();
        // Waits only for the limit, since no card text will be filled.
        waitFor(() -> ((TextView) a.findViewById(R.id.day_count)).getText().length() > 0);
        answerAll();
        ShadowActivity shadow = applyFor1000(a);
        // Even with the password accepted, the screen must stop with the choose-a-card toast and
        // leave the balance alone.
        shadow.receiveResult(shadow.getNextStartedActivity(), 101, new Intent());
        waitFor(() -> ShadowToast.showedToast("请选择银行卡"));
        assertEquals("5000.00", balance());
        assertEquals(0, backend.data.getAsJsonArray("biz_withdrawals").size());
    }
}

/*
 * Exercises the wallet screens: adding settlement cards, the wallet hub and cash account,
 * transfers to another merchant behind the pay password page, order income, and setting or
 * changing the pay password. Each test drives activities under Robolectric and checks both their
 * views and backend.data. The transfer flow needs two steps: the transfer page starts the password
 * page, and only the result it returns, code 102, triggers the transfer. Tests that replace a
 * backend route restore it in finally.
 */
package com.bh.biz.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.bh.biz.activity.income.IncomeMoneyActivity;
import com.bh.biz.activity.order.FinishOrderDetailListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 结算卡、旧钱包、转账给别的商家、订单收入。 */
public class WalletTest extends OldBizTest {

    /** 添加结算卡：填好卡号等信息后提交，商家随后有两张卡。 */
    private void addCard(String number) throws Exception {
        // Fills and submits the add-card form, then checks that the backend now holds two cards.
        AddDebitCardActivity a = Robolectric.buildActivity(AddDebitCardActivity.class).setup().get();
        TextView bank = a.findViewById(R.id.bankName);
        // The bank name is filled asynchronously after start, so the test waits for it before
        // typing.
        waitFor(() -> "工商银行".equals(bank.getText().toString()));
        ((EditText) a.findViewById(R.id.cardNum)).setText(number);
        ((EditText) a.findViewById(R.id.userName)).setText("张三");
        ((EditText) a.findViewById(R.id.phoneNum)).setText("13800000001");
        ((EditText) a.findViewById(R.id.et_openingBank)).setText("工商银行南京路支行");
        a.findViewById(R.id.title_select_tv).performClick();
        waitFor(a::isFinishing);
        // The count is two because the data already holds one card, which the hub test reads as
        // "1", plus this one.
        assertEquals(2, backend.data.getAsJsonArray("biz_bankcards").size());
    }

    @Test
    public void addedBankCardIsListed() throws Exception {
        // The card list must show the new card's last four digits.
        addCard("6217000000000005678");

        DebitCardActivity list = Robolectric.buildActivity(DebitCardActivity.class).setup().get();
        waitFor(() -> shown(list).contains("5678"));
    }

    @Test
    public void sixteenDigitBankCardIsAdded() throws Exception {
        // A sixteen-digit number must be accepted just as the nineteen-digit one above.
        addCard("6222020000005678");
    }

    @Test
    public void walletHubShowsBalanceCardsAndPassword() throws Exception {
        GoldIngotActivity a = Robolectric.buildActivity(GoldIngotActivity.class).setup().get();
        // The hub formats the balance with two decimals, unlike the bidding page's one.
        waitFor(() -> "5000.00".equals(((TextView) a.findViewById(R.id.money)).getText().toString()));
        assertEquals("1", ((TextView) a.findViewById(R.id.num)).getText().toString());
        assertEquals("已设置", ((TextView) a.findViewById(R.id.tv_payIsSetting)).getText().toString());
        assertEquals("200.50元", ((TextView) a.findViewById(R.id.tv_income)).getText().toString());
        a.findViewById(R.id.transfer).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        // The transfer page receives the balance as the string extra currentCash, the same extra
        // the transfer tests pass directly.
        assertEquals("5000.00", next.getStringExtra("currentCash"));
        // 我的现金账户：收支合计与流水
        a.findViewById(R.id.layout_mycash).performClick();
        MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView income = cash.findViewById(R.id.allIncome);
        // Rows show two decimals while the income total shows one; both must be loaded before the
        // test goes on.
        waitFor(() -> shown(cash).contains("+120.00|2026-11-20 10:12:00|订单收入|") && "+120.0".equals(income.getText().toString()));
        // With no outgoing entries the pay total reads "-0.0".
        assertEquals("-0.0", ((TextView) cash.findViewById(R.id.allPay)).getText().toString());
    }

    @Test
    public void transferToAnotherMerchantMovesTheMoney() throws Exception {
        JsonObject other = new JsonObject();
        other.addProperty("merchantId", "2");
        other.addProperty("userId", "2");
        other.addProperty("username", "13800000002");
        other.addProperty("money", "10.00");
        // A second merchant is added so the payee can be found by username; it starts with ten.
        backend.data.getAsJsonArray("s_merchants").add(other);

        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent().putExtra("currentCash", "5000.00")).setup().get();
        ((EditText) a.findViewById(R.id.et_payee_name)).setText("13800000002");
        ((EditText) a.findViewById(R.id.et_tranfer_cash)).setText("300");
        // Confirming does not transfer yet; it starts the password page.
        a.findViewById(R.id.bt_confirm_tranfer).performClick();
        ShadowActivity shadow = shadowOf(a);
        Intent ask = shadow.getNextStartedActivity();
        assertEquals(InputPasswdActivity.class.getName(), ask.getComponent().getClassName());

        // 支付密码页：输入付款密码，核对通过后以 102 返回
        InputPasswdActivity p = Robolectric.buildActivity(InputPasswdActivity.class, ask).setup().get();
        ((EditText) p.findViewById(R.id.gpv_normal)).setText("123456");
        p.findViewById(R.id.bt_ok).performClick();
        waitFor(p::isFinishing);
        // A correct password finishes the page with result code 102.
        assertEquals(102, shadowOf(p).getResultCode());
        // receiveResult hands the password page's result to the transfer page, which then carries
        // out the transfer and finishes.
        shadow.receiveResult(ask, 102, shadowOf(p).getResultIntent());
        waitFor(a::isFinishing);
        // Five thousand minus three hundred leaves 4700.00 for the payer, and the payee goes from
        // 10.00 to 310.00.
        assertEquals("4700.00", balance());
        assertEquals("310.00", other.get("money").getAsString());
    }

    @Test
    public void wrongPayPasswordAndUnknownPayeeAreRefused() throws Exception {
        InputPasswdActivity p = Robolectric.buildActivity(InputPasswdActivity.class,
                new Intent().putExtra("money", "300").putExtra("type", "tranfer")).setup().get();
        ((EditText) p.findViewById(R.id.gpv_normal)).setText("654321");
        p.findViewById(R.id.bt_ok).performClick();
        // A wrong password brings up a dialog and leaves the page open.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(!p.isFinishing());

        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent().putExtra("currentCash", "5000.00")).setup().get();
        ((EditText) a.findViewById(R.id.et_payee_name)).setText("13899999999");
        ((EditText) a.findViewById(R.id.et_tranfer_cash)).setText("300");
        a.findViewById(R.id.bt_confirm_tranfer).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        // A 102 result with correct set to true is given directly, so only the payee lookup is
        // tested here.
        shadowOf(a).receiveResult(ask, 102, new Intent().putExtra("correct", true));
        EditText payee = a.findViewById(R.id.et_payee_name);
        // An unknown payee clears the payee field, and neither balance nor biz_transfers changes.
        waitFor(() -> payee.getText().length() == 0);
        assertEquals("5000.00", balance());
        assertEquals(0, backend.data.getAsJsonArray("biz_transfers").size());
    }

    @Test
    public void emptyBalanceAndAnAmountThatIsNotANumberAreRefused() throws Exception {
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent().putExtra("currentCash", "")).setup().get();
        // An empty currentCash extra shows this text instead of an amount.
        assertEquals("当前余额为空", ((TextView) a.findViewById(R.id.tv_current_cash)).getText().toString());
        ((EditText) a.findViewById(R.id.et_tranfer_cash)).setText(".");
        // An amount that is not a number keeps the confirm button disabled.
        assertFalse(a.findViewById(R.id.bt_confirm_tranfer).isEnabled());
    }

    @Test
    public void incomeByOrderState() throws Exception {
        IncomeMoneyActivity a = Robolectric.buildActivity(IncomeMoneyActivity.class).setup().get();
        TextView real = a.findViewById(R.id.tv_realaccount);
        // Real income, 200.50, and order income, 260.50, come from the same load; the list rows
        // follow.
        waitFor(() -> real.getText().toString().equals("实际收入：¥200.50"));
        assertEquals("订单收入：¥260.50", ((TextView) a.findViewById(R.id.tv_preaccount)).getText().toString());
        waitFor(() -> shown(a).contains("No:P20261203001"));

    }

    @Test
    public void incomeOrderDetailShowsThatOrdersStates() throws Exception {
        // the income list passes the order id as a string
        FinishOrderDetailListActivity d = Robolectric.buildActivity(FinishOrderDetailListActivity.class, new Intent()
                .putExtra("payId", "P20261201001").putExtra("orderId", "9001")
                .putExtra("orderState", "income").putExtra("state", "pay")).setup().get();
        // The detail page must load and show this order's time.
        waitFor(() -> shown(d).contains("2026-12-01 10:20:00"));
    }

    @Test
    public void payPasswordIsSetWithAnSmsCode() throws Exception {
        // 旧页面的盐与别的页面不同：商家的登录密码是用它的盐设的
        JsonObject m = backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject();
        // The page checks the entered login password against this stored MD5 of the password with
        // the old page's suffix.
        m.addProperty("password", com.bh.biz.utils.MD5.GetMD5Code("abc12345<PASSWORD_SALT>"));
        FoundPayPassWordActivity a = Robolectric.buildActivity(FoundPayPassWordActivity.class,
                new Intent().putExtra("FROM", "SETTING")).setup().get();
        // Requesting a code makes the backend record it under the merchant's phone; the test reads
        // it back from there.
        a.findViewById(R.id.getCode).performClick();
        waitFor(() -> backend.data.getAsJsonObject("s_smsCodes").has("13800000001"));
        String code = backend.data.getAsJsonObject("s_smsCodes").get("13800000001").getAsString();
        ((EditText) a.findViewById(R.id.code)).setText(code);
        ((EditText) a.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) a.findViewById(R.id.pwd)).setText("246810");
        ((EditText) a.findViewById(R.id.t_two)).setText("246810");
        a.findViewById(R.id.title_select_tv).performClick();
        waitFor(a::isFinishing);
        // The new pay password must be stored as the MD5 of the password with the same suffix.
        assertEquals(com.bh.biz.utils.MD5.GetMD5Code("246810<PASSWORD_SALT>"), m.get("payPassword").getAsString());
    }

    @Test
    public void payPasswordChangeAnswerThatIsNotJsonIsReported() throws Exception {
        String path = "/ci/wUserController.do?merchantSetPaypassword";
        Backend.Route set = backend.route(path);
        // The route now answers with an HTML page instead of JSON.
        backend.on(path, r -> "<html>502 Bad Gateway</html>");
        try {
            ChangePayPassWordActivity a = Robolectric.buildActivity(ChangePayPassWordActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.prePwd)).setText("abc12345");
            ((EditText) a.findViewById(R.id.nowPwd)).setText("246810");
            ((EditText) a.findViewById(R.id.nowPwdAgain)).setText("246810");
            ((EditText) a.findViewById(R.id.tv_code)).setText("123456");
            a.findViewById(R.id.title_select_tv).performClick();
            // The saving dialog is up as soon as the click returns; the test then waits for it to
            // close.
            Dialog saving = ShadowDialog.getLatestDialog();
            assertTrue(saving.isShowing());
            waitFor(() -> !saving.isShowing());
            // An answer that cannot be parsed yields this toast, and the page stays open.
            assertEquals("接口数据解释异常", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        } finally {
            backend.on(path, set);
        }
    }
}

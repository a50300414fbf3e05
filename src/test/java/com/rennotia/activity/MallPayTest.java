/*
 * Covers the payment screens against the backend's JSON data: surplus-goods purchase, top-up,
 * repayment and lottery orders are stored as unpay while their payment never completes, and the
 * balance page's withdrawal checks the entered amount, asks for the pay password and lowers the
 * merchant's money. Tests read backend.data directly to see what the server stored, and chain
 * screens through the intents next() returns.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;
import com.rennotia.bean.UseMoneyBean;
import com.rennotia.bean.SubmitGoodsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 充值, 余额与提现, 采购积压商品: orders are made, the payment stand-ins never pay; a withdrawal lowers the balance. */
public class MallPayTest extends RennotiaTest {

    /**
     * Finds the mall_shelf row with this id, the last one if several match, and passes it to
     * GoodsPurchaseActivity converted to a SubmitGoodsBean.
     */
    private Intent buy(String shelfId) {
        JsonObject g = null;
        for (JsonElement e : backend.data.getAsJsonArray("mall_shelf")) {
            g = e.getAsJsonObject().get("id").getAsString().equals(shelfId) ? e.getAsJsonObject() : g;
        }
        return new Intent(RuntimeEnvironment.getApplication(), GoodsPurchaseActivity.class)
                .putExtra("bean", new Gson().fromJson(g, SubmitGoodsBean.class));
    }

    @Test
    public void buyingSurplusGoodsMakesAnUnpaidOrder() throws Exception {
        GoodsPurchaseActivity page = Robolectric.buildActivity(GoodsPurchaseActivity.class, buy("703")).setup().get();
        // Phone and address are filled in from the server, so the test waits for them.
        waitFor(() -> "13800000001".equals(text(page, R.id.et_phone_goods_purchase)));
        assertEquals("上海市浦东新区张江路100号", text(page, R.id.et_address_goods_purchase));
        ((EditText) page.findViewById(R.id.et_buy_count_goods_purchase)).setText("4");
        page.findViewById(R.id.tv_pay_goods_purchase).performClick();
        // The payment fails, yet the order is already stored.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        JsonObject order = backend.data.getAsJsonArray("mall_shelf_pay_orders").get(0).getAsJsonObject();
        assertEquals("100.00", order.get("totalMoney").getAsString()); // 4 × 25
        assertEquals("unpay", order.get("state").getAsString());
        // After the failure the purchase page stays open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void buyingMoreThanIsLeftIsRefusedOnTheScreen() {
        GoodsPurchaseActivity page = Robolectric.buildActivity(GoodsPurchaseActivity.class, buy("703")).setup().get();
        ((EditText) page.findViewById(R.id.et_buy_count_goods_purchase)).setText("101");
        page.findViewById(R.id.tv_pay_goods_purchase).performClick();
        // The count is checked on the screen, so the toast is there at once.
        assertEquals("采购数量必须小于或等于剩余数量", ShadowToast.getTextOfLatestToast());
        // No order is stored for the refused count.
        assertEquals(0, backend.data.getAsJsonArray("mall_shelf_pay_orders").size());
    }

    @Test
    public void topUpMakesARechargeThatStaysUnpaid() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("recharge", 3);
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class, i).setup().get();
        // Picks Alipay as the payment before confirming.
        page.findViewById(R.id.ll_pay_alipay_recharge).performClick();
        page.findViewById(R.id.tv_ok_pay_recharge).performClick();
        // The recharge record appears once the server answers.
        waitFor(() -> backend.data.getAsJsonArray("w_recharges").size() == 1);
        JsonObject rc = backend.data.getAsJsonArray("w_recharges").get(0).getAsJsonObject();
        assertEquals("5000.00", rc.get("money").getAsString());
        // Waits until the latest dialog is closed, so the state is read after the payment attempt
        // is over.
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("unpay", rc.get("state").getAsString());
        // The state stays unpay and no success is announced.
        assertNotEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void repaymentMakesARechargeAndWaitsForWeChat() throws Exception {
        Recharge1Activity page = Robolectric.buildActivity(Recharge1Activity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_money_recharge1)).setText("300");
        page.findViewById(R.id.tv_ok_pay_recharge1).performClick();
        // The WeChat payment cannot start, but the recharge of 300 is already stored.
        waitFor(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject rc = backend.data.getAsJsonArray("w_recharges").get(0).getAsJsonObject();
        assertEquals("300.00", rc.get("money").getAsString());
        assertEquals("unpay", rc.get("state").getAsString());
    }

    @Test
    public void weeklyLotteryTicketIsOrderedAndWaitsForWeChat() throws Exception {
        WeeklyLotteryActivity page = Robolectric.buildActivity(WeeklyLotteryActivity.class).setup().get();
        // One tap orders a ticket; its 10.00 order is stored before WeChat is found missing.
        page.findViewById(R.id.tv_luck).performClick();
        waitFor(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject o = backend.data.getAsJsonArray("mall_lottery_orders").get(0).getAsJsonObject();
        assertEquals("10.00", o.get("money").getAsString());
        assertEquals("unpay", o.get("state").getAsString());
    }

    @Test
    public void aWithdrawalOfOnlySpacesAsksForTheAmount() {
        ExtractBalanceActivity out = Robolectric.buildActivity(ExtractBalanceActivity.class, new Intent().putExtra("balance", "5000.00")).setup().get();
        ((EditText) out.findViewById(R.id.edit_input_money)).setText("  ");
        out.findViewById(R.id.tv_extract_balance).performClick();
        // An amount of only spaces counts as none entered.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceShowsWhatTheServerAnswers() throws Exception {
        App.setUserMoney("5000.00"); // as the home tab last read it, before a withdrawal of 100
        // The server's balance drops to 4900.00 while App still holds 5000.00.
        backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject().addProperty("money", "4900.00");
        MineBalanceActivity page = Robolectric.buildActivity(MineBalanceActivity.class).setup().get();
        // answerAll lets the pending backend calls answer, so the balance shown comes from the
        // server.
        answerAll();
        assertEquals("4900.00", text(page, R.id.tv_balance));
    }

    @Test
    public void aWithdrawalIsCappedByTheBalanceTheServerAnswers() throws Exception {
        MineBalanceActivity page = Robolectric.buildActivity(MineBalanceActivity.class).setup().get();
        // The pay password row reads 已设置 once the account data has loaded.
        waitFor(() -> findText(page.findViewById(R.id.pay_pass_ev), "已设置") != null);
        page.findViewById(R.id.tv_extract_balance).performClick();
        ExtractBalanceActivity out = Robolectric.buildActivity(ExtractBalanceActivity.class, next(page)).setup().get();
        ((EditText) out.findViewById(R.id.edit_input_money)).setText("5001");
        out.findViewById(R.id.tv_extract_balance).performClick();
        // 5001 is over the server's 5000.00 balance, which the message names as the limit.
        assertEquals("单次提现金额不能超过5000.00人民币！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceIsWithdrawnToTheBoundCardAndListed() throws Exception {
        App.setUserMoney("5000.00");
        MineBalanceActivity page = Robolectric.buildActivity(MineBalanceActivity.class, new Intent().putExtra("myBalance", "5000.00")).setup().get();
        // The balance from the intent extra shows at once, before any answer.
        assertEquals("5000.00", text(page, R.id.tv_balance));
        waitFor(() -> findText(page.findViewById(R.id.pay_pass_ev), "已设置") != null); // pay password set, bank card bound
        page.findViewById(R.id.tv_extract_balance).performClick();
        Intent extract = next(page);
        assertEquals(ExtractBalanceActivity.class.getName(), extract.getComponent().getClassName());

        ExtractBalanceActivity out = Robolectric.buildActivity(ExtractBalanceActivity.class, extract).setup().get();
        // The bound bank card's name and last digits load from the server.
        waitFor(() -> "工商银行(1234)".equals(text(out, R.id.tv_bank_card_name_no)));
        ((EditText) out.findViewById(R.id.edit_input_money)).setText("100");
        out.findViewById(R.id.tv_extract_balance).performClick();
        // Answers the pay-password screen started for a result with result code 1000 and the
        // password 123456, as that screen would.
        shadowOf(out).receiveResult(shadowOf(out).getNextStartedActivityForResult().intent, 1000, new Intent().putExtra("payPassword", "123456"));
        JsonObject merchant = backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject();
        // The server subtracts the 100 withdrawn: 5000.00 − 100 = 4900.00.
        waitFor(() -> "4900.00".equals(merchant.get("money").getAsString()));
        // The withdrawal screen then shows the new balance.
        waitFor(() -> text(out, R.id.tv_balance_str).startsWith("当前金额为4900"));

        // The title's right button opens the money-use list.
        page.findViewById(R.id.title_right).performClick();
        UseMoneyListActivity list = Robolectric.buildActivity(UseMoneyListActivity.class, next(page)).setup().get();
        android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.use_money_list);
        waitFor(() -> wrapped(rows).getCount() == 2);
        // The two rows can come in either order, so the test takes row 0 if its money starts with
        // a minus sign, else row 1.
        UseMoneyBean withdrawal = (UseMoneyBean) wrapped(rows).getItem(((UseMoneyBean) wrapped(rows).getItem(0)).getMoney().startsWith("-") ? 0 : 1);
        // A withdrawal row joins its type, the negative amount and the pending state.
        assertEquals("提现 -100.00 审核中", withdrawal.getBudgetType() + " " + withdrawal.getMoney() + " " + withdrawal.getState());
    }
}

/*
 * Checks the credit overview, its monthly records, the older credit screen and arrears repayment
 * against the backend's order fixture. The overview lists one row per supplier with arrears and
 * available credit. A row opens that supplier's monthly flows, chosen with BillTest.pick. repay
 * fills the repayment screen, chooses WeChat and stops where WeChat is missing, leaving a recharge
 * unpaid until Orders.rechargePaid marks it paid. Then the overview's arrears drop by that amount.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.OrdersTest;
import com.bh.biz.R;

import org.junit.Test;

import backend.Orders;

/** The credit overview and its records; repaying the arrears. */
public class CreditTest extends OrdersTest {

    @Test
    public void showsCreditPerSupplierAndItsUsageByMonth() throws Exception {
        CreditHistoryActivity credit = start(CreditHistoryActivity.class, new Intent());
        RecyclerView rv = credit.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(rv) == 2);
        TextView total = credit.findViewById(R.id.tv_total_paied_history);
        assertEquals("合计欠款¥680.00", total.getText().toString());   // o1 + o3 + o5 on 博世 credit
        String bosch = text(row(rv, "博世华东仓"));
        // Available credit is the total less the arrears: 5000.00 − 680.00 = 4320.00.
        assertTrue(bosch, bosch.contains("欠款¥680.00") && bosch.contains("白条可用额度¥4320.00（总额度¥5000.00）"));

        row(rv, "博世华东仓").findViewById(R.id.ll_root_parent_credit).performClick();
        Intent records = next(credit);
        // The supplier row passes its id on as settledUserId, which the records screen loads by.
        assertEquals("s1", records.getStringExtra("settledUserId"));
        WhiteRecordActivity white = start(WhiteRecordActivity.class, records);
        white.findViewById(R.id.tv_right_menu_bar).performClick();
        BillTest.pick(dialog(), 2025, 6);
        RecyclerView flows = white.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(flows) == 2);
        // Rows are read in list order; the second flow of June must be order SO2025061003.
        assertTrue(text(rows(flows).get(1)).contains("SO2025061003"));
        // After picking, the menu text shows the chosen month as year-month.
        assertEquals("2025-06", ((TextView) white.findViewById(R.id.tv_right_menu_bar)).getText().toString());

        credit.findViewById(R.id.tv_right_menu_bar).performClick();  // 老版白条
        OldWhiteActivity old = start(OldWhiteActivity.class, next(credit));
        TextView oldTotal = old.findViewById(R.id.tv_total_white);
        waitFor(() -> "3000.00".equals(oldTotal.getText().toString()));
        // The older credit screen shows its own total of 3000.00 and two rows, taken from separate
        // data.
        assertEquals(2, count(old.findViewById(R.id.rcv_data_list)));
    }

    GoPaymentActivity repay(String amount) throws Exception {
        GoPaymentActivity pay = start(GoPaymentActivity.class, new Intent());
        RecyclerView rv = pay.findViewById(R.id.rcv_data_list);
        // A single arrears row is expected; the amount goes into that row's money field, which the
        // repayment reads.
        waitFor(() -> count(rv) == 1);
        ((EditText) rows(rv).get(0).findViewById(R.id.et_money_merchant)).setText(amount);
        pay.findViewById(R.id.tv_payment_collection_history).performClick();
        // The payment-method dialog is a dialog fragment added asynchronously, so its tag is
        // awaited before its dialog is used.
        waitFor(() -> pay.getSupportFragmentManager().findFragmentByTag("methodPaymentFragment") != null);
        DialogFragment method = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("methodPaymentFragment");
        method.getDialog().findViewById(R.id.ll_weixin_method).performClick();
        method.getDialog().findViewById(R.id.tv_pay_method).performClick();
        return pay;
    }

    @Test
    public void repaysArrearsAndThePaidRepaymentLowersThem() throws Exception {
        repay("200");
        waitFor(() -> backend.data.getAsJsonArray("o_recharges").size() == 1);
        String id = backend.data.getAsJsonArray("o_recharges").get(0).getAsJsonObject().get("rechargeId").getAsString();
        // The recharge is recorded as "unpay" first, before any payment happens.
        assertEquals("unpay", backend.data.getAsJsonArray("o_recharges").get(0).getAsJsonObject().get("state").getAsString());
        waitFor(() -> text(dialog().getWindow().getDecorView()).contains("该设备未安装微信"));

        Orders.rechargePaid(id);                                     // what the pay platform reports
        CreditHistoryActivity credit = start(CreditHistoryActivity.class, new Intent());
        TextView total = credit.findViewById(R.id.tv_total_paied_history);
        // Marking the 200 repayment paid lowers the arrears from 680.00 to 480.00.
        waitFor(() -> "合计欠款¥480.00".equals(total.getText().toString()));
    }

    @Test
    public void scrollingTheArrearsKeepsEachAmount() throws Exception {
        StringBuilder debts = new StringBuilder();
        for (int i = 1; i <= 12; i++) {                              // more suppliers than the screen shows
            debts.append(i > 1 ? "," : "").append("{\"settledId\":\"s").append(i)
                    .append("\",\"settledName\":\"仓").append(i).append("\",\"paied\":\"").append(i * 100).append(".00\"}");
        }
        // The arrears endpoint is replaced to answer twelve suppliers owing 100.00 to 1200.00, a
        // sum of 100 × 78 = 7800.00.
        backend.on("/smc/yinShengPayController/getArrearsList.do", r -> "{\"code\":\"1\",\"response\":{\"body\":[" + debts + "]}}");
        GoPaymentActivity pay = start(GoPaymentActivity.class, new Intent());
        RecyclerView rv = pay.findViewById(R.id.rcv_data_list);
        TextView total = pay.findViewById(R.id.tv_total_paied_history);
        waitFor(() -> "回款¥7800.00".equals(total.getText().toString()));
        rv.scrollBy(0, 100000);                                      // rows leaving the top are bound again below
        rv.scrollBy(0, -100000);
        answerAll();
        // The sum must be unchanged after rows are recycled and bound again, so binding must not
        // add or drop amounts.
        assertEquals("回款¥7800.00", total.getText().toString());
    }

    @Test
    public void repayingMoreThanOwedIsRefused() throws Exception {
        repay("1000");
        // 1000 exceeds the 680.00 owed, so the screen refuses it with a message and no recharge
        // record is created.
        waitFor(() -> dialog() != null && text(dialog().getWindow().getDecorView()).contains("回款金额不能大于欠款"));
        assertEquals(0, backend.data.getAsJsonArray("o_recharges").size());
    }
}

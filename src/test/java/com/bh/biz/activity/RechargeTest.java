/*
 * Opens RechargeActivity, which prefills the amount with the credit owed, and checks the order it
 * writes to w_recharges and that the merchant's money is unchanged. open() is the shared start:
 * each test begins there once the arrears field shows 680.0.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.WarehouseServiceTest;
import com.bh.biz.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Recharge the balance: an unpaid recharge order, paid only by the payment platform. */
public class RechargeTest extends WarehouseServiceTest {

    private JsonArray recharges() {
        return backend.data.getAsJsonArray("w_recharges");
    }

    /** The screen shows the credit arrears (the seeded credit: 680 owed to the first supplier) as the amount. */
    private RechargeActivity open() throws Exception {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView owed = a.findViewById(R.id.tv_returned_money);
        // Waiting on the arrears label, then checking the editable amount, shows the amount was
        // filled from it.
        waitFor(() -> "680.0".equals(owed.getText().toString()));
        assertEquals("680.0", ((EditText) a.findViewById(R.id.et_money_recharge1)).getText().toString());
        return a;
    }

    @Test
    public void rechargeMakesAnUnpaidOrderAndLeavesTheBalance() throws Exception {
        RechargeActivity a = open();
        a.findViewById(R.id.tv_ok_pay_recharge1).performClick();
        waitFor(() -> recharges().size() == 1);
        // No WeChat app is present under Robolectric, so payment stops at this dialog after the
        // order is created.
        waitFor(() -> dialog() != null && text(dialog().getWindow().getDecorView()).contains("该设备未安装微信"));

        JsonObject rc = recharges().get(0).getAsJsonObject();
        // The stored money has two decimals although the field shows "680.0".
        assertEquals("680.00", rc.get("money").getAsString());
        assertEquals("unpay", rc.get("state").getAsString());
        // The first merchant still has 5000.00, so creating the order alone credits nothing.
        assertEquals("5000.00", backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject().get("money").getAsString());
    }

    @Test
    public void noAmountIsNotSentAndZeroIsRefused() throws Exception {
        RechargeActivity a = open();
        ((EditText) a.findViewById(R.id.et_money_recharge1)).setText("");
        a.findViewById(R.id.tv_ok_pay_recharge1).performClick();
        // The empty-amount toast is checked right after the click, with no wait, whereas the zero
        // refusal below is awaited.
        assertEquals("请输入回款金额|", toast());
        ((EditText) a.findViewById(R.id.et_money_recharge1)).setText("0");
        a.findViewById(R.id.tv_ok_pay_recharge1).performClick();
        waitFor(() -> dialog() != null && text(dialog().getWindow().getDecorView()).contains("充值金额必须大于0"));
        // Neither attempt leaves a recharge.
        assertTrue(recharges().size() == 0);
    }
}

/*
 * Drives the chain-store screens under Robolectric against the JSON held in backend.data: the
 * branch list, moving branch balances into the head office, and the transfer record. The sweep
 * test follows the whole path. The selection screen's Intent opens the detail screen, which needs
 * an SMS code before a submit changes anything, and the detail screen's next Intent opens the
 * record screen. Two tests build the detail screen directly from a hand-made "transList", one to
 * check that a refused amount moves nothing and one to check the displayed total. Results are read
 * both through balance() and from backend.data.
 */
package com.bh.biz.chain_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.talletia.jfshangjia_business.bean.UnineBussinessBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** 连锁店：分店列表，分店余额转入总店及转入记录。 */
public class ChainStoresTest extends OldBizTest {

    /** Asks for the SMS code and types the one the stand-in sent to the merchant's phone. */
    private void enterCode(BranchShopsBalanceTransIntoDetailActivity d) throws Exception {
        // The code has to be requested first. The success toast shows the request was answered,
        // and only then is the code read from "s_smsCodes" under the merchant's mobile number.
        d.findViewById(R.id.trans_into_sendCheckNum).performClick();
        waitFor(() -> "验证码已成功发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.data.getAsJsonObject("s_smsCodes").get("13800000001").getAsString();
        ((EditText) d.findViewById(R.id.trans_into_check_num_et)).setText(code);
    }

    @Test
    public void branchListShowsAllStores() throws Exception {
        UnineBussinessListActivity a = Robolectric.buildActivity(UnineBussinessListActivity.class).setup().get();
        TextView count = a.findViewById(R.id.unine_bussiness_list_sum_count);
        // The count label is filled after the list request returns, so the test waits for "共3家分店"
        // instead of asserting at once.
        waitFor(() -> "共3家分店".equals(count.getText().toString()));
        waitFor(() -> shown(a).contains("博华汽配三分店"));
    }

    @Test
    public void branchBalancesAreSweptIntoHeadOffice() throws Exception {
        BranchShopsBalanceTransIntoActivity a = Robolectric.buildActivity(BranchShopsBalanceTransIntoActivity.class).setup().get();
        // Waiting for a branch balance to appear makes sure the list has loaded before select-all
        // is clicked; otherwise the selection would be empty.
        waitFor(() -> shown(a).contains("余额：150.5"));
        CheckBox all = a.findViewById(R.id.all_orther_shop_balance_trans_into_all_check);
        all.performClick();
        a.findViewById(R.id.all_orther_shop_balance_trans_into_next).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BranchShopsBalanceTransIntoDetailActivity.class.getName(), detail.getComponent().getClassName());

        BranchShopsBalanceTransIntoDetailActivity d = Robolectric.buildActivity(BranchShopsBalanceTransIntoDetailActivity.class, detail).setup().get();
        // The detail screen sums the balances of the selected branches carried in the Intent;
        // 450.5 is that sum, and 150.5 is one of its parts.
        assertEquals("合计：450.5", ((TextView) d.findViewById(R.id.trans_money_add_up)).getText().toString());
        d.findViewById(R.id.trans_into_submit).performClick(); // no code yet: nothing is sent
        // answerAll lets any request that the first submit might have sent be answered. The
        // unchanged 5000.00 proves that a submit without a code moves no money.
        answerAll();
        assertEquals("5000.00", balance());
        enterCode(d);
        d.findViewById(R.id.trans_into_submit).performClick();
        // A started activity is the sign that the transfer succeeded.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        // 5000.00 + 450.50 = 5450.50. The first branch in "biz_branchStores" must also drop to 0
        // money, so the funds are moved and not copied.
        assertEquals("5450.50", balance());
        assertEquals(0.0, backend.data.getAsJsonArray("biz_branchStores").get(0).getAsJsonObject().get("money").getAsDouble(), 0);

        TransIntoRecordActivity r = Robolectric.buildActivity(TransIntoRecordActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(r).contains("博华汽配二分店") && shown(r).contains("150.50"));
    }

    @Test
    public void moreThanABranchHoldsIsRefused() throws Exception {
        ArrayList<UnineBussinessBean> list = new ArrayList<>();
        // The 999 is written into the bean by hand instead of coming from the branch list, so it
        // is the backend that has to accept or refuse the amount.
        UnineBussinessBean b = new UnineBussinessBean(2, "南京路2号", 999, "博华汽配二分店");
        list.add(b);
        BranchShopsBalanceTransIntoDetailActivity d = Robolectric.buildActivity(BranchShopsBalanceTransIntoDetailActivity.class,
                new Intent().putExtra("transList", list)).setup().get();
        enterCode(d);
        d.findViewById(R.id.trans_into_submit).performClick();
        // The test waits for either outcome, the failure toast or a started screen, so the
        // assertions below can tell them apart instead of the test hanging.
        waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()) || shadowOf(d).peekNextStartedActivity() != null);
        assertTrue(shadowOf(d).peekNextStartedActivity() == null);
        assertEquals("5000.00", balance());
    }

    @Test
    public void fractionalBalancesAddUpExactly() throws Exception {
        ArrayList<UnineBussinessBean> list = new ArrayList<>();
        list.add(new UnineBussinessBean(2, "南京路2号", 0.1, "博华汽配二分店"));
        list.add(new UnineBussinessBean(3, "南京路3号", 0.2, "博华汽配三分店"));
        BranchShopsBalanceTransIntoDetailActivity d = Robolectric.buildActivity(BranchShopsBalanceTransIntoDetailActivity.class,
                new Intent().putExtra("transList", list)).setup().get();
        // In double arithmetic 0.1 + 0.2 is 0.30000000000000004. The label must read exactly
        // "合计：0.3", so the screen's summing or formatting has to avoid that float error.
        assertEquals("合计：0.3", ((TextView) d.findViewById(R.id.trans_money_add_up)).getText().toString());
    }
}

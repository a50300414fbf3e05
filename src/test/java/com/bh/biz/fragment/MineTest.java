/*
 * Opens the mine tab of MainActivity after logIn() and checks the merchant profile, the three tool
 * groups and where two tools and the settings link lead. tool() looks through the inner
 * RecyclerView of each shown group for the tool whose text is exactly the title plus "|". If no
 * tool matches, it fails the test.
 */
package com.bh.biz.fragment;

import static com.bh.biz.WarehouseServiceTest.dialog;
import static com.bh.biz.WarehouseServiceTest.next;
import static com.bh.biz.WarehouseServiceTest.rows;
import static com.bh.biz.WarehouseServiceTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.LoggedOutTest;
import com.bh.biz.R;
import com.bh.biz.activity.FoundPayPasswordActivity;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The mine page (MineFragment in MainActivity): profile, tool groups, customer service. */
public class MineTest extends LoggedOutTest {

    /** The tool named title, in the groups as the list shows them. */
    private View tool(RecyclerView groups, String title) {
        for (View g : rows(groups)) {
            for (View t : rows((RecyclerView) g.findViewById(R.id.rcv_tab_work))) {
                // The comparison is exact, title plus "|", so a title that is only a prefix of
                // another tool's text does not match it.
                if (text(t).equals(title + "|")) {
                    return t;
                }
            }
        }
        // An AssertionError with the title makes a missing tool fail right here, with a readable
        // message, rather than as a null click later on.
        throw new AssertionError("no tool " + title);
    }

    @Test
    public void profileToolsAndCustomerService() throws Exception {
        logIn();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fifth tab switches the activity to the mine page. The profile then loads, which is
        // why the test waits for the merchant name.
        m.findViewById(R.id.ll_tab_5_main).performClick();
        waitFor(() -> "博华汽配城店".equals(((TextView) m.findViewById(R.id.merchant_name_tv)).getText().toString()));
        assertEquals(MOBILE, ((TextView) m.findViewById(R.id.tv_mobile_mine)).getText().toString());
        RecyclerView groups = m.findViewById(R.id.rcv_model_mine);
        List<View> shown = rows(groups);
        // Exactly three groups are shown, with orders first and the warehouse group third.
        assertEquals(3, shown.size());
        assertTrue(text(shown.get(0)), text(shown.get(0)).startsWith("我的订单|"));
        assertTrue(text(shown.get(2)), text(shown.get(2)).startsWith("我的店仓|"));

        tool(groups, "修改密码").performClick();
        assertEquals(FoundPayPasswordActivity.class.getName(), next(m).getComponent().getClassName());
        tool(groups, "我的客服").performClick();
        // The customer-service tool first asks for confirmation. Only the positive button starts
        // the intent, which uses ACTION_DIAL, so the number is only dialled in, not called.
        dialog().findViewById(R.id.positiveButton).performClick();
        Intent dial = next(m);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55501234", dial.getData().toString());
        m.findViewById(R.id.setting_tv).performClick();
        assertEquals(SettingActivity.class.getName(), next(m).getComponent().getClassName());
    }
}

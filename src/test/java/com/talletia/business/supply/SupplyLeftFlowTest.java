/*
 * Seeds a withdrawal of 300.00 for user "1", dated now, into the backend's biz_withdrawals. It
 * then opens the balance detail list and checks that its first row shows the withdrawal as
 * outgoing, negated and sourced as a withdrawal. Last, it opens the credit detail list and checks
 * that its first row is a credit payment of -200.00.
 */
package com.talletia.business.supply;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.JsonObject;
import com.talletia.business.TalletiaTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The balance flow of this month (a withdrawal shows as money out) and the credit flow. */
public class SupplyLeftFlowTest extends TalletiaTest {

    @Before
    public void signedIn() {
        // Syncs the user into ctx before each test, so the list screens have a signed-in user to
        // load for.
        App.syncUser(ctx);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceAndCreditFlowsAreListed() throws Exception {
        JsonObject w = new JsonObject();
        w.addProperty("userId", "1");
        w.addProperty("money", "300.00");
        // The timestamp is formatted from the current time so the withdrawal falls inside the
        // month the balance flow shows; a fixed date could fall outside that month and drop out of
        // the list.
        w.addProperty("submit_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        backend.data.getAsJsonArray("biz_withdrawals").add(w);

        BalanceDetailListActivity balance = Robolectric.buildActivity(BalanceDetailListActivity.class).setup().get();
        ListView list = balance.findViewById(R.id.slv_visiting_record);
        waitFor(() -> wrapped(list).getCount() > 0); // newest first: the withdrawal just made
        // Row 0 is inflated through the wrapped adapter with a fresh parent, so the assertions
        // read the bound views without laying out the ListView itself.
        View row = wrapped(list).getView(0, null, new FrameLayout(balance));
        assertEquals("出", text(row, R.id.tv_balance_type));
        assertEquals("-300.00", text(row, R.id.tv_limit));
        assertEquals("提现", text(row, R.id.tv_balance_source));

        BlankNoteDetailListActivity credit = Robolectric.buildActivity(BlankNoteDetailListActivity.class).setup().get();
        ListView credits = credit.findViewById(R.id.slv_visiting_record);
        waitFor(() -> wrapped(credits).getCount() > 0);
        // The credit row comes from data the backend already holds; this test seeds nothing for
        // it.
        row = wrapped(credits).getView(0, null, new FrameLayout(credit));
        assertEquals("白条支付", text(row, R.id.tv_balance_source));
        assertEquals("-200.00", text(row, R.id.tv_limit));
    }
}

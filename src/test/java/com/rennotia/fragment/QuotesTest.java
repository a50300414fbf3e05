/*
 * Covers the quotation center fragment, hosted in FragmentHost, and the screens it leads to. The
 * host helper picks the pager tab: 0 for inquiries not yet quoted, 1 for quoted ones. On the
 * quoted tab a row leads to its quoters and then to one quoter's lines and prices, each screen
 * built from the intent the previous one started. On the unquoted tab, stopping an inquiry and
 * confirming the dialog must remove it from the backend and from the list.
 */
package com.rennotia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bh.biz.FragmentHost;
import com.bh.biz.R;
import com.rennotia.RennotiaTest;
import com.rennotia.activity.QuoteDetailsActivity;
import com.rennotia.activity.QuoterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 我的询价: the quoted and not yet quoted inquiries, the quoters and their quoted lines. */
public class QuotesTest extends RennotiaTest {

    /**
     * FragmentHost.page is static and must be set before the host is built, because the host shows
     * whatever fragment it holds.
     */
    private FragmentHost host(int tab) throws Exception {
        FragmentHost.page = new QuotationCenterFragmet();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        ((android.support.v4.view.ViewPager) host.findViewById(R.id.vp_content_pager_quotation)).setCurrentItem(tab);
        return host;
    }

    /**
     * Returns the first DialogFragment whose dialog exists, or null; this filters out dialog
     * fragments that are not showing a dialog.
     */
    private static DialogFragment dialog(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void quotedInquiryShowsItsQuotersAndTheirPrices() throws Exception {
        FragmentHost host = host(1);
        // The "报价：1条" count marks that the quoted rows have loaded.
        waitFor(() -> findText(host, "报价：1条") != null);
        TextView row = findText(host, "宝马 320Li 2019款");
        ((android.view.View) row.getParent()).findViewById(R.id.tv_see_price_quoted).performClick();
        Intent toQuoters = next(host);

        // The intent the quoted row started is reused here, so the quoter screen sees the same
        // inquiry extras.
        QuoterActivity quoters = Robolectric.buildActivity(QuoterActivity.class, toQuoters).setup().get();
        waitFor(() -> findText(quoters, "申城汽配") != null);
        TextView quoter = findText(quoters, "申城汽配");
        ((android.view.View) quoter.getParent()).findViewById(R.id.ll_root_parent_quoter).performClick();
        Intent toLines = next(quoters);
        // The quoter's lines are passed as a Serializable under "be", not fetched by id.
        assertNotNull(toLines.getSerializableExtra("be"));

        QuoteDetailsActivity lines = Robolectric.buildActivity(QuoteDetailsActivity.class, toLines).setup().get();
        // The note line is the last thing to appear, so once it shows, both prices can be checked
        // without waiting.
        waitFor(() -> findText(lines, "备注：原厂件有货") != null);
        assertNotNull(findText(lines, "¥560.00"));
        assertNotNull(findText(lines, "¥420.00"));
    }

    @Test
    public void stoppingAnUnquotedInquiryCancelsIt() throws Exception {
        FragmentHost host = host(0);
        waitFor(() -> findText(host, "奥迪 A4L 40TFSI 2020款") != null);
        TextView row = findText(host, "奥迪 A4L 40TFSI 2020款");
        ((android.view.View) row.getParent()).findViewById(R.id.tv_stop_buying_quoted).performClick();
        // The stop button asks for confirmation first; nothing is cancelled until the dialog's
        // confirm button is tapped.
        waitFor(() -> dialog(host) != null);
        // The dialog lives in its own window, so the confirm label is searched from that window's
        // decor view, not from the activity.
        findText(dialog(host).getDialog().getWindow().getDecorView(), "确定").performClick();
        // Cancelling deletes the inquiry from the backend, leaving one entry, id 501, which shows
        // the other inquiry was the one kept.
        waitFor(() -> backend.data.getAsJsonArray("car_enquiries").size() == 1);
        assertEquals(501, backend.data.getAsJsonArray("car_enquiries").get(0).getAsJsonObject().get("id").getAsInt());
        // The list must refresh after the cancel, so the stopped inquiry's row goes away.
        waitFor(() -> findText(host, "奥迪 A4L 40TFSI 2020款") == null);
    }
}

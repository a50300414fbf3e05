/*
 * Hosts the supply home fragment in a bare FragmentActivity, then checks the news list, the
 * loading and error views, and which screens the order, after-sale and catalogue tiles open. A
 * second test taps the news ticker after answerAll and passes only if nothing throws. A third
 * shows the industry picker dialog, waits for its two rows, and checks that picking row 1 hands
 * the tyre category to the listener and closes the dialog.
 */
package com.talletia.business.supply.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.SaleReturnActivity;
import com.bh.biz.bean.IndustryItemType;
import com.bh.biz.domain.JfNewsBean;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.rennotia.activity.SearchCatalogActivity;
import com.talletia.business.TalletiaTest;
import com.talletia.business.supply.SupplyOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The supply home (ads, industry news, shortcut tiles, the catalogue page); the industry panel picks a category. */
public class SupplyLeftHomeTest extends TalletiaTest {

    @Before
    public void signedIn() {
        App.syncUser(ctx);
    }

    @Test
    public void homeShowsTheNewsAndOpensTheTiles() throws Exception {
        // started, not resumed: on resume the notice's thread posts every SystemClock.sleep(2000), which Robolectric doesn't wait
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up on the very
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SupplyIndexFragment2()).commitNow();
        ListView news = host.findViewById(R.id.industry_lv);
        // The wait needs both conditions: two news rows, and the loading view gone, so the error
        // view check below sees a finished load.
        waitFor(() -> wrapped(news).getCount() == 2 && host.findViewById(R.id.loadview).getVisibility() == View.GONE);
        assertEquals("汽配行业年度报告发布", ((JfNewsBean) wrapped(news).getItem(0)).getTitle());
        assertEquals(View.GONE, host.findViewById(R.id.errview).getVisibility());

        host.findViewById(R.id.my_order_ll).performClick();
        // getNextStartedActivity removes each intent it returns, so the after-sale click is
        // checked against its own intent and not the order list's.
        assertEquals(SupplyOrderListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.after_sale_ll).performClick();
        assertEquals(SaleReturnActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // 搜索: the catalogue tile opens the H5 catalogue page
        host.findViewById(R.id.models_directory_ll).performClick();
        // The catalogue screen is built from the intent the tile started, so it gets whatever
        // extras the tile passed.
        SearchCatalogActivity catalog = Robolectric.buildActivity(SearchCatalogActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        PullToRefreshWebView page = catalog.findViewById(R.id.ptrsv_main);
        // The URL is read from the WebView inside the pull-to-refresh wrapper, which records the
        // last URL it was asked to load.
        assertEquals("https://catalog.example/h5/", shadowOf(page.getRefreshableView()).getLastLoadedUrl());
    }

    @Test
    public void tappingTheNewsTickerKeepsTheHomeOpen() throws Exception {
        // Like the first test, the host is only created and started, so the notice thread's
        // repeated posts never begin.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SupplyIndexFragment2()).commitNow();
        answerAll();
        // the ticker holds no titles: the tap shows nothing and must not throw
        host.findViewById(R.id.marqueeTxt).performClick();
    }

    @Test
    public void industryPanelReportsThePickedIndustry() throws Exception {
        // This host goes through the full setup, unlike the two above, because only a dialog is
        // shown on it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupplyTypeDialog panel = new SupplyTypeDialog(host);
        IndustryItemType[] picked = new IndustryItemType[1];
        panel.setSelectItemType(2);
        // The listener writes into a one-slot array because a lambda can only capture effectively
        // final locals; picked[0] stays null unless an item is picked.
        panel.setSelectClick(item -> picked[0] = item);
        panel.show();
        ListView list = panel.findViewById(R.id.as_left);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("http://assets.example/industry/tyre_on.png", ((IndustryItemType) list.getAdapter().getItem(1)).getClickIcon());

        // Clicking the inflated row 1 at position 1 fires the item listener as a tap would; the
        // dialog must then report the tyre category and dismiss itself.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("轮胎", picked[0].getName());
        assertEquals(false, panel.isShowing());
    }
}

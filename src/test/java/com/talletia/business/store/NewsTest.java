/*
 * Builds NewsActivity, reads its notices through the HeaderViewListAdapter wrapper, then presses
 * the title's right button to ask for promotion messages. With an entry in store_bombMessages a
 * popup window shows; after the first entry is removed, a toast appears and no popup is created.
 */
package com.talletia.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;
import com.talletia.business.TalletiaTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The message centre lists the notices and pops up the promotion messages. */
public class NewsTest extends TalletiaTest {

    /**
     * Set by notices(), so each test can press buttons on the same screen whose list it read.
     */
    private NewsActivity news;

    @Before
    public void signedIn() {
        App.syncUser(ctx);
    }

    private ListAdapter notices() throws Exception {
        news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = ((MyPullToRefreshView) news.findViewById(R.id.lv_news)).getRefreshableView();
        // The list's adapter is a HeaderViewListAdapter, so the two notices are counted on its
        // wrapped adapter, which leaves the header rows out.
        waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void noticesAreListedAndThePromotionPopsUp() throws Exception {
        ListAdapter adapter = notices();
        assertEquals("夏季轮胎保养指南", ((NewsModle) adapter.getItem(0)).getTitle());
        news.findViewById(R.id.title_right).performClick();
        PopupWindow[] shown = new PopupWindow[1];
        // Reads the latest popup from the application's shadow, assigning it into an array because
        // a lambda cannot write a local.
        waitFor(() -> (shown[0] = org.robolectric.Shadows.shadowOf(news.getApplication()).getLatestPopupWindow()) != null);
        assertEquals(true, shown[0].isShowing());
    }

    @Test
    public void withoutPromotionsNothingPopsUp() throws Exception {
        // Removed before the screen is built; the test relies on this being the only promotion
        // message.
        backend.data.getAsJsonArray("store_bombMessages").remove(0);
        notices();
        news.findViewById(R.id.title_right).performClick();
        waitFor(() -> "老板，暂时没有惊喜哟！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(org.robolectric.Shadows.shadowOf(news.getApplication()).getLatestPopupWindow());
    }
}

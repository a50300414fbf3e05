/*
 * Checks the goods strips of the home pages: TestHorizontalListViewActivity's HorizontalListView
 * lays items side by side and clamps scrolling, and each home fragment, hosted by
 * RennotiaTest.host, opens GoodsDetailActivity with the tapped item.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.bh.biz.R;
import com.rennotia.fragment.IndexMerchantFragment;
import com.rennotia.fragment.MerchantIndexFragment;
import com.talletia.business.supply.bean.SupplyItem;
import com.bh.biz.widget.HorizontalListView;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 首页: the home pages' goods strips. */
public class MallHomeTest extends RennotiaTest {

    @Test
    public void horizontalStripListsTheReferenceGoodsSideBySide() throws Exception {
        TestHorizontalListViewActivity page = Robolectric.buildActivity(TestHorizontalListViewActivity.class).setup().get();
        HorizontalListView strip = (HorizontalListView) page.findViewById(R.id.newsgoods_horizontalListView);
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 3);
        // Lays the strip out 60 wide so its scroll limit can be computed from the item width.
        layout(strip);
        int w = strip.getChildAt(0).getWidth();
        assertTrue(w > 0);
        assertEquals(w, strip.getChildAt(1).getLeft()); // side by side
        int shown = strip.getChildCount();
        assertTrue(shown < 3 || 3 * w <= 60);           // only what fits is laid out

        strip.scrollByX(10 * w);                         // beyond the end: stops at the last item
        layout(strip);
        // The scroll stops at the total width less the visible 60: with w = 40, 3 × 40 − 60 = 60.
        assertEquals(3 * w - 60, strip.getScrollPosition());
        // The same offset from the views: each item scrolled off counts w, plus how far the first
        // shown child sits left of zero; with w = 40, two children and a first left of −20, that
        // is 40 + 20 = 60.
        assertEquals(3 * w - 60, -strip.getChildAt(0).getLeft() + (3 - strip.getChildCount()) * w);
    }

    @Test
    public void homeShowsTheNewGoodsAndOpensOne() throws Exception {
        FragmentActivity home = host(new IndexMerchantFragment());
        RecyclerView goods = (RecyclerView) home.findViewById(R.id.rv_home_newgoods);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 3);
        goods.measure(0, 0);
        // Layout makes the RecyclerView create the item views that are clicked.
        goods.layout(0, 0, 900, 1200);
        goods.getChildAt(1).performClick();
        Intent detail = next(home);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second item, at index 1, opens with id 602.
        assertEquals(602, ((SupplyItem) detail.getSerializableExtra("item")).getId());
    }

    @Test
    public void olderHomeShowsNewsAndTheGoodsGallery() throws Exception {
        FragmentActivity home = host(new MerchantIndexFragment());
        android.widget.ListView news = (android.widget.ListView) home.findViewById(R.id.industry_lv);
        // The adapter's view for position 0 is built here so the gallery inside it can be reached.
        LinearLayout gallery = (LinearLayout) news.getAdapter().getView(0, null, news).findViewById(R.id.news_goods_img_ll); // in the list's header
        waitFor(() -> gallery.getChildCount() == 3);
        waitFor(() -> MallShelfTest.row(news, "汽配行业年度报告发布") != null);
        gallery.getChildAt(2).findViewById(R.id.id_index_gallery_item_image).performClick();
        // The third gallery image opens item 603.
        assertEquals(603, ((SupplyItem) next(home).getSerializableExtra("item")).getId());
    }

    /**
     * Exact 60 by 200 measure specs, then a layout into the same box.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 60, 200);
    }
}

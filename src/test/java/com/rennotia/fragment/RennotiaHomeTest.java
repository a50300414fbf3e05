/*
 * Tests the older home tab fragment against the backend data. The homeLoaded helper hosts the
 * fragment and waits until the offers, the flash-sale goods and the flash-sale section are all
 * present. The tests then tap through to the goods detail, the flash-sale order, inquiry, the mall
 * and login. Each checks the started intent's target and extras. The grab test rewrites the slot
 * times in the backend data after loading, so the refusal depends on the times read when the grab
 * is tapped.
 */
package com.rennotia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.WorkActivity;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.activity.InquiryActivity;
import com.rennotia.activity.SpikeActivity;
import com.rennotia.adapter.SpikeTimeAdapter;
import com.rennotia.bean.SpikeBean;
import com.talletia.business.supply.SupplyActivity;
import com.talletia.business.supply.bean.SupplyItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The older rennotia home tab (fragment.MainFragment): offers, flash sale, unread dot, tiles. */
public class RennotiaHomeTest extends RennotiaTest {

    /**
     * Measuring with spec 0 (UNSPECIFIED, size 0) and laying out at 1080x1200 makes the list
     * create its rows, so getChildAt(i) finds row i.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1200);
        return list.getChildAt(i);
    }

    /**
     * The adapters fill asynchronously; waiting for both lists and the visible flash-sale section
     * lets the tests tap rows without racing the load.
     */
    private FragmentActivity homeLoaded() throws Exception {
        FragmentActivity home = host(new MainFragment());
        RecyclerView offers = (RecyclerView) home.findViewById(R.id.rcv_special_price_main);
        RecyclerView spike = (RecyclerView) home.findViewById(R.id.rcv_spike_goods_main);
        waitFor(() -> offers.getAdapter().getItemCount() == 2 && spike.getAdapter() != null
                && home.findViewById(R.id.ll_second_kill_main).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void homeShowsOffersAndUnreadDotAndGrabsTheRunningFlashSale() throws Exception {
        FragmentActivity home = homeLoaded();
        // The unread dot and hot goods each load on their own, so each gets its own wait rather
        // than sharing one condition.
        waitFor(() -> home.findViewById(R.id.img_index_nav_red_num).getVisibility() == View.VISIBLE); // unread messages
        waitFor(() -> home.findViewById(R.id.ll_recommend_main).getVisibility() == View.VISIBLE);     // hot goods
        View offer = row((RecyclerView) home.findViewById(R.id.rcv_special_price_main), 0);
        // The offer price is shown with the yuan sign and two decimals.
        assertEquals("¥29.90", text(offer, R.id.tv_goods_price_special));
        offer.findViewById(R.id.ll_root_parent_main).performClick();
        Intent detail = next(home);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole SupplyItem as a Serializable; its id, 601, must be
        // that of the first offer.
        assertEquals(601, ((SupplyItem) detail.getSerializableExtra("item")).getId());

        // the slot now running is the one shown; grabbing its item opens the order page
        row((RecyclerView) home.findViewById(R.id.rcv_spike_goods_main), 0).findViewById(R.id.ll_root_parent_spike_goods).performClick();
        // Grabbing starts the order page only after an asynchronous check, so the test waits for
        // the started intent before taking it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent order = next(home);
        assertEquals(SpikeActivity.class.getName(), order.getComponent().getClassName());
        // The flash-sale goods go to the order page as the "bean" extra, with string id "801".
        assertEquals("801", ((SpikeBean.GoodsBean) order.getSerializableExtra("bean")).getId());

        home.findViewById(R.id.ll_inquiry_center_main).performClick();
        // The inquiry tile starts its screen directly, with no wait.
        assertEquals(InquiryActivity.class.getName(), next(home).getComponent().getClassName());

        // this version's icon template: 10 categories, then a grid whose tiles open the mall on their category
        androidx.recyclerview.widget.RecyclerView types = home.findViewById(R.id.rv_layout), grid = home.findViewById(R.id.ll_goods_type_main).findViewById(R.id.recy_layout);
        // The category list must reach its 10 entries before the grid is measured, so the grid's
        // tiles exist.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 10);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1200);
        // Taps the second tile; the intent must carry that tile's category and brand.
        grid.getChildAt(1).performClick();
        Intent mall = next(home);
        assertEquals(SupplyActivity.class.getName(), mall.getComponent().getClassName());
        // The category id is passed as a long and the brand as an int, so each is read with the
        // matching getter and a default of 0.
        assertEquals(21L, mall.getLongExtra("firstItemTypeId", 0));
        assertEquals(31, mall.getIntExtra("brandId", 0));
    }

    @Test
    public void tappingAnotherFlashSaleSlotSelectsIt() throws Exception {
        FragmentActivity home = homeLoaded();
        RecyclerView slots = (RecyclerView) home.findViewById(R.id.rcv_spike_time_main);
        RecyclerView.Adapter adapter = slots.getAdapter();
        // Picks a slot other than the selected one, for example flag 2 gives (2 + 1) % 3 = 0; the
        // modulo assumes three slots.
        int other = (((SpikeTimeAdapter) adapter).getFlag() + 1) % 3;
        // The holder is created and bound directly, not through layout, so the test controls which
        // position it shows.
        RecyclerView.ViewHolder slot = adapter.createViewHolder(slots, 0);
        adapter.bindViewHolder(slot, other);
        // An unselected slot hides its marker view.
        assertEquals(View.GONE, slot.itemView.findViewById(R.id.view_spike_time).getVisibility());
        slot.itemView.performClick();
        // The click changes the selection, but the holder only shows it after binding again, so it
        // is rebound before the check.
        adapter.bindViewHolder(slot, other);
        assertEquals(View.VISIBLE, slot.itemView.findViewById(R.id.view_spike_time).getVisibility());
    }

    @Test
    public void grabIsRefusedOnceTheSlotHasClosed() throws Exception {
        FragmentActivity home = homeLoaded();
        // Changing the backend data after loading means the home tab still shows the goods, and
        // only the grab-time check sees the closed slots.
        for (com.google.gson.JsonElement s : backend.data.getAsJsonArray("home_seckill_slots")) {
            ((JsonObject) s).addProperty("to", "00:00"); // every slot over before the grab
        }
        row((RecyclerView) home.findViewById(R.id.rcv_spike_goods_main), 0).findViewById(R.id.ll_root_parent_spike_goods).performClick();
        waitFor(() -> "本场秒杀未开始或已结束".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, next must return null, so no order page was started.
        assertNull(next(home));
    }

    @Test
    public void loggedOutTilesLeadToLoginAndNoHotGoodsAreAsked() throws Exception {
        // Logs out before the home tab loads, so the hot-goods request is never made.
        App.logout();
        FragmentActivity home = homeLoaded();
        assertEquals(View.GONE, home.findViewById(R.id.ll_recommend_main).getVisibility());
        home.findViewById(R.id.training_ll).performClick();
        // While logged out, a tile leads to WorkActivity instead of its own screen.
        assertEquals(WorkActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /**
     * Reads a TextView inside a given row view, whereas the inherited helper takes an activity.
     */
    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}

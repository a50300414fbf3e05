/*
 * Covers the two older goods screens that search by VIN or by car model. Each screen is started
 * with its search extras and waits until its adapter holds the expected goods. Then the category
 * strip or the brand filter narrows the list. An unknown VIN must leave both screens showing the
 * server's empty-result message.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bh.biz.R;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Older screens: the goods fitting a VIN or a car model, by the category strip. */
public class VinSupplyTest extends RennotiaTest {

    /**
     * This VIN has fitting goods in the backend data: two in total, one of them in the second
     * category.
     */
    static final String VIN = "LSVAA4182E2123456";

    /**
     * Extras are passed as key/value pairs; an odd count makes extras[k + 1] run past the end and
     * throw.
     */
    private static <T extends Activity> T start(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void vinListsTheFittingGoodsThenOneCategory() throws Exception {
        VinSupplyActivity a = start(VinSupplyActivity.class, "vinCode", VIN);
        // Both fitting goods must load before the strip is used, otherwise the later drop to one
        // item proves nothing.
        waitFor(() -> a.adapter.getCount() == 2);
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.rcv_sort_supply);
        // A RecyclerView creates no child views until it has been measured and laid out, so the
        // strip gets an exact 900x100 size before getChildAt(1) can find the second category.
        strip.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 900, 100);
        strip.getChildAt(1).findViewById(R.id.tv_root_parent_istl).performClick(); // 点火
        // Choosing a category reloads the list, which shrinks from two items to the one in that
        // category.
        waitFor(() -> a.adapter.getCount() == 1);
        assertEquals("NGK火花塞", a.adapter.getItem(0).getName());
    }

    @Test
    public void aResetBrandStaysResetWhenConfirmed() throws Exception {
        VinSupplyActivity a = start(VinSupplyActivity.class, "vinCode", VIN);
        waitFor(() -> a.adapter.getCount() == 2);
        // Opens the brand filter panel; its list, like the strip, only has children once it has
        // been measured and laid out.
        a.findViewById(R.id.iv_filter_supply).performClick();
        RecyclerView brands = (RecyclerView) a.findViewById(R.id.rcv_filter_data_supply);
        brands.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        brands.layout(0, 0, 900, 600);
        brands.getChildAt(1).findViewById(R.id.ll_root_parent_ifsl).performClick(); // NGK
        // Confirming a brand reloads the list, which must drop to that brand's single item.
        a.findViewById(R.id.tv_ok_sf).performClick();
        waitFor(() -> a.adapter.getCount() == 1);
        // Reset followed by confirm must bring back both goods, so the earlier brand choice is
        // really dropped and not just hidden.
        a.findViewById(R.id.tv_reset_sf).performClick();
        a.findViewById(R.id.tv_ok_sf).performClick();
        waitFor(() -> a.adapter.getCount() == 2);
    }

    @Test
    public void carDirectoryOpensOnTheFirstCategory() throws Exception {
        // The directory screen takes the VIN under a different extra key than the supply screen
        // does.
        CarDirectorySupplyActivity byVin = start(CarDirectorySupplyActivity.class, "VIN_OE_FMSI", VIN);
        waitFor(() -> byVin.adapter.getCount() == 1);
        assertEquals("博世机油滤清器", byVin.adapter.getItem(0).getName());
        // Searching by brand key and model signal must land on the same first category as
        // searching by VIN, with the same single item.
        CarDirectorySupplyActivity byModel = start(CarDirectorySupplyActivity.class, "carBrandKey", "VW-PASSAT", "carBrandSignal", "SVW7183");
        waitFor(() -> byModel.adapter.getCount() == 1);
        assertEquals("博世机油滤清器", byModel.adapter.getItem(0).getName());
    }

    @Test
    public void anUnknownVinShowsTheServersAnswer() throws Exception {
        // Both screens are started before any waiting, and each must show the message text the
        // server sent back for a VIN with no goods.
        for (Activity a : new Activity[]{start(VinSupplyActivity.class, "vinCode", "LFV0000000000000"),
                start(CarDirectorySupplyActivity.class, "VIN_OE_FMSI", "LFV0000000000000")}) {
            waitFor(() -> a.findViewById(R.id.empty_txtmsg).isShown());
            assertEquals("该VIN码暂无适配商品", text(a, R.id.empty_txtmsg));
        }
    }
}

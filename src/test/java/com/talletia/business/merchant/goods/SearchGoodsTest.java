/*
 * Types a name into the search screen and checks that the first goods item in its result list is
 * the expected product.
 */
package com.talletia.business.merchant.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;
import com.talletia.business.TalletiaTest;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;

/** Search the shop's goods by name. */
public class SearchGoodsTest extends TalletiaTest {

    @Test
    public void goodsAreFoundByName() throws Exception {
        SearchGoodsActivity screen = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.search_goods_et)).setText("机油");
        // Advances the main looper's clock by 600 ms, so work the screen posted with a delay after
        // the text changed can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView list = ((MyPullToRefreshView) screen.findViewById(R.id.lv_main)).getRefreshableView();
        waitFor(() -> found(list) != null);
        assertEquals("博世机油滤清器", found(list).getName());
    }

    /**
     * Returns the first ProductBean among the adapter's items, skipping items of other types, or
     * null while there is no adapter or no such item; that null keeps the wait in
     * goodsAreFoundByName going.
     */
    private static ProductBean found(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ProductBean) {
                return (ProductBean) list.getAdapter().getItem(i);
            }
        }
        return null;
    }
}

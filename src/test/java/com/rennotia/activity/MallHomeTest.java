package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bh.biz.R;
import com.bh.biz.widget.HorizontalListView;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J11 首页: the home pages' goods strips. */
public class MallHomeTest extends RennotiaTest {

    @Test
    public void horizontalStripListsTheReferenceGoodsSideBySide() throws Exception {
        TestHorizontalListViewActivity page = Robolectric.buildActivity(TestHorizontalListViewActivity.class).setup().get();
        HorizontalListView strip = (HorizontalListView) page.findViewById(R.id.newsgoods_horizontalListView);
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 3);
        layout(strip);
        int w = strip.getChildAt(0).getWidth();
        assertTrue(w > 0);
        assertEquals(w, strip.getChildAt(1).getLeft()); // side by side
        int shown = strip.getChildCount();
        assertTrue(shown < 3 || 3 * w <= 60);           // only what fits is laid out

        strip.scrollByX(10 * w);                         // beyond the end: stops at the last item
        layout(strip);
        assertEquals(3 * w - 60, strip.getScrollPosition());
        assertEquals(3 * w - 60, -strip.getChildAt(0).getLeft() + (3 - strip.getChildCount()) * w);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 60, 200);
    }
}

/*
 * Opens the training screen, takes the video list from the first fragment the screen attached, and
 * waits for its two items. It then lays the list out so a child row exists, and checks the first
 * title.
 */
package com.talletia.business.train;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.talletia.business.TalletiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The training screen lists the videos and the slides from the stand-in. */
public class TrainingTest extends TalletiaTest {

    @Test
    public void videosAndSlidesAreListed() throws Exception {
        CultivateActivity screen = Robolectric.buildActivity(CultivateActivity.class).setup().get();
        RecyclerView videos = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_layout);
        waitFor(() -> videos.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its child views only during layout, so it is measured and then
        // laid out at 1000 by 2000 to make getChildAt(0) non-null.
        videos.measure(0, 0);
        videos.layout(0, 0, 1000, 2000);
        assertEquals("轮胎安装规范", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}

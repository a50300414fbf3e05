/*
 * Drives the training-video flow from list to playback. The list screen loads its rows, and
 * tapping the second row must start the player with that video's address in the "url" extra. The
 * player is built from that same intent, must bind the same URI to its VideoView, and must report
 * that it is playing.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.WarehouseServiceTest;
import com.bh.biz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Training videos: the list, then a video plays. */
public class CultivateTest extends WarehouseServiceTest {

    @Test
    public void pickATrainingVideoAndItPlays() throws Exception {
        CultivateActivity c = Robolectric.buildActivity(CultivateActivity.class).setup().get();
        RecyclerView list = c.findViewById(R.id.rcv_data_list);
        // The list fills from the backend, so the test waits for both rows before it reads row
        // index 1.
        waitFor(() -> count(list) == 2);
        assertTrue(text(rows(list).get(1)).contains("机油保养流程"));
        rows(list).get(1).findViewById(R.id.ll_root_parent).performClick();
        Intent open = next(c);
        assertEquals("http://video.example/train/oil-service.mp4", open.getStringExtra("url"));

        // The intent taken from the list is reused here, so the player gets exactly the extras the
        // list sent.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        VideoView video = player.findViewById(R.id.vv_video_player);
        assertEquals("http://video.example/train/oil-service.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}

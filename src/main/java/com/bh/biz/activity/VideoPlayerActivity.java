/*
 * Plays one video from the url extra in a VideoView with standard playback controls. When that
 * extra is null or empty it shows a toast and closes at once.
 */
package com.bh.biz.activity;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;

/**
 * 培训视频播放：播放 intent 传入的视频地址 url
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_player;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("视频播放");
        String url = getIntent().getStringExtra("url");
        if (StringUtil.isEmpty(url)) {
            ToastUtil.show(this, "视频地址为空");
            finish();
            // Returning here leaves videoView null, which onPause checks for.
            return;
        }
        videoView = (VideoView) findViewById(R.id.vv_video_player);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView is null when initView finished early because the url was missing.
        if (videoView != null) {
            videoView.pause();
        }
    }
}

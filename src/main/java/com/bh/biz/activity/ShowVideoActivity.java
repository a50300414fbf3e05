package com.bh.biz.activity;

import com.bh.biz.R;
import com.universalvideoview.UniversalMediaController;

public class ShowVideoActivity extends com.talletia.business.base.BaseActivity {


    // Control the media (play or pause, show the time, skip to a point and so on.)
    UniversalMediaController mMediaController;

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("视频教程" );
        setLeftBack();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video;
    }
}

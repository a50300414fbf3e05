/*
 * Shows the static disclaimer layout under a white status bar; the back arrow is the only view
 * given a listener, and it closes the screen.
 */
package com.bh.biz.activity;

import android.view.View;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;

/**
 * 免责申明（当前版本；旧版为 com.rennotia.activity.DisclaimerActivity，共用布局 activity_disclaimer）
 */
public class DisclaimerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.activity_disclaimer;
    }

    @Override
    public void initView() {
        setColorStatusBar(R.color.white, true);
        findViewById(R.id.iv_back_disclaimer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_disclaimer) {
            finish();
        }
    }
}

/*
 * Shows the disclaimer page under a white title bar, and its back image closes the page through
 * onClick.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.ImageView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;

/**
 * 免责申明
 */
public class DisclaimerActivity extends BaseActivity implements View.OnClickListener{

    ImageView iv_back_disclaimer;
    @Override
    public void initView() {
        setColorTitleBar(R.color.white,true);
        iv_back_disclaimer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_disclaimer:
                finish();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_disclaimer;
    }
}

/*
 * Shows one of two layouts according to the current user's state: ll_yes_annal when
 * App.user.getState() is 1, and ll_no_annal for any other value, with the other one hidden.
 * Tapping rl_back_apply closes the screen. App.user must be non-null when initView runs, since it
 * is read without a check.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;

public class ApplyAnnalActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rl_back_apply;
    LinearLayout ll_yes_annal;
    LinearLayout ll_no_annal;

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        if (App.user.getState() == 1) {
            ll_no_annal.setVisibility(View.GONE);
            ll_yes_annal.setVisibility(View.VISIBLE);
        } else {
            ll_no_annal.setVisibility(View.VISIBLE);
            ll_yes_annal.setVisibility(View.GONE);
        }
        rl_back_apply.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_annal;
    }
      @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back_apply:
                finish();
                break;
        }
    }
}

/*
 * Shows a screen with two tappable images, and each tap opens JoinDeliveryActivity. The string
 * extra "types" is "1" for the first image and "2" for the second, so the same target screen knows
 * which choice led to it.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;

public class JoinJFActivity extends BaseActivity implements View.OnClickListener {

    ImageView join_our_tv1;
    ImageView join_our_tv2;

    @Override
    public int getContentViewId() {
        return R.layout.activity_join_jf;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // A click from any other view matches no case, so the new Intent is simply dropped and
        // nothing starts.
        switch (view.getId()) {
            case R.id.join_our_tv1:
                intent.putExtra("types","1");
                intent.setClass(this, JoinDeliveryActivity.class);
                startActivity(intent);
                break;
            case R.id.join_our_tv2:
                intent.putExtra("types","2");
                intent.setClass(this, JoinDeliveryActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("我要合作");
        setLeftBack();
        // These calls rely on the image fields already being bound, or they throw
        // NullPointerException. Without these listeners the onClick switch is never reached.
        join_our_tv1.setOnClickListener(this);
        join_our_tv2.setOnClickListener(this);
    }
}

/*
 * Shows the help tutorial from R.layout.activity_help under a standard title bar, whose back icon
 * finishes the activity.
 */
package com.bh.biz.activity;

import android.os.Bundle;
import android.view.View;

import com.bh.biz.R;

public class IndexHelpActivity extends com.talletia.business.base.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        // The title bar is set up before its icon, listener and centre text are applied to it.
        setTraditionalTitleBar();
        setLeftIco(R.drawable.back);
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCenterTxt("帮助教程");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_help;
    }
}

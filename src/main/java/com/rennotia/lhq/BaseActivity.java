/*
 * Adds a data step to the shared base activity: onCreate calls initData once super.onCreate
 * returns, and clicks go to onClick, which subclasses override as needed.
 */
package com.rennotia.lhq;

import android.os.Bundle;
import android.view.View;

/**
 * 三包页面的基类：即 talletia 的 BaseActivity，另在 initView 之后调 initData，并统一处理点击
 */
public abstract class BaseActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /** 页面数据：initView 之后调用 */
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}

package com.rennotia.lhq;

/**
 * 三包页面的基类：即 talletia 的 BaseActivity
 */
public abstract class BaseActivity extends com.talletia.business.base.BaseActivity {
}

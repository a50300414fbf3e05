/*
 * Hosts a CartFragment created with argument 1 in the fl_content_cart container. The activity
 * closes when a MessageEvent with true arrives on the main thread. It registers with the default
 * EventBus in initView and unregisters in onDestroy, so events reach it only while it exists.
 */
package com.bh.biz.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.fragment.CartFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartActivity extends BaseActivity {

    FrameLayout fl_content_cart;
    private CartFragment cartFragment;
    @Override
    public void initView() {
        try {
            setColorStatusBar(R.color.app_color,false);
            // Must come before any post that should close this screen. Without the unregister in
            // onDestroy, the default bus would keep a reference to a destroyed activity.
            EventBus.getDefault().register(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            cartFragment = CartFragment.newInstance(1);
            transaction.replace(R.id.fl_content_cart,cartFragment);
            transaction.commit();
        }catch (Exception e){}
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cart;
    }

    /**
     * A payload of false is ignored and the cart stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> event) {
        if (event.getData()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册订阅者
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a two-tab QR screen. initView creates a ShopEncoderFragment and a PayEncoderFragment and
 * builds two titles in the same order. It sets the TopTabView's tab height to 48 and passes it
 * both lists.
 */
package com.talletia.business.store;

import android.support.v4.app.Fragment;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.activity.store.PayEncoderFragment;
import com.bh.biz.activity.store.ShopEncoderFragment;
import com.bh.biz.widget.TopTabView;

import java.util.ArrayList;

/**
 * 二维码
 */
public class StoreCodeActivity extends BaseActivity{
    private TopTabView tab_encoder;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> strings;
    private Fragment accountFragment;
    private Fragment requestFragment;
    @Override
    public int getContentViewId() {
        return R.layout.activity_store_code;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("二维码");
        setLeftBack();
        setLeftTxt("店铺");
        tab_encoder=(TopTabView)findViewById(R.id.tab_encoder);
        fragments=new ArrayList<>();
        accountFragment=new ShopEncoderFragment();
        requestFragment=new PayEncoderFragment();
        // The titles and fragments are added in matching order, so index 0 pairs
        // ShopEncoderFragment with the first title and index 1 pairs PayEncoderFragment with the
        // second.
        fragments.add(accountFragment);
        fragments.add(requestFragment);
        strings=new ArrayList<>();
        strings.add("微信平台");
        strings.add("扫码付款");
        // The height is set before addItemsView receives the tab items.
        tab_encoder.setTabHeight(48);
        tab_encoder.addItemsView(strings,fragments);

    }
}

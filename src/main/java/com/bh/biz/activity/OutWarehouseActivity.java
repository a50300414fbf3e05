/*
 * Hosts the three outbound order tabs (not picked, picking and completed) in a TopTabView whose
 * ViewPager shows one fragment per tab. initView builds the fragments and their titles in matching
 * order and hands both lists to the tab view, which then switches between them.
 */
package com.bh.biz.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拣货订单
 */
public class OutWarehouseActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {


    public PickGoodsIngFragment pickGoodsIngFragment;

    private NotPickGoodsFragment notPickGoodsFragment;

    private PickGoodsOkFragment pickGoodsOkFragment;
    /**
     * fragments and strings are parallel lists: title i labels fragment i, so both must be filled
     * in the same order.
     */
    private List<Fragment> fragments;
    private List<String> strings;
    private TopTabView tabView;

    @Override
    public void initView() {
        setColorTitleBar(R.color.app_color, false);
        setLeftBack();
        setCenterTxt("待订单出库");
        notPickGoodsFragment = new NotPickGoodsFragment();
        pickGoodsIngFragment = new PickGoodsIngFragment();
        pickGoodsOkFragment = new PickGoodsOkFragment();
        fragments = new ArrayList<>();
        fragments.add(notPickGoodsFragment);
        fragments.add(pickGoodsIngFragment);
        fragments.add(pickGoodsOkFragment);
        strings = new ArrayList<>();
        strings.add("未拣货");
        strings.add("拣货中");
        strings.add("已完成");
        tabView = (TopTabView) findViewById(R.id.order_tab_viewpager);
        ViewPager viewPager = tabView.getViewPager();
        // Keeps the tab strip's selected item in step with the page reached by swiping.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabView.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both lists hold all three entries by the time they are handed to the tab view.
        tabView.addItemsView(strings, fragments);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_in_warehouse;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rg_not_pick://未拣货
                break;
            case R.id.rg_pick_ing://拣货中
                break;
            case R.id.r_pick_ok://已完成
                break;

        }

    }

}

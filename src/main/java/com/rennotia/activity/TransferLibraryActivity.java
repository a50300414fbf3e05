/*
 * Sets up the transfer-out screen as three tabs, not picked, picking and done, each backed by its
 * own fragment. The fragments and the tab titles are built in the same order and passed together
 * to addItemsView. Swiping the ViewPager moves the tab strip to the selected page through
 * setCurrentItem.
 */
package com.rennotia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.activity.NotPickGoodsFragment1;
import com.bh.biz.activity.PickGoodsIngFragment1;
import com.bh.biz.activity.PickGoodsOkFragment1;
import com.bh.biz.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 调拨出库
 */
public class TransferLibraryActivity extends BaseActivity {

    private NotPickGoodsFragment1 notPickGoodsFragment;
    /**
     * Public, unlike the other two fragments, so code outside this class can reach the in-progress
     * tab.
     */
    public PickGoodsIngFragment1 pickGoodsIngFragment;
    private PickGoodsOkFragment1 pickGoodsOkFragment;
    private List<Fragment> fragments;
    private List<String> strings;
    private TopTabView tabView;

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color, false);
            setLeftBack();
            setCenterTxt("调拨出库");
            notPickGoodsFragment = new NotPickGoodsFragment1();
            pickGoodsIngFragment = new PickGoodsIngFragment1();
            pickGoodsOkFragment = new PickGoodsOkFragment1();
            fragments = new ArrayList<>();
            fragments.add(notPickGoodsFragment);
            fragments.add(pickGoodsIngFragment);
            fragments.add(pickGoodsOkFragment);

            strings = new ArrayList<>();
            // Titles are listed in the same order as the fragments above, one title per fragment.
            strings.add("未拣货");
            strings.add("拣货中");
            strings.add("已完成");

            tabView = (TopTabView) findViewById(R.id.order_tab_viewpager);
            // The page listener is set on the TopTabView's own ViewPager before the items are
            // added; only onPageSelected does any work, keeping the tab strip in step with the
            // swiped page.
            tabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
            tabView.addItemsView(strings, fragments);
        } catch (Exception e) {

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_transfer_library;
    }
}

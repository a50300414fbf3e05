/*
 * Sets up a titled screen with two tabs, the return list and the request history, held in
 * TopTabView's view pager. Titles and fragments are matched by index, and a page-change listener
 * keeps the tab highlight in step with swipes.
 */
package com.rennotia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

public class SaleReturnMainFragment extends BaseActivity {

    SaleReturnFragment saleReturnListFragment;
    SaleReturnHistoryFragment saleReturnHistoryFragment;
    TopTabView tabView;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("售后申请");
        // The titles must come in the same order as the fragments below, since the tabs pair them
        // by position.
        List<String> titles = new ArrayList<>();
        titles.add("售后申请");
        titles.add("申请记录");
        List<Fragment> fragments = new ArrayList<>();
        saleReturnListFragment = new SaleReturnFragment();
        saleReturnHistoryFragment = new SaleReturnHistoryFragment();
        fragments.add(saleReturnListFragment);
        fragments.add(saleReturnHistoryFragment);
        tabView.addItemsView(titles, fragments);
        tabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only moves the tab selection to the newly selected page.
                tabView.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_sale_return_main;
    }






}

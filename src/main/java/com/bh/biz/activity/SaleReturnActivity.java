/*
 * After-sales screen with two tabs, one for new requests and one for request history, shown in a
 * view pager. initView creates the two fragments, sets an adapter over them, links the tab strip
 * to the pager and opens the first tab. The adapter reads mFragments for pages and mTitles for tab
 * labels, both by position.
 */
package com.bh.biz.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.SaleReturnFragment;
import com.bh.biz.fragment.SaleReturnHistoryFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 售后
 */
public class SaleReturnActivity extends BaseActivity {


    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * The titles must stay in the same order and count as mFragments, because getPageTitle indexes
     * this array by page position.
     */
    private final String[] mTitles = {"售后申请","申请记录"};

    SlidingTabLayout stl_tab_bar_coupon;
    ViewPager vp_content_pager_coupon;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sale_return;
    }

    @Override
    public void initView() {
        // All setup is inside one try block with an empty catch, so an exception skips the
        // remaining steps silently.
        try {
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("售后申请");

            mFragments.add(new SaleReturnFragment());
            mFragments.add(new SaleReturnHistoryFragment());

            mAdapter = new SaleReturnActivity.MyPagerAdapter(getSupportFragmentManager());
            vp_content_pager_coupon.setAdapter(mAdapter);
            // The tab strip takes its tabs from the pager's adapter, so the adapter must be set on
            // the pager before this call.
            stl_tab_bar_coupon.setViewPager(vp_content_pager_coupon);
            vp_content_pager_coupon.setCurrentItem(0);

        } catch (Exception e) {
        }

    }


    /**
     * Serves the prebuilt fragments instead of creating new ones, and the page count follows the
     * size of mFragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}

/*
 * Shows coupons in three tabs, one CouponFragment per tab. A sliding tab bar is driven by a
 * ViewPager whose adapter serves the fragments and titles from two parallel collections.
 */
package com.rennotia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.rennotia.fragment.CouponFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener {

    SlidingTabLayout stl_tab_bar_coupon;
    ViewPager vp_content_pager_coupon;

    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments=new ArrayList<>();

    /**
     * The titles mean usable, used and expired. Index i labels the fragment at index i in
     * mFragments, so both must stay the same length.
     */
    private  final String mTitles[]= {"可使用","已使用","已过期"};
    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("优惠券");
        setLeftBack();
        // Added in tab order with arguments 1 to 3, matching the titles above by position.
        mFragments.add(new CouponFragment(1));
        mFragments.add(new CouponFragment(2));
        mFragments.add(new CouponFragment(3));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_coupon.setAdapter(mAdapter);
        // The pager gets its adapter first, because the tab bar builds its tabs from the adapter's
        // titles.
        stl_tab_bar_coupon.setViewPager(vp_content_pager_coupon);
        vp_content_pager_coupon.setCurrentItem(0);
        stl_tab_bar_coupon.setOnTabSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon_old;
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
    /**
     * Returns the three fragments already held in the list by position rather than creating new
     * ones.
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

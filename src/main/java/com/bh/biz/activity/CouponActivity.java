/*
 * Shows the user's coupons in three swipeable tabs, each a CouponFragment created with status 1, 2
 * or 3. MyPagerAdapter serves fragments from mFragments and titles from mTitles at the same index,
 * so the two arrays must keep the same order and length. The tab strip reads its tabs from the
 * pager's titles, which is why the adapter is set before setViewPager.
 */
package com.bh.biz.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.CouponFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity implements OnTabSelectListener {
    SlidingTabLayout stl_tab_bar_coupon;
    ViewPager vp_content_pager_coupon;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles for the usable, used and expired tabs, in the same order as the fragments created
     * with 1, 2 and 3.
     */
    private final String[] mTitles = {"可使用", "已使用", "已过期"};
    private MyPagerAdapter mAdapter;

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("优惠券");
            mFragments.add(CouponFragment.newInstance(1));
            mFragments.add(CouponFragment.newInstance(2));
            mFragments.add(CouponFragment.newInstance(3));
            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            vp_content_pager_coupon.setAdapter(mAdapter);
            // Needs the adapter already attached, because the strip builds its tabs from getCount
            // and getPageTitle.
            stl_tab_bar_coupon.setViewPager(vp_content_pager_coupon);
            vp_content_pager_coupon.setCurrentItem(0);
            stl_tab_bar_coupon.setOnTabSelectListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon;
    }

    /**
     * Switching pages is handled by the tab strip and pager link, so these callbacks add nothing.
     */
    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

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
            // position stays below getCount, which is mFragments.size(), so with three fragments
            // it always indexes one of the three titles.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}

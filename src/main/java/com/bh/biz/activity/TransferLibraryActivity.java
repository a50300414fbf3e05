/*
 * Presents three TransferLibraryFragment pages, built with the arguments 3, 5 and 6, in a pager
 * linked to a tab strip with titles in the same order. initView does all the wiring. The tab
 * callbacks are empty, so no state follows the selected page.
 */
package com.bh.biz.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.TransferLibraryFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class TransferLibraryActivity extends BaseActivity implements OnTabSelectListener{

    SlidingTabLayout stl_tab_bar_coupon;
    ViewPager vp_content_pager_coupon;

    @Override
    public int getContentViewId() {
        return R.layout.activity_out_merchant_warehouse;
    }
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    private final String[] mTitles = {
            "未拣货", "拣货中", "已完成"
    };
    @Override
    public void initView() {
        // Exceptions during setup are caught and ignored, so a failure leaves the rest of the
        // pager wiring undone.
        try {
            setBack();
            setTitle("调拨出库");
            setColorStatusBar(R.color.app_color,false);
            // Each argument is paired by position with mTitles: 3 with the first title, 5 with the
            // second and 6 with the third.
            mFragments.add(TransferLibraryFragment.newInstance(3));
            mFragments.add(TransferLibraryFragment.newInstance(5));
            mFragments.add(TransferLibraryFragment.newInstance(6));

            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            vp_content_pager_coupon.setAdapter(mAdapter);
            stl_tab_bar_coupon.setViewPager(vp_content_pager_coupon);
            vp_content_pager_coupon.setCurrentItem(0);
            // With a limit of 3, none of the three pages is destroyed when it is swiped away.
            vp_content_pager_coupon.setOffscreenPageLimit(3);
            stl_tab_bar_coupon.setOnTabSelectListener(this);
        }catch(Exception e){
        }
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
            // A position past the three titles would throw, so mFragments and mTitles must grow
            // together.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }
}

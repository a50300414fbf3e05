/*
 * Shows outbound warehouse orders in two tabs, each an OutMerchantWarehouseFragment built with a
 * status code. Each fragment is paired with its title in mTitles by index. initView builds the
 * fragments first, then attaches the adapter and links the tab bar to the pager, opening on the
 * first tab. The tab select callbacks do nothing, so switching tabs relies on the pager alone.
 */
package com.bh.biz.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.OutMerchantWarehouseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class OutMerchantWarehouseActivity extends BaseActivity implements OnTabSelectListener {
    SlidingTabLayout stl_tab_bar_coupon;
    ViewPager vp_content_pager_coupon;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("待订单出库");
            //添加Fragment
            mFragments.add(OutMerchantWarehouseFragment.newInstance(2));//未拣货
            mFragments.add(OutMerchantWarehouseFragment.newInstance(3));//已完成
            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            vp_content_pager_coupon.setAdapter(mAdapter);
            stl_tab_bar_coupon.setViewPager(vp_content_pager_coupon);
            vp_content_pager_coupon.setCurrentItem(0);
            stl_tab_bar_coupon.setOnTabSelectListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    private final String[] mTitles = {"未拣货", "已完成"};

    @Override
    public int getContentViewId() {
        return R.layout.activity_out_merchant_warehouse;
    }

    /**
     * Serves the fixed fragment list by position. getCount follows mFragments, so mTitles needs at
     * least as many entries.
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

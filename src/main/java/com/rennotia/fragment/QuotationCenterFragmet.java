/*
 * Hosts two tabs, the not-quoted and the quoted enquiry lists, in a ViewPager linked to a
 * SlidingTabLayout. initView sizes a spacer to the status bar height, sets the title, creates one
 * NotQuotedFragment and one QuotedFragment, and pages them through a FragmentPagerAdapter on the
 * child fragment manager. mFragments and mTitles are paired by index, so they must keep the same
 * length and order.
 */
package com.rennotia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.R;
import com.rennotia.utils.ScreenUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class QuotationCenterFragmet extends BaseFragment implements OnTabSelectListener {
    SlidingTabLayout stl_tab_bar_quotation;
    ViewPager vp_content_pager_quotation;

    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private final String[] mTitles = {
            "未报价", "已报价"
    };

    @Override
    public void initView() {
        setTraditionalTitleBar(getActivity());
        View view_h = view.findViewById(R.id.view_height);
        ViewGroup.LayoutParams params = view_h.getLayoutParams();
        // The spacer's height is set to the status bar height reported by ScreenUtil.
        params.height = ScreenUtil.getStatusBarHeight(getContext());
        view_h.setLayoutParams(params);

        setLeftIcoNull();
        setCenterTxt("我的询价");
        mFragments.add(new NotQuotedFragment());
        mFragments.add(new QuotedFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp_content_pager_quotation.setAdapter(mAdapter);
        // The tab bar takes its tab count and titles from the pager's adapter, so the adapter must
        // be set first.
        stl_tab_bar_quotation.setViewPager(vp_content_pager_quotation);
        vp_content_pager_quotation.setCurrentItem(0);
        stl_tab_bar_quotation.setOnTabSelectListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_quotation_center;
    }

    /**
     * Tab switching is handled through setViewPager; both callbacks do nothing.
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
            // Positions run up to mFragments.size()-1, so a third fragment without a matching
            // title would throw ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in initView rather than a new one each time.
            return mFragments.get(position);
        }
    }
}

/*
 * Shows three feedback forms as tabs and passes a photo picked elsewhere to the form on the
 * current tab. currentIndex is updated both by pager swipes and by tab taps. onActivityResult
 * reads it to choose which fragment's lubanCompression receives the photo path. The right menu
 * opens the feedback history.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.IssueGoodsFragment;
import com.bh.biz.fragment.IssueServiceFragment;
import com.bh.biz.fragment.IssueSystemFragment;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.StringUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈
 *
 */
public class IssueActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener {
    /**
     * Index of the visible tab: 0 goods, 1 system, 2 service.
     */
    private int currentIndex = 0;

    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles are matched to fragments by position, so their order must follow the order used in
     * initView.
     */
    private final String[] mTitles = {
            "产品类", "系统类", "服务类"
    };
    /**
     * The fragments are created up front, and swapped for restored instances in instantiateItem,
     * so onActivityResult can reach them directly.
     */
    private IssueGoodsFragment goodsFragment = IssueGoodsFragment.newInstance();
    /**
     * The system and service forms are created with an empty string, unlike the detail screen,
     * which passes a feedback id.
     */
    private IssueSystemFragment systemFragment = IssueSystemFragment.newInstance("");
    private IssueServiceFragment serviceFragment = IssueServiceFragment.newInstance("");
    SlidingTabLayout stl_tab_bar_coupon;
    ViewPager vp_content_pager_coupon;

    @Override
    public int getContentViewId() {
        return R.layout.activity_issue;
    }


    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("问题反馈");
            setRight("反馈记录", this);
            // Order here fixes each tab's position and must agree with the casts in
            // instantiateItem.
            mFragments.add(goodsFragment);
            mFragments.add(systemFragment);
            mFragments.add(serviceFragment);
            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            vp_content_pager_coupon.setAdapter(mAdapter);
            stl_tab_bar_coupon.setViewPager(vp_content_pager_coupon);
            vp_content_pager_coupon.setCurrentItem(currentIndex);
            stl_tab_bar_coupon.setOnTabSelectListener(this);
            // A limit of 3 covers all three pages, so no form is torn down while switching tabs.
            vp_content_pager_coupon.setOffscreenPageLimit(3);
            vp_content_pager_coupon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Tracks swipes, which do not go through onTabSelect.
                    currentIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception exception) {
            Log.e("IssueActivity", "initView failed", exception);
        }
    }


    /**
     * Serves fragments from mFragments and records whichever instance the pager actually attaches.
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment already held by the FragmentManager instead of
            // calling getItem, so the list and typed fields are pointed at that instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            // Casts rely on position 0 holding an IssueGoodsFragment, 1 an IssueSystemFragment and
            // 2 an IssueServiceFragment.
            if (position == 0) {
                goodsFragment = (IssueGoodsFragment) fragment;
            } else if (position == 1) {
                systemFragment = (IssueSystemFragment) fragment;
            } else if (position == 2) {
                serviceFragment = (IssueServiceFragment) fragment;
            }
            return fragment;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the right-menu id is handled; other clicks do nothing.
        if (id == R.id.tv_right_menu_bar) {
            startActivity(new Intent(this, FeedbackHistoryActivity.class));
        }
    }

    @Override
    public void onTabSelect(int position) {
        currentIndex = position;
    }

    @Override
    public void onTabReselect(int position) {
        currentIndex = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for ImageUtil.CHOOSE_REQUEST is used, and only the first path
        // in its "result" list.
        if (resultCode == RESULT_OK && null != data && requestCode == ImageUtil.CHOOSE_REQUEST) {
            List<String> photoList = data.getStringArrayListExtra("result");
            if (null != photoList && photoList.size() > 0) {
                String picture = photoList.get(0);
                if (!StringUtil.isEmpty(picture)) {
                    // Goes to the fragment of the current tab: with currentIndex 1 the path
                    // reaches systemFragment; an index outside 0 to 2 drops it.
                    if (currentIndex == 0 && goodsFragment != null) {
                        goodsFragment.lubanCompression(picture);
                        return;
                    }
                    if (currentIndex == 1 && systemFragment != null) {
                        systemFragment.lubanCompression(picture);
                        return;
                    }
                    if (currentIndex == 2 && serviceFragment != null) {
                        serviceFragment.lubanCompression(picture);
                        return;
                    }
                }
            }
        }
    }
}

/*
 * Links a SelectedViewGroup and a ViewPager of fragments in both directions: tab clicks move the
 * pager without animation, and page changes select the matching tab and tell the outside listener.
 * Fragments are added once to the pager's container through the activity's FragmentManager and are
 * never removed here. The page on screen gets a user-visible hint of true and all others false.
 */
package com.talletia.business.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talletia.business.base.BaseFragment;

import java.util.List;

/**
 * 把一排 tab（SelectedViewGroup）和 ViewPager 里的 fragment 连起来：点 tab 翻到那一页，
 * 翻页时选中对应的 tab，并通知 TabViewPagerSelectListener。
 * 页面是 support 库的 fragment，按 tab 放进 ViewPager（它的 id 是 fragment 的容器）。
 */
public class TabViewPager {

    private ViewPager viewPager;
    private SelectedViewGroup tab;
    private TabViewPagerSelectListener listener;

    public TabViewPager(FragmentActivity activity, ViewPager viewPager, SelectedViewGroup tab, final List<? extends BaseFragment> fragments) {
        this.viewPager = viewPager;
        this.tab = tab;
        final FragmentManager fm = activity.getSupportFragmentManager();
        // The limit equals the page count, so the pager keeps every page attached.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment f = fragments.get(position);
                // Adds each fragment only once. commitNow creates its view before isViewFromObject
                // compares against it.
                if (!f.isAdded()) {
                    // Starts hidden; setPrimaryItem later marks the current page visible.
                    f.setUserVisibleHint(false);
                    fm.beginTransaction().add(container.getId(), f).commitNowAllowingStateLoss();
                }
                return f;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // 当前页可见，其余不可见：BaseFragment 据此调 onVisible/onInvisible
                for (Fragment f : fragments) {
                    // Only hints that differ are changed, so a fragment is not told the same
                    // visibility again.
                    if (f.getUserVisibleHint() != (f == object)) {
                        f.setUserVisibleHint(f == object);
                    }
                }
            }

            // Left empty, so fragments stay added when the user pages away.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return ((Fragment) object).getView() == view;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabViewPager.this.tab.setSelectIndex(position);
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
        tab.setSelectListener(new TabViewPagerSelectListener() {
            @Override
            public void onSelected(int index) {
                // Tab clicks go through setPagerCurrentItem; the resulting page change fires
                // onPageSelected, which reaches the outside listener.
                setPagerCurrentItem(index);
            }
        });
    }

    public void setTabViewPageSelectListener(TabViewPagerSelectListener listener) {
        this.listener = listener;
    }

    public void setPagerCurrentItem(int index) {
        tab.setSelectIndex(index);
        // The tab is selected first, so it updates even when the pager is already on that page and
        // no page change fires.
        viewPager.setCurrentItem(index, false);
    }
}

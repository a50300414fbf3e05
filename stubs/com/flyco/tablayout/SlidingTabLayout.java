/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), whose served build
 * (3.0.0) takes only the androidx ViewPager: a row of tabs, one clickable TextView per page
 * title of the pager's adapter, for the androidx and the support ViewPager. A tab click turns
 * the pager; a page change marks its tab.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The library's SlidingTabLayout is a HorizontalScrollView with an indicator; this one is a row of
 * equal-width tabs that never scrolls and has no indicator.
 */
public class SlidingTabLayout extends LinearLayout {

    /** 两种 ViewPager 的共同操作 */
    private interface Pager {
        int count();

        CharSequence title(int position);

        void select(int position);
    }

    private Pager pager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final androidx.viewpager.widget.ViewPager vp) {
        vp.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        bind(new Pager() {
            public int count() {
                // A null adapter gives no tabs here, while the library's setViewPager throws
                // instead.
                return vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
            }

            public CharSequence title(int position) {
                return vp.getAdapter().getPageTitle(position);
            }

            public void select(int position) {
                vp.setCurrentItem(position);
            }
        }, vp.getCurrentItem());
    }

    public void setViewPager(final android.support.v4.view.ViewPager vp) {
        vp.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        bind(new Pager() {
            public int count() {
                return vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
            }

            public CharSequence title(int position) {
                return vp.getAdapter().getPageTitle(position);
            }

            public void select(int position) {
                vp.setCurrentItem(position);
            }
        }, vp.getCurrentItem());
    }

    private void bind(Pager p, int current) {
        pager = p;
        removeAllViews();
        // Tabs are built once from the adapter, and there is no notifyDataSetChanged to rebuild
        // them, which the library has.
        for (int i = 0; i < p.count(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(p.title(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(20, 20, 20, 20);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        markTab(current);
    }

    private void markTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
    }

    public void setCurrentTab(int position) {
        markTab(position);
        if (pager != null) {
            pager.select(position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}

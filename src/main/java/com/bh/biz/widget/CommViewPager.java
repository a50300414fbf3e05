/*
 * Wraps a ViewPager in a vertical, white LinearLayout and backs it with a fragment list that it
 * shares with its adapter. The pager is created in code and gets a per-instance id. Its adapter is
 * built from the host activity's support FragmentManager, so the context must be a
 * FragmentActivity. Callers append pages with addItemsView, which notifies the adapter and moves
 * to the first page.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bh.biz.adapter.CommonPagerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装viewPager
 */
public class CommViewPager extends LinearLayout {
    /**
     * Shared by all instances and never reset. Each constructor call takes the current value for
     * its pager and advances it by one.
     */
    private static int nextViewId = 1992;

    private Context mContext;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private CommonPagerViewAdapter mAdapter;

    public CommViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.rgb(255, 255, 255));
        viewPager = new ViewPager(context);
        // 每个实例使用不同的id，供FragmentManager区分页面
        viewPager.setId(nextViewId++);
        // A height of 0 with weight 1 gives the pager all the vertical space left in this layout.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager);
        // The cast throws ClassCastException if the view is created with a context that is not a
        // FragmentActivity.
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        fragments = new ArrayList<>();
        mAdapter = new CommonPagerViewAdapter(fm, fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                setCurrentItem(position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void addItemsView(List<Fragment> list) {
        // This is the same list the adapter was built with, so adding to it and then notifying is
        // what makes the new pages appear. Pages accumulate across calls and are never removed
        // here.
        fragments.addAll(list);
        mAdapter.notifyDataSetChanged();
        setCurrentItem(0);
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }


}

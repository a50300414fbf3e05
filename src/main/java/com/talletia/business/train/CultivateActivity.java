/*
 * Shows a two-page screen: a ViewPager with a video list fragment and a PPT list fragment, a
 * SlidingTabLayout as its tab strip, and a back area that closes the activity. onCreate sets the
 * layout, binds the view fields and styles the status bar. It then calls initView, which fills the
 * titles and the fragment list before attaching the adapter, because the adapter reads both. The
 * tab-select callbacks have empty bodies.
 */
package com.talletia.business.train;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CultivateActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener {

    /**
     * The generated view binder assigns these during ButterKnife.bind, so they are package-private
     * and are null before bind.
     */
    RelativeLayout rl_back_client;
    ViewPager vp_content_pager_client;
    SlidingTabLayout stl_tab_bar_client;

    /**
     * Titles are matched to fragments by index: mTitles[i] labels mFragments.get(i), because the
     * adapter reads both with the same position.
     */
    private String[] mTitles;
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Both fragments are created with the activity, and mFragments holds these same instances.
     */
    private VideoListFragment channelFragment = new VideoListFragment();
    private PPTListFragment storeFragment = new PPTListFragment();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cultivate_layout);
        // Must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        setColorStatu(R.color.app_color,false,18);
        initView();
    }

    @Override
    public void initView() {
        mTitles = new String[]{"视频", "PPT"};
        // The order of these adds sets the page order: position 0 is the video list and position 1
        // is the PPT list, matching mTitles.
        mFragments.add(channelFragment);
        mFragments.add(storeFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_content_pager_client.setAdapter(mAdapter);
        // The adapter is set first so the tab strip can read the page count and titles from it.
        stl_tab_bar_client.setViewPager(vp_content_pager_client);
        vp_content_pager_client.setCurrentItem(0);

        rl_back_client.setOnClickListener(this);
    }

    /**
     * Serves a fixed list of pages: getCount is the size of mFragments (2 here), and getItem
     * returns the stored instance instead of building a new fragment.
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
            // If mFragments ever had more entries than mTitles, this would throw
            // ArrayIndexOutOfBoundsException.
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

    /**
     * The back area is the only view registered with this listener; any other id matches no case
     * and does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back_client:
                finish();
                break;
        }
    }
}

/*
 * Feeds a fixed list of Fragments, built by the caller, to a ViewPager, with one page per entry in
 * list order.
 */
package com.bh.biz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页的 Fragment 适配器
 */
public class CommonPagerViewAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public CommonPagerViewAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a fragment only when it has none stored for that position.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

/*
 * Sets up a titled screen whose TopTabView holds two GiftFragment pages, one built with null and
 * one with 1. The tab selection is kept in step with swipes in the pager.
 */
package com.bh.biz.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;
import com.rennotia.fragment.GiftFragment;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends BaseActivity implements View.OnClickListener{
	
	TopTabView tabView;
	private GiftFragment wait_fragment,cashed_fragment;
	
	@Override
	public void initView() {
		setTraditionalTitleBar();
		setLeftBack();
		setCenterTxt("我的抽奖");

		List<String> titles = new ArrayList<>();
		titles.add("我购买的奖券");
		titles.add("我中奖的奖券");
		List<Fragment> fragments = new ArrayList<>();
		// Fragment order matches the titles list, so tab 0 shows the null-built page and tab 1 the
		// page built with 1.
		wait_fragment = new GiftFragment(null);
		cashed_fragment = new GiftFragment(1);
		fragments.add(wait_fragment);
		fragments.add(cashed_fragment);
		tabView.addItemsView(titles,fragments);
		tabView.setCurrentItem(0);

		// A swipe changes the page without going through the tabs, so onPageSelected passes the
		// new position to setCurrentItem to keep tabView in step.
		tabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageSelected(int position) {
				tabView.setCurrentItem(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	@Override
	public int getContentViewId() {
		return R.layout.activity_gift;
	}
	
}

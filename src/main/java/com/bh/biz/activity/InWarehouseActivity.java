/*
 * Shows three tabbed lists of inbound warehouse work, each an InWarehouseFragment built from the
 * "identify" extra plus a per-tab code. The fragments go into one list that the inner pager
 * adapter serves by position, and the sliding tab bar is tied to the pager.
 */
package com.bh.biz.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.InWarehouseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class InWarehouseActivity extends BaseActivity implements OnTabSelectListener{

	SlidingTabLayout stl_tab_bar_coupon;
	ViewPager vp_content_pager_coupon;

	private MyPagerAdapter mAdapter;
	private ArrayList<Fragment> mFragments = new ArrayList<>();
	private final String[] mTitles = {"待入库", "入库中", "已入库"};

	private String identify;

	@Override
	public int getContentViewId() {
		return R.layout.activity_out_merchant_warehouse;
	}

	@Override
	public void initView() {
		try {
			setBack();
			setColorStatusBar(R.color.app_color, false);
			identify = getIntent().getStringExtra("identify");
			// Only an identify of "1" gets the first title; any other value, null included, gets
			// the second.
			setTitle("1".equals(identify) ? "待补货入库" : "待退货入库");
			// Insertion order must match mTitles, because the adapter looks up fragment and title
			// by the same index: position 1 pairs code 5 with "入库中".
			mFragments.add(InWarehouseFragment.newInstance(identify, 3));
			mFragments.add(InWarehouseFragment.newInstance(identify, 5));
			mFragments.add(InWarehouseFragment.newInstance(identify, 4));
			mAdapter = new MyPagerAdapter(getSupportFragmentManager());
			vp_content_pager_coupon.setAdapter(mAdapter);
			stl_tab_bar_coupon.setViewPager(vp_content_pager_coupon);
			vp_content_pager_coupon.setCurrentItem(0);
			/** 缓存页面数*/
			vp_content_pager_coupon.setOffscreenPageLimit(3);
			// Both tab callbacks are empty, so switching is driven by the pager link made above.
			stl_tab_bar_coupon.setOnTabSelectListener(this);
		} catch (Exception e){

		}
	}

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
			return mTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

	}


}

/*
 * Pages through detail screens for a list of items, with one FoodDetailFragment for each item of
 * type 0, and shows a "current/total" page counter. Each fragment changes its item's num directly
 * and reports every add or remove through setCartNum. On back, the activity returns the same list,
 * with the updated counts and cart_num, as its result.
 */
package com.bh.biz.activity.phone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.domain.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodDetailActivity extends BaseActivity {
	private List<Item> items;
	private List<Fragment> fragments;
	private FragmentStatePagerAdapter mAdapter;
	private ViewPager viewPager;
	private Dialog mDialog;
	/**
	 * currentPos indexes the filtered fragment list, not the incoming items list. cart_num starts
	 * from the caller's count and is moved by the fragments.
	 */
	private int currentPos = 0, cart_num;
	private TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_detail);
		items = (List<Item>) this.getIntent().getExtras().getSerializable("Item");
		cart_num = getIntent().getIntExtra("cart_num", 0);
		currentPos = getIntent().getIntExtra("position", -1);
		System.out.println(items.toString());
		this.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		fragments = new ArrayList<Fragment>();
		// Each fragment holds the same Item object as the list, so quantity changes made on a page
		// show up in items when it is returned.
		for (int i = 0; i < items.size(); i++) {
			// only type 0 items get a detail page
			if (items.get(i).type == 0)
				fragments.add(new FoodDetailFragment(items.get(i)));
		}
		tv = (TextView) findViewById(R.id.pager);
		mAdapter = new FoodViewPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the counter in step with swiping; initView only rewrites the page label.
				currentPos = position;
				initView();
			}
		});
		// Jumps to the requested page before the first label update.
		viewPager.setCurrentItem(currentPos);

		initView();
	}

	@Override
	public void initView() {
		// For example, the third of five pages shows "3/5".
		tv.setText((currentPos + 1) + "/" + fragments.size());
	}

	public class FoodViewPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragments;

		public FoodViewPagerAdapter(FragmentManager mFragmentManager, List<Fragment> fragments) {
			super(mFragmentManager);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {

			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Sets the result without finishing; callers call finish() themselves afterwards.
	 */
	public void finishForResult() {
		Intent intent = new Intent(this, MainActivity.class);
		Bundle bundle = new Bundle();
		// items carries the num values changed by the fragments.
		bundle.putSerializable("Item", (Serializable) items);
		intent.putExtra("cart_num", cart_num);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishForResult();
			finish();
		}
		return false;
	}

	/**
	 * A type of 0 adds one to the cart count; any other value removes one.
	 */
	public void setCartNum(int type) {
		if (type == 0)
			cart_num++;
		else
			cart_num--;
	}
}

/*
 * Two-tab screen that pairs a ViewPager with two radio buttons, showing MyTeamFragment on page 0
 * and LeastTopicFragment on page 1. Swiping fires onPageSelected, which clicks the matching
 * button. The click handler recolors the buttons and sets the pager to that page, so a tap and a
 * swipe end in the same state. A third button opens GroupType.
 */
package com.bh.biz.activity.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.bh.biz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子Fragment
 * @ClassName: FindFragment
 */
public class FindFragment extends Fragment implements View.OnClickListener
{
	private RadioButton checkBox_left, checkBox_right;
	private ViewPager mPager;
	private TopicsAdapter mAdapter;
	private List<Fragment> mFragments;
	private Button select_group;
	private Fragment myteamFragment, topicFragment;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Built in onCreate rather than onCreateView, so the same two fragment instances and the
		// same adapter survive when the view is recreated. The order of this list fixes the page
		// indices.
		mFragments = new ArrayList<Fragment>();
		myteamFragment = new MyTeamFragment();
		topicFragment = new LeastTopicFragment();
		mFragments.add(myteamFragment);
		mFragments.add(topicFragment);
		// The fragments are created once here. The adapter uses getChildFragmentManager(), the
		// child manager of this fragment.
		mAdapter = new TopicsAdapter(getChildFragmentManager(), mFragments);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without a parent; the fragment manager attaches the returned view to its
		// container.
		View view = inflater.inflate(R.layout.fragment_found, null);
		mPager = (ViewPager) view.findViewById(R.id.viewpager);
		checkBox_left = (RadioButton) view.findViewById(R.id.btn_left);
		checkBox_right = (RadioButton) view.findViewById(R.id.btn_right);
		select_group = (Button) view.findViewById(R.id.select_group);
		checkBox_left.setOnClickListener(this);
		checkBox_right.setOnClickListener(this);
		select_group.setOnClickListener(this);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageSelected(int arg0)
			{
				// Any page other than 0 maps to the right button, and with two pages that is page
				// 1. The resulting click sets the pager to the page it is already on.
				if (arg0 == 0)
				{
					checkBox_left.performClick();
				}
				else
				{
					checkBox_right.performClick();
				}
			}
		});
		return view;
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_left:
			// Each branch unchecks the other button and swaps the highlight color, so only one tab
			// is checked and orange.
			checkBox_right.setChecked(false);
			checkBox_left.setTextColor(getResources().getColor(R.color.ora));
			checkBox_right.setTextColor(getResources().getColor(R.color.white));
			mPager.setCurrentItem(0);
			break;
		case R.id.btn_right:
			checkBox_left.setChecked(false);
			checkBox_right.setTextColor(getResources().getColor(R.color.ora));
			checkBox_left.setTextColor(getResources().getColor(R.color.white));
			mPager.setCurrentItem(1);
			break;
		case R.id.select_group://选择小组
			startActivity(new Intent(getActivity(), GroupType.class));
			break;
		default:
			break;
		}
	}

	private class TopicsAdapter extends FragmentStatePagerAdapter
	{
		private List<Fragment> mFragments;

		public TopicsAdapter(FragmentManager fm, List<Fragment> list)
		{
			super(fm);
			mFragments = list;
		}

		@Override
		public Fragment getItem(int index)
		{
			// Returns the prebuilt instances from the list instead of creating new ones, so
			// getCount and the page indices follow mFragments.
			return mFragments.get(index);
		}

		@Override
		public int getCount()
		{
			return mFragments.size();
		}

	}
}

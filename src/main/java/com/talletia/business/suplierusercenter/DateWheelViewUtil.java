/*
 * Builds a year/month/day wheel picker inside a supplied LinearLayout and reports the chosen date
 * as a string through OnDateChengeListener. Each constructor stores defaults and calls
 * getDataPick, which inflates the layout, fills the wheels with NumericWheelAdapters, positions
 * them and calls initDay. initDay clamps the wheels and notifies the listener. When any wheel
 * stops scrolling, scrollListener rebuilds the month range and calls initDay again. The year wheel
 * ends at the current year, and within the current year the month and day ranges are cut off at
 * today.
 */
package com.talletia.business.suplierusercenter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bh.biz.R;

import java.util.Calendar;

public class DateWheelViewUtil {
	private LayoutInflater inflater = null;
	private int mYear = 1996;
	/**
	 * Zero-based month: the full constructor subtracts one from its 1–12 argument, and getDataPick
	 * adds it back.
	 */
	private int mMonth = 0;
	private int mDay = 1;
	private int all_day = 32;
	/**
	 * Year at index 0 of the year wheel; every year index becomes a year by adding this value.
	 */
	private int startYear = 1950;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private Calendar cal = Calendar.getInstance();
	private Context context;

	private NumericWheelAdapter yearAdapter;
	private NumericWheelAdapter monthAdapter;
	private NumericWheelAdapter dayAdapter;
	LinearLayout ll;
	private OnDateChengeListener onDateChengeListener;
	View view = null;
	private String to_day;

	public DateWheelViewUtil() {
		super();
	}

	public DateWheelViewUtil(Context context, LinearLayout ll,
			int mStartYear, int mDefaultYear, int mDefaultMonth,
			int mDefaultDay, OnDateChengeListener onDateChengeListener) {
		this.context = context;
		this.ll = ll;
		this.startYear = mStartYear;
		this.mYear = mDefaultYear;
		// A default month of 5 is stored as 4 here, then becomes currentMonth 5 and month wheel
		// index 4.
		this.mMonth = mDefaultMonth - 1;
		this.mDay = mDefaultDay;
		this.onDateChengeListener = onDateChengeListener;
		getDataPick();
	}

	public DateWheelViewUtil(Context context, LinearLayout ll,
			OnDateChengeListener onDateChengeListener) {
		this.context = context;
		this.ll = ll;
		this.onDateChengeListener = onDateChengeListener;
		getDataPick();
	}

	String birthday = "";

	/**
	 * Each call inflates a new layout, replaces the wheel and adapter fields, and appends the new
	 * view to ll.
	 */
	public View getDataPick() {
		int mCurrentYear = cal.get(Calendar.YEAR);
		int currentYear = mYear;
		int currentMonth = mMonth + 1;
		int currentDay = mDay;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.wheel_date_picker2, null);
		year = (WheelView) view.findViewById(R.id.year);
		yearAdapter = new NumericWheelAdapter(context, startYear,
				mCurrentYear);
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);

		monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);

		day.setCyclic(false);
		day.addScrollingListener(scrollListener);

		// The initial day range is the full length of the default month, and initDay narrows it
		// when that is the current month.
		dayAdapter = new NumericWheelAdapter(context, 1, getDay(
				currentYear, currentMonth), "%02d");
		dayAdapter.setLabel("日");
		day.setViewAdapter(dayAdapter);
		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);

		year.setOverScrollMode(View.OVER_SCROLL_NEVER);
		month.setOverScrollMode(View.OVER_SCROLL_NEVER);
		day.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Positions are zero-based offsets: with startYear 1950 and year 1996 the year wheel goes
		// to index 46, and day 1 goes to index 0.
		year.setCurrentItem(currentYear - startYear);
		month.setCurrentItem(currentMonth - 1);
		day.setCurrentItem(currentDay - 1);
		// Must run after the year and month wheels are set to the default date, because initDay
		// reads both and fires the listener.
		initDay(currentYear, currentMonth);
		ll.addView(view);
		return view;
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		public void onScrollingFinished(WheelView wheel) {

			int n_year = year.getCurrentItem() + startYear;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			if (wheel == month) {
				day.setCurrentItem(day.getCurrentItem());
			}
			// In the current year, the month wheel is rebuilt to end at the current month;
			// otherwise it offers all twelve. The adapter is replaced at the end of every scroll,
			// including day scrolls.
			if (cal.get(Calendar.YEAR) == n_year) {
				monthAdapter = new NumericWheelAdapter(context, 1,
						cal.get(Calendar.MONTH) + 1, "%02d");
				monthAdapter.setLabel("月");
				month.setViewAdapter(monthAdapter);
			} else {
				monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
				monthAdapter.setLabel("月");
				month.setViewAdapter(monthAdapter);
			}
			// n_year and n_month were read before the month adapter was replaced, so initDay
			// receives the position the user stopped on.
			initDay(n_year, n_month);

		}
	};

	private void initDay(int year, int month) {
		if (year == cal.get(Calendar.YEAR)
				&& month == cal.get(Calendar.MONTH) + 1) {
			dayAdapter = new NumericWheelAdapter(context, 1, cal.get(Calendar.DAY_OF_MONTH), "%02d");
			dayAdapter.setLabel("日");
			day.setViewAdapter(dayAdapter);
		} else {
			dayAdapter = new NumericWheelAdapter(context, 1, getDay(year, month),
					"%02d");
			dayAdapter.setLabel("日");
			day.setViewAdapter(dayAdapter);
		}
		// Clamps the day index. In the current month it may not pass today, so on the 15th index
		// 20 becomes 14. In other months it stops at the last day, so index 30 in April becomes
		// 29.
		if (year == cal.get(Calendar.YEAR)
				&& month == cal.get(Calendar.MONTH) + 1
				&& day.getCurrentItem() >= cal.get(Calendar.DAY_OF_MONTH)) {
			day.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH) - 1);
		} else if (day.getCurrentItem() >= getDay(year, month)) {
			day.setCurrentItem(getDay(year, month) - 1);
		}
		// In the current year, a month after today's month sends the month wheel back to January.
		if (year == cal.get(Calendar.YEAR)) {
			if (this.month.getCurrentItem() > cal.get(Calendar.MONTH)) {
				this.month.setCurrentItem(0);// 设置月
			}
		}
		// In the current month, a day index greater than today's day-of-month sends the day wheel
		// back to the first day.
		if (year == cal.get(Calendar.YEAR)){
			if(this.month.getCurrentItem() == cal.get(Calendar.MONTH)){
				if(day.getCurrentItem() > cal.get(Calendar.DAY_OF_MONTH)){
					day.setCurrentItem(0);// 设置天
				}
			}
		}
		// When the year wheel reads one past the current year, month and day snap to today and the
		// reported year is one less than the wheel's year.
		if (this.year.getCurrentItem() + startYear == cal.get(Calendar.YEAR) + 1) {
			this.month.setCurrentItem(cal.get(Calendar.MONTH));
			day.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH) - 1);
			birthday = (this.year.getCurrentItem() + startYear - 1) + "-"
					+ (this.month.getCurrentItem() + 1 < 10 ? ("0" + (this.month.getCurrentItem() + 1)) : (this.month.getCurrentItem() + 1)) + "-"
					+ (this.day.getCurrentItem() + 1 < 10 ? ("0" + (this.day
							.getCurrentItem() + 1))
							: (this.day.getCurrentItem() + 1));
		} else {
			// If the day wheel is on the last item of the day range, the string has only year and
			// month, e.g. 2023-02. Otherwise it is zero-padded, e.g. 2023-02-07.
			if (dayAdapter.getItemsCount() - 1 == day.getCurrentItem()) {
				birthday = (this.year.getCurrentItem() + startYear) + "-"
						+ (this.month.getCurrentItem() + 1 < 10 ? ("0" + (this.month.getCurrentItem() + 1)) : (this.month.getCurrentItem() + 1)) ;
			} else {
				birthday = (this.year.getCurrentItem() + startYear) + "-"
						+ (this.month.getCurrentItem() + 1 < 10 ? ("0" + (this.month.getCurrentItem() + 1)) : (this.month.getCurrentItem() + 1)) + "-"
						+ (this.day.getCurrentItem() + 1 < 10 ? ("0" + (this.day
								.getCurrentItem() + 1)) : (this.day
								.getCurrentItem() + 1));
			}

		}
		Log.i("Main", dayAdapter.getItemsCount() + "--"
				+ day.getCurrentItem());

		onDateChengeListener.onDateChange(birthday);
	}

	/**
	 * Returns the number of days in the given month and stores it in all_day.
	 */
	private int getDay(int year, int mon) {
		// Months outside 1 to 12 keep the default of 30. The leap test gives February 29 days in
		// 2000 and 2024 but 28 in 1900.
		int day = 30;
		boolean flag = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
		switch (mon) {
		case 1:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		case 3:
			day = 31;
			break;
		case 4:
			day = 30;
			break;
		case 5:
			day = 31;
			break;
		case 6:
			day = 30;
			break;
		case 7:
			day = 31;
			break;
		case 8:
			day = 31;
			break;
		case 9:
			day = 30;
			break;
		case 10:
			day = 31;
			break;
		case 11:
			day = 30;
			break;
		case 12:
			day = 31;
			break;
		}
		all_day = day;
		return day;
	}

	public void setOnDateChengeListener(
			OnDateChengeListener onDateChengeListener) {
		this.onDateChengeListener = onDateChengeListener;
	}

	public interface OnDateChengeListener {

		void onDateChange(String str);
	}

	/**
	 * Reads the wheels' current positions without calling the listener. all_day is the length of
	 * the month last passed to getDay, and a day on its last index yields only year and month.
	 */
	public String getCheckedDate() {
		if(day.getCurrentItem() == all_day - 1 ){
			birthday = (this.year.getCurrentItem() + startYear)+  "-" + (this.month.getCurrentItem() + 1 < 10 ? ("0" + (this.month.getCurrentItem() + 1)) : (this.month.getCurrentItem() + 1));
		}else{
			// With the month wheel on February (index 1) and the day wheel on index 29, the day
			// part is written as 01.
			if(month.getCurrentItem() == 1 && day.getCurrentItem()==29 ){
				  
				birthday = (this.year.getCurrentItem() + startYear)+  "-" + (this.month.getCurrentItem() + 1 < 10 ? ("0" + (this.month.getCurrentItem() + 1)) : (this.month.getCurrentItem() + 1)) + "-01";
			}else{
				
				birthday =  (this.year.getCurrentItem() + startYear)+  "-" +(this.month.getCurrentItem() + 1 < 10 ? ("0" + (this.month.getCurrentItem() + 1)) : (this.month.getCurrentItem() + 1))
				 + "-" + (this.day.getCurrentItem() + 1 < 10 ? ("0" + (this.day.getCurrentItem() + 1)) : (this.day.getCurrentItem() + 1));
			}
		}
		return birthday;
	}
}

/*
 * Date header row for the income list. It carries the day's date string, income and count, derives
 * a weekday label from the date, and reports row kind 0 through Model.
 */
package com.talletia.business.store.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 这天的日期标题
 *
 */
public class TheDayTitle implements Model{
	private static String[] weekDays={"周日","周一","周二","周三","周四","周五","周六"};
	
	/**
	 * Recomputes from dayTime on every call and does not consult the weekDate field.
	 */
	public String getWeekDate() {
		return getWeekOfDate();
	}

	public void setWeekDate(String weekDate) {
		this.weekDate = "";
	}

	//日期
	private String dayTime;
	//这天的收入
	private String theDayIncome;
	//订单数
	private Integer theDayNum;
	private String weekDate;

	public TheDayTitle(String dayTime, String theDayIncome, Integer theDayNum) {
		super();
		this.dayTime = dayTime;
		this.theDayIncome = theDayIncome;
		this.theDayNum = theDayNum;
	}

	public String getDayTime() {
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}

	public String getTheDayIncome() {
		return theDayIncome;
	}

	public void setTheDayIncome(String theDayIncome) {
		this.theDayIncome = theDayIncome;
	}

	public Integer getTheDayNum() {
		return theDayNum;
	}

	public void setTheDayNum(Integer theDayNum) {
		this.theDayNum = theDayNum;
	}

	/**
	 * 返回星期
	 * @return
	 */
	private String getWeekOfDate() {
		// "昨日" gets no weekday. A null date, or one not in yyyy-MM-dd form, makes parse throw, and
		// the method returns an empty string.
		String week=weekDays[0];
		if("昨日".equals(dayTime))
			return "";
		SimpleDateFormat dfm=new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal=Calendar.getInstance();
		try {
			cal.setTime(dfm.parse(dayTime));
			// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so subtracting 1 indexes
			// weekDays directly: Sunday gives 0 and "周日", and Saturday gives 6 and "周六".
			int  weekIndex=cal.get(Calendar.DAY_OF_WEEK) - 1;
			weekIndex=weekIndex<0?0:weekIndex;
			return weekDays[weekIndex];
		} catch (Exception e) {
			week="";
		}
		return week;
	}

	@Override
	public int getUiType() {
		return 0;
	}
	
	
	
}

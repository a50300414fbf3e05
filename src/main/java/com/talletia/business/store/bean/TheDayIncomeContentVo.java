/*
 * Groups one day's date, total income, order count and its IncomeVo entries. The entry list starts
 * as an empty LinkedList, and the total is formatted when it is read.
 */
package com.talletia.business.store.bean;

import com.talletia.business.supply.bean.ShopCart;

import java.util.LinkedList;
import java.util.List;

/**
 * 在这天,这天的收入 和详细的列表
 */
public class TheDayIncomeContentVo {
	//日期
	private String dayTime;
	//这天的收入
	private String theDayIncome;
	//订单笔数
	private Integer theDayNum;
	//详细的列表
	private List<IncomeVo> list;
	
	{
		// The initializer makes getList non-null on a fresh object, but setList can still replace
		// the list with anything, null included.
		list=new LinkedList<IncomeVo>();
	}

	public String getTheDayIncome() {
		String val="0.00";
		try {
			// Formats through ShopCart.getTowDouble. A null or unparseable total, or any
			// exception, returns "0.00".
			val=ShopCart.getTowDouble(Double.parseDouble(theDayIncome));
		} catch (Exception e) {
			
		}
		return val;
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

	public List<IncomeVo> getList() {
		return list;
	}

	public void setList(List<IncomeVo> list) {
		this.list = list;
	}

	public String getDayTime() {
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}

	@Override
	public String toString() {
		return "TheDayIncomeContentVo [dayTime=" + dayTime + ", theDayIncome="
				+ theDayIncome + ", theDayNum=" + theDayNum + ", list=" + list
				+ "]";
	}

	
	
	
}

/*
 * Detail row in a mixed income list. It implements Model, and getUiType always returns
 * RecordTodayAdapter's detail type; its four strings have getters only.
 */
package com.talletia.business.suplierusercenter;

import com.talletia.business.store.bean.Model;

/**
 * 收支记录的明细行：类型、时间、金额、状态
 */
public class RecordItemBean implements Model {

	private String type;
	private String createTime;
	private String money;
	private String state;

	@Override
	public int getUiType() {
		return RecordTodayAdapter.TYPE_DETIAL;
	}

	public String getType() {
		return type;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getMoney() {
		return money;
	}

	public String getState() {
		return state;
	}
}

/*
 * Serializable holder of a budget type, amount, state and state time, all strings with plain
 * getters and setters.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class UseMoneyBean implements Serializable {
	private String budgetType;
	/**
	 * The amount is text, so a sum over several entries must parse each value and handle null or
	 * empty strings.
	 */
	private String money;
	private String state;
	private String stateTime;

	public String getBudgetType() {
		return budgetType;
	}

	public void setBudgetType(String budgetType) {
		this.budgetType = budgetType;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStateTime() {
		return stateTime;
	}

	public void setStateTime(String stateTime) {
		this.stateTime = stateTime;
	}
}

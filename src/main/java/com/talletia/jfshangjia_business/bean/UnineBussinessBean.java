/*
 * Serializable row model for a chain store: a title, an address, a balance as a double, a
 * selection flag for the list UI, an id and a user id, all reached through plain accessors.
 */
package com.talletia.jfshangjia_business.bean;

import java.io.Serializable;

/**
 * 连锁门店（分店）及其余额
 */
public class UnineBussinessBean implements Serializable {

	private String title;
	private double money;
	private String address;
	private boolean selectState;
	/**
	 * Boxed, so it is null after the no-argument constructor; unboxing it then throws
	 * NullPointerException.
	 */
	private Integer id;
	private int userId;

	/**
	 * Leaves every field at its default: id null, money 0.0, selectState false and userId 0.
	 */
	public UnineBussinessBean() {
	}

	/**
	 * Sets only the four listed fields; selectState starts false and userId 0 until their setters
	 * run.
	 */
	public UnineBussinessBean(Integer id, String address, double money, String title) {
		this.id = id;
		this.address = address;
		this.money = money;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean getSelectState() {
		return selectState;
	}

	public void setSelectState(boolean selectState) {
		this.selectState = selectState;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}

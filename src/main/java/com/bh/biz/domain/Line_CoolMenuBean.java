/*
 * Serializable queue-screen order holding its number, id, a done code, a done time and its dish
 * rows as a list of LineCoolBean.
 */
package com.bh.biz.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 排队叫号屏的订单及其菜品
 */
public class Line_CoolMenuBean implements Serializable {

	private String order_num;
	private String id;
	private String cook_done_code;
	/**
	 * The setter stores the caller's list reference and the getter returns it, so changes through
	 * the getter show up here; a null list stays null.
	 */
	private List<LineCoolBean> menulist;
	/**
	 * The done time and done code are both text, and the class does not check that they are set
	 * together.
	 */
	private String cook_done_time;

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCook_done_code() {
		return cook_done_code;
	}

	public void setCook_done_code(String cook_done_code) {
		this.cook_done_code = cook_done_code;
	}

	public List<LineCoolBean> getMenulist() {
		return menulist;
	}

	public void setMenulist(List<LineCoolBean> menulist) {
		this.menulist = menulist;
	}

	public String getCook_done_time() {
		return cook_done_time;
	}

	public void setCook_done_time(String cook_done_time) {
		this.cook_done_time = cook_done_time;
	}
}

/*
 * Serializable data holder for one result row: an item number, a name and an integer key, each
 * with a getter and setter and no other logic.
 */
package com.rennotia.vin.bean;

import java.io.Serializable;

public class VinGoodsResultsItemBean implements Serializable {
	private String item_no;
	private String name;
	private int key;

	public String getItem_no() {
		return item_no;
	}

	public void setItem_no(String item_no) {
		this.item_no = item_no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}
}

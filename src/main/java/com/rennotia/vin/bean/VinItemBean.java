/*
 * Serializable category entry whose items list holds entries of the same class, so one type can
 * carry a level and its sub-levels, along with a value, an integer key and a checked flag.
 */
package com.rennotia.vin.bean;

import java.io.Serializable;
import java.util.List;

public class VinItemBean implements Serializable {
	private boolean checked;
	private int key;
	private List<VinItemBean> items;
	private String value;

	/** 右侧列表最前面的"全部"项 */
	public static VinItemBean createAllSupplyItemType(String value, int key) {
		VinItemBean bean = new VinItemBean();
		bean.value = value;
		bean.key = key;
		return bean;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public List<VinItemBean> getItems() {
		return items;
	}

	public void setItems(List<VinItemBean> items) {
		this.items = items;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

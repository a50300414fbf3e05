/*
 * Serializable tree node with an int signal, a name and a string id; items holds child
 * CarBrandBean nodes of the same type, so entries can nest to any depth.
 */
package com.rennotia.car.carbean;

import java.io.Serializable;
import java.util.List;

public class CarBrandBean implements Serializable {
	private int signal;
	private String name;
	private List<CarBrandBean> items;
	private String id;

	public int getSignal() {
		return signal;
	}

	public void setSignal(int signal) {
		this.signal = signal;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CarBrandBean> getItems() {
		return items;
	}

	public void setItems(List<CarBrandBean> items) {
		this.items = items;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

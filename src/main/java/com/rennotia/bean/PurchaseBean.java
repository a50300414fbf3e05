/*
 * Serializable data holder for an int num and the string fields oe, name and id, each reachable
 * only through a plain getter and setter, with no checks or logic.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class PurchaseBean implements Serializable {
	private int num;
	private String oe;
	private String name;
	private String id;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getOe() {
		return oe;
	}

	public void setOe(String oe) {
		this.oe = oe;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

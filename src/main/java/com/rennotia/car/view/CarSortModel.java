/*
 * Serializable row model with a name, logo, int id and sortLetters; SortAdapter groups rows by the
 * first char of sortLetters, and PinyinComparator orders them by it.
 */
package com.rennotia.car.view;

import java.io.Serializable;

public class CarSortModel implements Serializable {
	private String name;
	private String logo;
	private String sortLetters;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}

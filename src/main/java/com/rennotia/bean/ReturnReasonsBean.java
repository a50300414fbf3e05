/*
 * Serializable holder of a reason's description and int id, plus a select flag that defaults to
 * false and changes only through setSelect.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class ReturnReasonsBean implements Serializable {
	private String description;
	private int id;
	private boolean select;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}

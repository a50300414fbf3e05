/*
 * Holds a delivery area's id, name and alias, plus isRoundCheck. That flag is a primitive that
 * reads false until set, and its getter and setter keep the "Is" in their names to match the
 * field.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 配送范围
 */
public class RoundBean implements Serializable {

	private String id;
	private boolean isRoundCheck;
	private String name;
	private String alias;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean getIsRoundCheck() {
		return isRoundCheck;
	}

	public void setIsRoundCheck(boolean isRoundCheck) {
		this.isRoundCheck = isRoundCheck;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}

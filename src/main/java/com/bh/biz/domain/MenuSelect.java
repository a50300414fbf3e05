/*
 * Pairs a category name with the MenuDetail dishes under it; both start null, and setMenuDetail
 * stores the caller's list itself rather than a copy.
 */
package com.bh.biz.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单分类及其菜品
 */
public class MenuSelect implements Serializable {

	private List<MenuDetail> menuDetail;
	private String typeName;

	public List<MenuDetail> getMenuDetail() {
		return menuDetail;
	}

	public void setMenuDetail(List<MenuDetail> menuDetail) {
		this.menuDetail = menuDetail;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}

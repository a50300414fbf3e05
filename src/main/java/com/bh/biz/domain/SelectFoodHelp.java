/*
 * The flag is a primitive, so a new instance starts false.
 */
package com.bh.biz.domain;

/**
 * 点菜列表每行的辅助状态：份数是否已到库存上限
 */
public class SelectFoodHelp {

	private boolean over;

	public boolean isOver() {
		return over;
	}

	public void setOver(boolean over) {
		this.over = over;
	}
}

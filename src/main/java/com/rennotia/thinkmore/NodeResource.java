/*
 * Raw record for one tree row: parent id, own id, title and an iconId string. TreeListView links
 * rows by matching a row's parentId to another row's curId and does not read iconId.
 */
package com.rennotia.thinkmore;

/**
 * 树的一条原始数据：父节点 id、自身 id、显示文字、图标名
 */
public class NodeResource {

	protected String parentId;
	protected String curId;
	protected String title;
	protected String iconId;

	public NodeResource(String parentId, String curId, String title, String iconId) {
		this.parentId = parentId;
		this.curId = curId;
		this.title = title;
		this.iconId = iconId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getCurId() {
		return curId;
	}

	public String getTitle() {
		return title;
	}

	public String getIconId() {
		return iconId;
	}
}

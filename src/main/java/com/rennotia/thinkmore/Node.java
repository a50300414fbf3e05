/*
 * Tree node holding ids, display text, a parent link and a child list, where add sets the link in
 * both directions. Level and visibility are worked out by walking up the parent chain, and
 * setChecked spreads down through the whole subtree. The stored ids themselves are not used to
 * link nodes.
 */
package com.rennotia.thinkmore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 树节点：父节点 id 为 "0" 的是顶层分类；可展开、可勾选
 */
public class Node implements Serializable {

	private String parentId;
	private String curId;
	private String value;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();
	private boolean isChecked;
	private boolean isExpanded;

	public Node(String value, String parentId, String curId) {
		this.value = value;
		this.parentId = parentId;
		this.curId = curId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getCurId() {
		return curId;
	}

	public String getValue() {
		return value;
	}

	public Node getParent() {
		return parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public void add(Node child) {
		// The parent link must be set here, because getLevel and isVisible walk it; a child added
		// to the list any other way counts as level 0 and always visible.
		child.parent = this;
		children.add(child);
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	/** 层级：顶层为 0 */
	public int getLevel() {
		// A root gives 0, its child 1 and a grandchild 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/** 勾选一个节点同时勾选它的全部子节点 */
	public void setChecked(boolean checked) {
		// Unchecking also clears the whole subtree, but the parent's own flag is never updated
		// from its children.
		isChecked = checked;
		for (Node child : children) {
			child.setChecked(checked);
		}
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean expanded) {
		isExpanded = expanded;
	}

	/** 父节点都展开时才显示 */
	public boolean isVisible() {
		// A root is always visible; a grandchild shows only when both its parent and the root are
		// expanded.
		return parent == null || (parent.isExpanded() && parent.isVisible());
	}
}

/*
 * Serializable group: a name plus a list of AccessoriesBean.ChildrenBean entries, each with an id,
 * a name and a choose flag. It has getters and setters only.
 */
package com.rennotia.bean;

import java.io.Serializable;
import java.util.List;

public class AccessoriesBean implements Serializable {
	private List<ChildrenBean> children;
	private String name;

	public List<ChildrenBean> getChildren() {
		return children;
	}

	public void setChildren(List<ChildrenBean> children) {
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Not the top-level com.rennotia.bean.ChildrenBean; qualify it when both are in scope.
	 */
	public static class ChildrenBean implements Serializable {
		/**
		 * False until setChoose is called.
		 */
		private boolean choose;
		private String id;
		private String name;

		public boolean isChoose() {
			return choose;
		}

		public void setChoose(boolean choose) {
			this.choose = choose;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}

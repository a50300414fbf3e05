/*
 * Serializable node with a title, a value and a list of ModelStructuresBean children. Each child
 * carries name, hasChild, id, level, path and title as strings. Plain getters and setters are used
 * throughout.
 */
package com.rennotia.bean;

import java.io.Serializable;
import java.util.List;

public class ModelInquiryBean implements Serializable {
	/**
	 * Returned as the stored list itself, possibly null when nothing was set.
	 */
	private List<ModelStructuresBean> modelStructures;
	private String value;
	private String title;

	public List<ModelStructuresBean> getModelStructures() {
		return modelStructures;
	}

	public void setModelStructures(List<ModelStructuresBean> modelStructures) {
		this.modelStructures = modelStructures;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Static nested, so it can be created without an outer ModelInquiryBean instance.
	 */
	public static class ModelStructuresBean implements Serializable {
		private String name;
		/**
		 * A string rather than a boolean, so callers compare its text.
		 */
		private String hasChild;
		private String id;
		/**
		 * Also a string; no numeric range is enforced.
		 */
		private String level;
		private String path;
		private String title;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getHasChild() {
			return hasChild;
		}

		public void setHasChild(String hasChild) {
			this.hasChild = hasChild;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}

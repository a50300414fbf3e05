package com.rennotia.bean;

import java.io.Serializable;
import java.util.List;

public class ModelInquiryBean implements Serializable {
	private List<ModelStructuresBean> modelStructures;

	public List<ModelStructuresBean> getModelStructures() {
		return modelStructures;
	}

	public void setModelStructures(List<ModelStructuresBean> modelStructures) {
		this.modelStructures = modelStructures;
	}
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static class ModelStructuresBean implements Serializable {
			private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
		private String hasChild;

		public String getHasChild() {
			return hasChild;
		}

		public void setHasChild(String hasChild) {
			this.hasChild = hasChild;
		}
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
		private String level;

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}
		private String path;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}
		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
}
}

/*
 * Serializable holder of a name and a list of nested TypesBean entries, each with its own name and
 * string id.
 */
package com.rennotia.bean;

import java.io.Serializable;
import java.util.List;

public class TrainBean implements Serializable {
	private String name;
	/**
	 * Null until setTypes is called; the list is kept by reference, not copied.
	 */
	private List<TypesBean> types;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TypesBean> getTypes() {
		return types;
	}

	public void setTypes(List<TypesBean> types) {
		this.types = types;
	}

	public static class TypesBean implements Serializable {
		private String name;
		private String id;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}

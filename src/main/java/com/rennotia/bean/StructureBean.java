/*
 * Serializable two-level category holder: a top-level id and name, each suffixed 1, with a list of
 * nested ListBean entries whose id and name are suffixed 2.
 */
package com.rennotia.bean;

import java.io.Serializable;
import java.util.List;

public class StructureBean implements Serializable {
	private String category_id1;
	/**
	 * Null until set and held by reference, so callers iterating it must handle null as well as an
	 * empty list.
	 */
	private List<ListBean> list;
	private String category_name1;

	public String getCategory_id1() {
		return category_id1;
	}

	public void setCategory_id1(String category_id1) {
		this.category_id1 = category_id1;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public String getCategory_name1() {
		return category_name1;
	}

	public void setCategory_name1(String category_name1) {
		this.category_name1 = category_name1;
	}

	/**
	 * Static nested second-level entry with a name, small image, id, eid and a parameters string.
	 */
	public static class ListBean implements Serializable {
		private String category_name2;
		private String smallImg;
		private String category_id2;
		private String eid;
		/**
		 * Kept as one opaque string; nothing here splits or parses it.
		 */
		private String parameters;

		public String getCategory_name2() {
			return category_name2;
		}

		public void setCategory_name2(String category_name2) {
			this.category_name2 = category_name2;
		}

		public String getSmallImg() {
			return smallImg;
		}

		public void setSmallImg(String smallImg) {
			this.smallImg = smallImg;
		}

		public String getCategory_id2() {
			return category_id2;
		}

		public void setCategory_id2(String category_id2) {
			this.category_id2 = category_id2;
		}

		public String getEid() {
			return eid;
		}

		public void setEid(String eid) {
			this.eid = eid;
		}

		public String getParameters() {
			return parameters;
		}

		public void setParameters(String parameters) {
			this.parameters = parameters;
		}
	}
}

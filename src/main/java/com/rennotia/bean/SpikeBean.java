/*
 * Serializable holder for one timed goods batch: an int state, int start and end values, a time
 * string and a list of nested GoodsBean entries.
 */
package com.rennotia.bean;

import java.io.Serializable;
import java.util.List;

public class SpikeBean implements Serializable {
	/**
	 * An int that defaults to 0 when never set; no range is checked here.
	 */
	private int spike_state;
	/**
	 * Null until setList is called; the given list is stored by reference, so later changes by the
	 * caller show through.
	 */
	private List<GoodsBean> list;
	private int start;
	private int end;
	private String time;

	public int getSpike_state() {
		return spike_state;
	}

	public void setSpike_state(int spike_state) {
		this.spike_state = spike_state;
	}

	public List<GoodsBean> getList() {
		return list;
	}

	public void setList(List<GoodsBean> list) {
		this.list = list;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Static nested entry with a name, price, image URL and id, all strings.
	 */
	public static class GoodsBean implements Serializable {
		private String name;
		private String price;
		private String imgurl;
		private String id;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}

package com.rennotia.bean;

import java.io.Serializable;
import java.util.List;

public class SpikeBean implements Serializable {
	private int spike_state;

	public int getSpike_state() {
		return spike_state;
	}

	public void setSpike_state(int spike_state) {
		this.spike_state = spike_state;
	}
	private List<GoodsBean> list;

	public List<GoodsBean> getList() {
		return list;
	}

	public void setList(List<GoodsBean> list) {
		this.list = list;
	}
	private int start;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}
	private int end;

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public static class GoodsBean implements Serializable {
			private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
		private String price;

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
		private String imgurl;

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
}
}

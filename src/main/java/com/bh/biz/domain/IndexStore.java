/*
 * Describes one store in a list as a serializable bean: title, address, merchant and category ids,
 * city, promotion text, bidding amount, logo, sales count, rating, coordinates, delivery time,
 * status and distance. Each field has a plain getter and setter, and no field is derived from
 * another here. Being Serializable, the object can be written out whole, so its field set forms
 * part of that stored form.
 */
package com.bh.biz.domain;

import java.io.Serializable;

public class IndexStore implements Serializable{
	private String title; // 标题名
	private String address; 
	/**
	 * Numbers use boxed types such as Integer and Double, so an absent value reads as null, and
	 * unboxing it into a primitive throws NullPointerException.
	 */
	private Integer mer_id;
	private Integer category_id; // 类型
	private String category_name; // 类型
	private Integer city_id;
	private String promotion; // 优惠信息
	private Double bidding_money; // 竞拍金额
	private String logo_url; // 图片路径
	private Integer buy_count; // 销量
	private Float comment_score; // 评分
	/**
	 * The two doubles and the latlng string are set separately; nothing here keeps them in step,
	 * so they can disagree.
	 */
	private Double latlng_0_d;  // 城市经度
	private Double latlng_1_d; // 城市纬度
	private String latlng; // 经纬度
	/**
	 * Unlike the boxed fields, delivery_time is a primitive long, so an unset value reads as 0
	 * rather than null.
	 */
	private long delivery_time;  // 配送时间
	private String status; //开业状态  0普通显示  1为打样  2为即将推荐   3为推荐停止
	private Double distince; //距离
	
	
	
	
	public Integer getCity_id() {
		return city_id;
	}

	public void setCity_id(Integer city_id) {
		this.city_id = city_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public Integer getMer_id() {
		return mer_id;
	}

	public void setMer_id(Integer mer_id) {
		this.mer_id = mer_id;
	}

	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Integer getCategory_id() {
		return category_id;
	}
	public void setCategory_id(Integer category_id) {
		this.category_id = category_id;
	}
	public String getPromotion() {
		return promotion;
	}
	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}
	public Double getBidding_money() {
		return bidding_money;
	}
	public void setBidding_money(Double bidding_money) {
		this.bidding_money = bidding_money;
	}
	public String getLogo_url() {
		return logo_url;
	}
	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getBuy_count() {
		return buy_count;
	}
	public void setBuy_count(Integer buy_count) {
		this.buy_count = buy_count;
	}
	public Float getComment_score() {
		return comment_score;
	}
	public void setComment_score(Float comment_score) {
		this.comment_score = comment_score;
	}
	
	
	/**
	 * Returns 0 when never set, which cannot be told apart from a real zero.
	 */
	public long getDelivery_time() {
		return delivery_time;
	}

	public void setDelivery_time(long delivery_time) {
		this.delivery_time = delivery_time;
	}
	
	public Double getLatlng_0_d() {
		return latlng_0_d;
	}

	public void setLatlng_0_d(Double latlng_0_d) {
		this.latlng_0_d = latlng_0_d;
	}

	public Double getLatlng_1_d() {
		return latlng_1_d;
	}

	public void setLatlng_1_d(Double latlng_1_d) {
		this.latlng_1_d = latlng_1_d;
	}

	public String getLatlng() {
		return latlng;
	}

	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}


	public Double getDistince() {
		return distince;
	}


	public void setDistince(Double distince) {
		this.distince = distince;
	}
}

/*
 * Mutable holder for one carousel banner: its image, title, click target and scoping ids. It has
 * no logic beyond plain getters and setters, so any rule about which fields belong together is
 * kept by the callers.
 */
package com.rennotia.bean;

public class BannerBean {

	private String imageLink;// 图片地址
	/**
	 * The ids and the click type are primitive ints, so an unset value reads as 0 and can't be
	 * told apart from an explicit 0; a "not empty" check on them has to be a non-zero check.
	 */
	private int industryId;// 所属行业ID 不为空,表示此轮播图归属于某一行业.
	private int firstItemTypeId;// 商品一级分类id   如果不为空,表示此轮播图针对某一商品一级分类
	private int refId;// 关联ID,点击时跳转的实体ID(类型ID\商品ID\商家ID等)
	private int type;// 点击时跳转的类型
	private String title;// 名称
	/**
	 * warehouseId and bannerId are Strings while refId is an int, so these ids are compared as
	 * text, not as numbers.
	 */
	private String warehouseId;// 零库存ID,点击商品时需要使用
	private String bannerId;
	private String clickLink;  //零库存专用

	public String getImageLink() {
		return imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public int getIndustryId() {
		return industryId;
	}

	public void setIndustryId(int industryId) {
		this.industryId = industryId;
	}

	public int getFirstItemTypeId() {
		return firstItemTypeId;
	}

	public void setFirstItemTypeId(int firstItemTypeId) {
		this.firstItemTypeId = firstItemTypeId;
	}

	public int getRefId() {
		return refId;
	}

	public void setRefId(int refId) {
		this.refId = refId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getBannerId() {
		return bannerId;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public String getClickLink() {
		return clickLink;
	}

	public void setClickLink(String clickLink) {
		this.clickLink = clickLink;
	}
	
	
}

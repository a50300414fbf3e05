/*
 * Read-only product detail: name, code, prices, category names, brand, three image links and spec
 * values. Every field is a String with a getter and no parsing.
 */
package com.bh.biz.domain;

/**
 * 平台商品详情（mchIndex/goodsDetail 的 body 元素）
 */
public class GoodsDetailParameterModel {

	private String name;
	private String jfcode;
	/**
	 * Price and cost price are Strings, so margins or comparisons need parsing first; nothing here
	 * checks that either is numeric.
	 */
	private String c_price;        //价格
	private String cost_price;     //成本价
	private String type_name;      //一级分类
	private String two_type_name;  //二级分类
	private String brandName;
	/**
	 * img, img1 and img2 are separate links with no list form, so callers must check each one for
	 * null.
	 */
	private String img;
	private String img1;
	private String img2;
	private String size;
	private String product_id;     //规格
	private String formula;        //花纹
	private String speedLevel;     //速度级别
	private String explosionProof; //防爆指数
	private String loadIndex;      //负载指数
	private String description;    //简介

	public String getName() {
		return name;
	}

	public String getJfcode() {
		return jfcode;
	}

	public String getC_price() {
		return c_price;
	}

	public String getCost_price() {
		return cost_price;
	}

	public String getType_name() {
		return type_name;
	}

	public String getTwo_type_name() {
		return two_type_name;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getImg() {
		return img;
	}

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getSize() {
		return size;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getFormula() {
		return formula;
	}

	public String getSpeedLevel() {
		return speedLevel;
	}

	public String getExplosionProof() {
		return explosionProof;
	}

	public String getLoadIndex() {
		return loadIndex;
	}

	public String getDescription() {
		return description;
	}
}

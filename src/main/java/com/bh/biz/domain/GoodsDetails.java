/*
 * Describes one goods item as a flat set of string fields: ids, images, name, several prices,
 * stock, sales, specification attributes, warehouse and address, descriptive texts and an image
 * list. A second group of fields carries totals and classification names for a statistics sheet.
 * Every member is a plain getter or setter with no parsing, defaults or validation, so numeric
 * values such as prices, inventory and minimum order stay as text and unset fields stay null.
 */
package com.bh.biz.domain;

import java.util.List;

/**
 * 商品明细
 * 
 *
 */
public class GoodsDetails {

	/**
	 * 商品ID
	 */
	private String warehouseGoodsId;
	/*
	 * 产品id
	 */
	private String productId;
	/**
	 * 图片
	 */
	private String img;
	
	
	/**
	 * 商品名
	 */
	private String name;
	/**
	 * 建议零售价
	 */
	private String proposalPrice;
	/**
	 * 折扣价折扣价格
	 */
	private String discountPrice;
	/**
	 * 快速提升折扣价
	 */
	private String discountRemaining;
	/**
	 * 库存
	 */
	private String inventory;
	/**
	 * 销量
	 */
	private String sales;
	/**
	 * These attribute fields carry no comment; each is set and returned exactly as given, and is
	 * null when never set.
	 */
	private String formula;
	private String size;
	private String warehouseName;
	private String explosionProof;
	private String loadIndex;
	private String address;
	private String speedLevel;
	private String description;
	/**
	 * Kept as text even though it is a quantity, so a caller comparing an order amount against it
	 * must parse it first.
	 */
	private String minSales;//起订量
	private String unitName;//计量名
	private String promotionDesc;
	private String itemDesc;
	/**
	 * images stays null until setImages is called, since no empty list is created here.
	 */
	private List<String> images;
	/**
	 * marketPrice sits beside proposalPrice and discountPrice, but no code here relates any of the
	 * three to the others.
	 */
	private String marketPrice;
	
	
	//----统计单的商品数
	private String totalSales;//总销量
	/**
	 * The statistics counts are strings as well, so summing them needs a numeric conversion by the
	 * caller.
	 */
	private String totalProducts;//总类型
	private String jfcode;//编码
	private String typeName;//分类名
	private String twoTypeName;//2级分类名
	private String handler;//公司
	private String exhibitionName;//厂商
	
	
	/**
	 * Getters return fields untouched, so an unset field reads as null rather than an empty
	 * string.
	 */
	public String getExhibitionName() {
		return exhibitionName;
	}
	public void setExhibitionName(String exhibitionName) {
		this.exhibitionName = exhibitionName;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getDiscountRemaining() {
		return discountRemaining;
	}
	public void setDiscountRemaining(String discountRemaining) {
		this.discountRemaining = discountRemaining;
	}
	public String getExplosionProof() {
		return explosionProof;
	}
	public void setExplosionProof(String explosionProof) {
		this.explosionProof = explosionProof;
	}
	public String getFormula() {
		return formula;
	}
	public void setFormula(String formula) {
		this.formula = formula;
	}
	public String getHandler() {
		return handler;
	}
	public void setHandler(String handler) {
		this.handler = handler;
	}
	public List<String> getImages() {
		return images;
	}
	/**
	 * The caller's list is kept without copying, so later changes the caller makes to it show
	 * through getImages.
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getInventory() {
		return inventory;
	}
	public void setInventory(String inventory) {
		this.inventory = inventory;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}
	public String getJfcode() {
		return jfcode;
	}
	public void setJfcode(String jfcode) {
		this.jfcode = jfcode;
	}
	public String getLoadIndex() {
		return loadIndex;
	}
	public void setLoadIndex(String loadIndex) {
		this.loadIndex = loadIndex;
	}
	/**
	 * Returns the text unchanged, with no currency formatting or rounding applied.
	 */
	public String getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	/**
	 * Returns the minimum order amount as text; a null result means it was never set.
	 */
	public String getMinSales() {
		return minSales;
	}
	public void setMinSales(String minSales) {
		this.minSales = minSales;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPromotionDesc() {
		return promotionDesc;
	}
	public void setPromotionDesc(String promotionDesc) {
		this.promotionDesc = promotionDesc;
	}
	public String getProposalPrice() {
		return proposalPrice;
	}
	public void setProposalPrice(String proposalPrice) {
		this.proposalPrice = proposalPrice;
	}
	public String getSales() {
		return sales;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getSpeedLevel() {
		return speedLevel;
	}
	public void setSpeedLevel(String speedLevel) {
		this.speedLevel = speedLevel;
	}
	public String getTotalProducts() {
		return totalProducts;
	}
	public void setTotalProducts(String totalProducts) {
		this.totalProducts = totalProducts;
	}
	public String getTotalSales() {
		return totalSales;
	}
	public void setTotalSales(String totalSales) {
		this.totalSales = totalSales;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getWarehouseGoodsId() {
		return warehouseGoodsId;
	}
	public void setWarehouseGoodsId(String warehouseGoodsId) {
		this.warehouseGoodsId = warehouseGoodsId;
	}
	public String getWarehouseName() {
		return warehouseName;
	}
	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getTwoTypeName() {
		return twoTypeName;
	}
	public void setTwoTypeName(String twoTypeName) {
		this.twoTypeName = twoTypeName;
	}
	
}

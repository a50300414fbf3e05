/*
 * Holds a compact product record in public fields with getters and setters, and converts it
 * through to() into a SupplyItem so code written for SupplyItem can use it.
 */
package com.talletia.business.supply.bean;

public class TopItem {
    public String img;//商品图片url
    public String name;
    public int normalLimit; // 起批量
    public double marketPrice;// 市场价格
    public int inventory;//商品库存
    public int warehouseGoodsId;//商品id
    public int sales; //已售数量
    public String unitName; //单位

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNormalLimit() {
        return normalLimit;
    }

    public void setNormalLimit(int normalLimit) {
        this.normalLimit = normalLimit;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getWarehouseGoodsId() {
        return warehouseGoodsId;
    }

    public void setWarehouseGoodsId(int warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }
    /**
     * Copies id, image, name, stock, price, sales and unit across. normalLimit is not carried
     * over, and the other SupplyItem fields keep their defaults, so saleStatus stays 0 and
     * isCanSale returns false. Because parentStock stays 0, getInventory on the result equals
     * inventory.
     */
    public SupplyItem to(){
        SupplyItem t= new SupplyItem();
        t.setId(this.warehouseGoodsId);
        t.setImgURL(this.img);
        t.setName(this.name);
        t.setStock(this.inventory);
        // String concatenation turns the double into text; for example, 12.5 gives "12.5" and 12
        // gives "12.0".
        t.setSellPrice(this.marketPrice+"");
        t.setSales(this.sales);
        t.setUnitName(this.unitName);
        return t;
    }
}

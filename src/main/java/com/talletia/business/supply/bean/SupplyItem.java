/*
 * Holds one supply product as a serializable bean, mostly filled by Gson from server JSON and read
 * by list and cart screens. Besides plain getters and setters, it derives a few values: sale state
 * from saleStatus, price hiding from hidePrice together with buyControl, buyable quantity from the
 * two stock counts, and a display name with tag markers stripped. The display name is computed on
 * the first getNewName or changeName call and then cached in newName. That same call sets the
 * three tag flags, which read false until then.
 */
package com.talletia.business.supply.bean;

import com.talletia.business.supply.ItemLadderPrice;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */
public class SupplyItem implements Serializable {
    /**
     * Like specialPrice, this starts as "0" rather than null, so readers get a string even when
     * the JSON or a converter such as TopItem.to never sets it.
     */
    private String cPrice = "0";
    private String imgURL;//商品url地址
    private String unitName;//商品单位
    private String name; //商品昵称
    private String sellPrice;//销售价--1
    private int id; //商品id-2
    private int stock;//当前仓库库存-3
    /**
     * getInventory adds this to stock to give the buyable amount.
     */
    private int parentStock;//父仓库库存-4
    private String mark;//-5
    private int sales; //总销量-6
    private int saleStatus;// 售卖状态-7
    private String discountShow;//折扣折扣显示；如“5折”-8
    private String hidePrice;//是否隐藏价格-9
    private String marketPrice;//市场售价-10
    private String proposalPrice;//建议零售价-11
    private int buyControl;//控制是否隐藏购买-12
    private List<ItemLadderPrice> itemLadderPrices;//阶梯定价-13
    private int minSales; //最小起售量-14
    private int maxSales; //最大起售量-15
    private int averageSales; //平均销售量-16
    private int source;//商品来源，0：总仓商品，1: 平台商品 -17
    private String warehouseName;//分仓地名-18
    private String itemDesc;//-19
    private String specialPrice = "0";//-20
    /**
     * Selection flag kept on the bean itself; it defaults to false and only setOpen changes it.
     */
    private boolean isOpen = false; //是否是选择要进行购买的商品
    /**内部属性**/
    private String img;//商品图片
    /**
     * Unlike the other prices, which are strings, this one is a double, and nothing here converts
     * between the two forms.
     */
    private double price;//商品价格
    /**
     * Starts at 1 unless setType changes it or the parsed JSON carries a type value.
     */
    private int type=1;
    private String jfcode;//积分抽奖码
    /**
     * 品牌
     */
    private String commodityBrand;
    /**
     * 商品ID
     */
    private String goodsId;
    private List<String> enginenumber; //发动机号
    private List<String> fitModel; //适配车型

    private String childnumber;

    /**
     * 前台用
     */
    //新的商品名称
    private String newName;
    private boolean newItemBool;//是否有新：
    private boolean teItemBool;//是否有特：
    private boolean cuItemBool;//是否有促：

    /**
     * Gson reads and writes this field under the JSON key oversoldNumber, not under its Java name.
     */
    @SerializedName("oversoldNumber")
    private double favorablerate;//超卖，优惠率(oversoldNumber)
    /**
     * Empty string by default, so callers can compare it without a null check unless setScopeType
     * stores null.
     */
    private String scopeType = "";//优惠范围（”店铺“，”分类“，”商品“）

    public double getFavorablerate() {
        return favorablerate;
    }

    public void setFavorablerate(double favorablerate) {
        this.favorablerate = favorablerate;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    /**
     * 车型
     */
    public List<String> getFitModel() {
        return fitModel;
    }

    public void setFitModel(List<String> fitModel) {
        this.fitModel = fitModel;
    }

    /**
     * 发动机号
     */
    public List<String> getEnginenumber() {
        return enginenumber;
    }

    public void setEnginenumber(List<String> enginenumber) {
        this.enginenumber = enginenumber;
    }

    /**
     * 商品价格
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public String getChildnumber() {
        return childnumber;
    }

    public void setChildnumber(String childnumber) {
        this.childnumber = childnumber;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 活动码
     */
    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    /**
     * 是否可售
     *
     * @return
     */
    public boolean isCanSale() {
        //下架的商品不可以购买
        return 1 == saleStatus;
    }

    public int getSaleStatus() {
        return saleStatus;
    }


    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public List<ItemLadderPrice> getItemLadderPrices() {
        return itemLadderPrices;
    }

    public void setItemLadderPrices(List<ItemLadderPrice> itemLadderPrices) {
        this.itemLadderPrices = itemLadderPrices;
    }

    public String getProposalPrice() {
        return proposalPrice;
    }

    public void setProposalPrice(String proposalPrice) {
        this.proposalPrice = proposalPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getMinSales() {
        return minSales;
    }

    public void setMinSales(int minSales) {
        this.minSales = minSales;
    }

    public int getMaxSales() {
        return maxSales;
    }

    public void setMaxSales(int maxSales) {
        this.maxSales = maxSales;
    }

    public int getAverageSales() {
        return averageSales;
    }

    public void setAverageSales(int averageSales) {
        this.averageSales = averageSales;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    /**
     * 是否隐藏本品可购买
     *
     * @return
     */
    public boolean isHidePrice() {
        // True only when hidePrice holds any non-blank text and buyControl is positive. The text
        // itself is not parsed, so hidePrice "0" with buyControl 1 still gives true, while any
        // text with buyControl 0 gives false.
        if (hidePrice != null && hidePrice.trim().length() > 0 && buyControl > 0) {
            return true;
        }
        return false;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getBuyControl() {
        return buyControl;
    }

    public void setBuyControl(int buyControl) {
        this.buyControl = buyControl;
    }

    public String getDiscountShow() {
        return discountShow;
    }

    public void setDiscountShow(String discountShow) {
        this.discountShow = discountShow;
    }

    public String getHidePrice() {
        return hidePrice;
    }

    public void setHidePrice(String hidePrice) {
        this.hidePrice = hidePrice;
    }

    public int getParentStock() {
        return parentStock;
    }

    public void setParentStock(int parentStock) {
        this.parentStock = parentStock;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Calls changeName every time, but changeName returns at once after its first run, so a later
     * setName does not change what this returns.
     */
    public String getNewName() {
        //转换成带新的名称
        changeName();
        return newName;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setUnitName(String goodUnitName) {
        unitName = goodUnitName;

    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isNewItemBool() {
        return newItemBool;
    }

    public boolean isTeItemBool() {
        return teItemBool;
    }

    public boolean isCuItemBool() {
        return cuItemBool;
    }

    /**
     * Copies name into newName and then handles the markers in order: 【新】, (特价), (促销). For each
     * one found, it keeps only the text after its first occurrence and sets the matching flag. For
     * example, "(特价)机油" finds the marker at 0, skips its 4 characters and leaves "机油" with
     * teItemBool true. Any text before a marker is dropped too. name must be non-null, or indexOf
     * throws NullPointerException.
     */
    public void changeName() {
        // A non-null newName means the work is already done, and the flags keep the values from
        // the first run.
        if (newName != null) {
            return;
        }
        newName = name;

        StringBuilder sb = new StringBuilder();
        //大于1件 的产品才变色
        if (getMinSales() > 1) {
            sb.append("<html><font color=black size=12>");
        }

        int newIndex = newName.indexOf("【新】");
        if (newIndex >= 0) {
            // 【新】 is three characters, so adding 3 moves past the whole marker; the other two
            // markers are four characters each.
            newIndex += 3;
            newName = newName.substring(newIndex, newName.length());
            newItemBool = true;
        }

        int tejiaIndex = newName.indexOf("(特价)");
        if (tejiaIndex >= 0) {
            tejiaIndex += 4;
            newName = newName.substring(tejiaIndex, newName.length());
            teItemBool = true;
        }

        int cuxiaoIndex = newName.indexOf("(促销)");
        if (cuxiaoIndex >= 0) {
            cuxiaoIndex += 4;
            newName = newName.substring(cuxiaoIndex, newName.length());
            cuItemBool = true;
        }
    }

    //商品url地址
    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }


    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    /**
     * 获得可购买数量=父仓库库存 + 分仓库存
     *
     * @return
     */
    public int getInventory() {
        // Sum of local and parent warehouse stock; for example, stock 3 and parentStock 5 give 8.
        return stock + parentStock;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCommodityBrand() {
        return commodityBrand;
    }

    public void setCommodityBrand(String commodityBrand) {
        this.commodityBrand = commodityBrand;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getcPrice() {
        return cPrice;
    }

    public void setcPrice(String cPrice) {
        this.cPrice = cPrice;
    }

    @Override
    public String toString() {
        // Debug text that leaves out cPrice, specialPrice, maxSales, averageSales, source,
        // warehouseName, commodityBrand, goodsId, childnumber, type, favorablerate and scopeType;
        // newName shows null until changeName has run.
        return "SupplyItem{" +
                "imgURL='" + imgURL + '\'' +
                ", unitName='" + unitName + '\'' +
                ", name='" + name + '\'' +
                ", sellPrice='" + sellPrice + '\'' +
                ", id=" + id +
                ", stock=" + stock +
                ", parentStock=" + parentStock +
                ", mark='" + mark + '\'' +
                ", sales=" + sales +
                ", saleStatus=" + saleStatus +
                ", discountShow='" + discountShow + '\'' +
                ", hidePrice='" + hidePrice + '\'' +
                ", marketPrice='" + marketPrice + '\'' +
                ", proposalPrice='" + proposalPrice + '\'' +
                ", buyControl=" + buyControl +
                ", minSales=" + minSales +
                ", itemDesc='" + itemDesc + '\'' +
                ", isOpen=" + isOpen +
                ", img='" + img + '\'' +
                ", price=" + price +
                ", itemLadderPrices=" + itemLadderPrices +
                ", jfcode='" + jfcode + '\'' +
                ", enginenumber=" + enginenumber +
                ", fitModel=" + fitModel +
                ", newName='" + newName + '\'' +
                ", newItemBool=" + newItemBool +
                ", teItemBool=" + teItemBool +
                ", cuItemBool=" + cuItemBool +
                '}';
    }
}

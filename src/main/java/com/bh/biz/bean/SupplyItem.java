/*
 * Represents one supply goods entry with names, prices, stock counts, sale limits, fitment lists
 * and display flags. Most members are plain accessors. The logic sits in changeName, reached
 * through getNewName, which derives newName from name once and sets the newItemBool, teItemBool
 * and cuItemBool flags. The derived checks isCanSale, isHidePrice and getInventory hold the rest.
 * The three flags are written only by changeName, so they read false until it has run.
 */
package com.bh.biz.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SupplyItem implements Serializable {
    private String imgURL;//商品图片
    private String unitName;
    private String name;
    private String sellPrice;
    private int id;
    private int stock;//商品的库存
    private int parentStock;//业务员的库存
    private String mark;

    private int sales;//促销数量
    private int saleStatus;//0：不可售卖    1：可售卖
    private String discountShow;//折扣：95折
    private String hidePrice;//隐藏的价格
    private String marketPrice;

    private String proposalPrice;//建议价格
    private int buyControl;//活动最小份数
    private int minSales;//最小购买数量
    private int maxSales;//最大购买数量
    private int averageSales;//平均购买数量

    private String itemDesc;

    private boolean isOpen;//下拉状态

    private String img;//圖片地址
    private double price;

    private String jfcode;//金蝶代码

    private List<String> enginenumber;//引擎车型
    private List<String> fitModel; //适合车型
    /**
     * Initializers give specialPrice and cPrice "0", type 1, isPromote 1, state 0 and scopeType
     * "". Gson builds the object through the implicit no-argument constructor, so these defaults
     * remain when the JSON lacks the key.
     */
    private String specialPrice = "0";


    private String newName;

    private boolean newItemBool;
    private boolean teItemBool;
    private boolean cuItemBool;

    private String goodsId;
    private String cPrice = "0";
    private String commodityBrand;
    private String warehouseName;//所属业务员的仓库
    private int type = 1;//商品类型
    private int source;//1：自己家
    private String warehouseId;
    private int isPromote = 1; // 是否能提供赠品 0是不能,1可以，默认可以
    private int state = 0;        //新增的状态。
    private String childnumber ;    //商品货位。 新增
    /**
     * number and childnumber are two separate string fields with their own accessors; nothing here
     * copies one into the other.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    private String number;          //商品货位。 非新增
    private String scopeType = "";
    /**
     * Gson reads and writes this field under the JSON key oversoldNumber rather than
     * favorablerate, while the Java accessors keep the field name.
     */
    @SerializedName("oversoldNumber")
    private  double favorablerate;  //商品总比率  相当于  oversold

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

    public List<String> getFitModel() {
        return fitModel;
    }

    public void setFitModel(List<String> fitModel) {
        this.fitModel = fitModel;
    }

    public List<String> getEnginenumber() {
        return enginenumber;
    }

    public void setEnginenumber(List<String> enginenumber) {
        this.enginenumber = enginenumber;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }



    /**
     * isOpen and setOpen form a boolean property named open; the value lives only in this object
     * and is included in toString.
     */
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

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    /**
     * Only saleStatus 1 counts as sellable; the default 0 and any other code, such as 2 or -1,
     * return false.
     */
    public boolean isCanSale() {
        return saleStatus == 1;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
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
     * True only when hidePrice has non-whitespace text and buyControl is positive. For example,
     * hidePrice "9.9" with buyControl 0 gives false, and hidePrice "  " with buyControl 5 also
     * gives false because trim leaves nothing.
     */
    public boolean isHidePrice() {
        return this.hidePrice != null && this.hidePrice.trim().length() > 0 && this.buyControl > 0;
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

    /**
     * Returns the raw text even when isHidePrice is false, so the two must not be used
     * interchangeably.
     */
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

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Computes newName lazily through changeName on the first read; later reads reuse the cached
     * value, so a name changed by setName afterwards is not reflected.
     */
    public String getNewName() {
        changeName();
        return newName;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * These three flags stay false until changeName has run, whatever name contains.
     */
    public boolean isNewItemBool() {
        return newItemBool;
    }

    public boolean isTeItemBool() {
        return teItemBool;
    }

    public boolean isCuItemBool() {
        return cuItemBool;
    }

    // Strips the 【新】/(特价)/(促销) prefixes from the name and records which were present
    public void changeName() {
        // A non-null newName marks the work as done, so changeName does its work at most once per
        // object.
        if (newName != null) {
            return;
        }
        // name must be non-null here, otherwise the indexOf call below throws
        // NullPointerException.
        this.newName = name;
        StringBuilder sb = new StringBuilder();

        int value = this.getMinSales();
        if (value > 1) {
            sb.append("<html><font color=black size=12>");
        }
        // Each marker check keeps only the text after the first occurrence of its marker and drops
        // everything before it, not just the marker. For name "【新】(特价)Filter", this step leaves
        // "(特价)Filter" with newItemBool true, and the next leaves "Filter" with teItemBool true.
        int start = this.newName.indexOf("【新】");
        if (start >= 0) {
            // Each substring offset equals its marker's length, 3 for 【新】 and 4 for (特价) and (促销),
            // so changing a marker means changing its offset too.
            this.newName = this.newName.substring(start + 3, this.newName.length());
            newItemBool = true;
        }
        // The checks run in a fixed order. For "(促销)(特价)X", the (特价) step cuts everything up to
        // "X", so the (促销) step finds nothing and cuItemBool stays false.
        start = this.newName.indexOf("(特价)");
        if (start >= 0) {
            this.newName = this.newName.substring(start + 4, this.newName.length());
            teItemBool = true;
        }
        start = this.newName.indexOf("(促销)");
        if (start >= 0) {
            this.newName = this.newName.substring(start + 4, this.newName.length());
            cuItemBool = true;
        }
    }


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
     * Adds the item's own stock and parentStock, so 3 and 5 give 8; neither value is checked for
     * being negative.
     */
    public int getInventory() {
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

    /**
     * This class has no setter for warehouseId or state, so their values come from the
     * initializers or from field-level deserialization.
     */
    public String getWarehouseId() {
        return warehouseId;
    }

    public int getState() {
        return state;
    }

    public int getIsPromote() {
        return isPromote;
    }

    public void setIsPromote(int isPromote) {
        this.isPromote = isPromote;
    }

    /**
     * Lists only part of the fields: goodsId, cPrice, warehouseName, type, source, warehouseId,
     * state, maxSales and others are left out. newName prints whatever is cached, which is null
     * until getNewName or changeName has run.
     */
    @Override
    public String toString() {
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

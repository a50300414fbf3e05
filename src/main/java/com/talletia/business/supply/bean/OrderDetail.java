/*
 * Holds the data of one order line as plain getters and setters, plus a display name derived from
 * the goods name. getNewName runs changeName once, which strips tag markers from goodsName and
 * records which tags it found in three boolean flags. Those flags stay false until getNewName or
 * changeName has run.
 */
package com.talletia.business.supply.bean;

/**
 * 订单详情item
 */
public class OrderDetail {

    private String goodsId;//商品id
    private String jfCode;
    private String jfcode;
    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }
    public String getWarehouseGoodsId() {
        return warehouseGoodsId;
    }

    public void setWarehouseGoodsId(String warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
    }

    private String warehouseGoodsId;//商品库ID

    private String image;//图片
    private String goodsName;//商品名称
    private String goodsNum;//商品数量
    private int deliverCount;//发货数量
    private int arriveCount;//送达数量
    private int outOFStock;//缺货
    private String goodsUnit;//商品单位
    private String price;//商品价格
    private String newName;//商品新名字，去掉标签后的名字
    private boolean newItemBool;
    private boolean teItemBool;//特价商品标志
    private boolean cuItemBool;//促销商品标志

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(int deliverCount) {
        this.deliverCount = deliverCount;
    }

    public int getArriveCount() {
        return arriveCount;
    }

    public void setArriveCount(int arriveCount) {
        this.arriveCount = arriveCount;
    }

    public int getOutOFStock() {
        return outOFStock;
    }

    public void setOutOFStock(int outOFStock) {
        this.outOFStock = outOFStock;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Computes newName only once: a non-null newName returns at once, so a later setGoodsName does
     * not change it. goodsName must be set first, or indexOf throws NullPointerException. Each tag
     * is searched anywhere in the current name, and everything up to and including it is dropped;
     * the +4 is the tag's length. Example: "【新品】(特价)苹果" becomes "(特价)苹果", then "苹果", setting
     * newItemBool and teItemBool. Tags are checked in the fixed order new, special price,
     * promotion, so text in front of a later-found tag, including an earlier tag, is dropped
     * without setting that tag's flag.
     */
    public void changeName() {
        if (newName != null) {
            return;
        }
        newName = goodsName;
        int xpIndex = newName.indexOf("【新品】");
        if (xpIndex >= 0) {
            newName = newName.substring(xpIndex + 4, newName.length());
            newItemBool = true;
        }
        int teIndex = newName.indexOf("(特价)");
        if (teIndex >= 0) {
            newName = newName.substring(teIndex + 4, newName.length());
            teItemBool = true;
        }
        int cuIndex = newName.indexOf("(促销)");
        if (cuIndex >= 0) {
            newName = newName.substring(cuIndex + 4, newName.length());
            cuItemBool = true;
        }
    }

    /**
     * Triggers the one-time strip on the first call, so this is where the three flags get filled.
     */
    public String getNewName() {
        changeName();
        return newName;
    }

    /**
     * False until getNewName or changeName has run, even when the name carries the tag.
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

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

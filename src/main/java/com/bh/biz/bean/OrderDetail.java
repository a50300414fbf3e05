/*
 * Holds one goods line of an order: ids, name, image, quantity, unit and price as strings, plus
 * delivered, arrived and out-of-stock counts. getNewName derives a display name by stripping tag
 * markers from goodsName and caches the result. The three tag flags are set as a side effect of
 * that same pass.
 */
package com.bh.biz.bean;

public class OrderDetail {
    private String warehouseGoodsId;
    private String jfCode;

    private String image;//商品图片


    private String goodsId;//商品id
    private String goodsName;//商品名称
    private String goodsNum;//商品数量
    private String goodsUnit;//商品单位

    private String price;//商品单价

    private int deliverCount;//派送数量

    private int arriveCount;//到货数量

    private int outOFStock;//缺货数量

    private String newName;//切割后
    private boolean newItemBool;//是否新品
    private boolean teItemBool;//是否特价
    private boolean cuItemBool;//是否促销

    private String jfcode;

    public String getWarehouseGoodsId() {
        return warehouseGoodsId;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public void setWarehouseGoodsId(String warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
    }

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
    //从商品名中去掉标签前缀并记录对应标记
    public void changeName(){
        // The name is computed only once. After the first call newName is non-null, so a later
        // setGoodsName does not change it. goodsName must be set before the first call, because a
        // null name cannot be searched.
        if (newName!=null){
            return;
        }
        newName=goodsName;
        int newIndex=newName.indexOf("【新品】");
        if (newIndex>=0){
            // Each marker is four characters long, so index+4 drops the marker and everything
            // before it. For example, "【新品】苹果" becomes "苹果".
            newName=newName.substring(newIndex+4,newName.length());
            newItemBool=true;
        }

        int specialIndex=newName.indexOf("(特价)");
        // Each check runs on the already shortened name, in a fixed order. For example,
        // "(特价)(促销)梨" loses both markers, becomes "梨" and sets both flags.
        if (specialIndex>=0){
            newName=newName.substring(specialIndex+4,newName.length());
            teItemBool=true;
        }

        int promoIndex=newName.indexOf("(促销)");
        if (promoIndex>=0){
            newName=newName.substring(promoIndex+4,newName.length());
            cuItemBool=true;
        }
    }
    public String getNewName() {
        changeName();
        return newName;
    }

    /**
     * The three flags stay false until getNewName or changeName has run at least once.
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

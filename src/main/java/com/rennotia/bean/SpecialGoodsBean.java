/*
 * Mutable special-offer goods item: the name, id, code, original and special price text, image,
 * stock count and warehouse goods id. toString comes before the field declarations and prints all
 * eight fields, quoting the Strings but not the two ints.
 */
package com.rennotia.bean;

public class SpecialGoodsBean {

    @Override
    public String toString() {
        return "SpecialGoodsBean{" +
                "goods_name='" + goods_name + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_jfcode='" + goods_jfcode + '\'' +
                ", goods_ytxt='" + goods_ytxt + '\'' +
                ", goods_ttxt='" + goods_ttxt + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", avlSum=" + avlSum +
                ", warehouseGoodsId=" + warehouseGoodsId +
                '}';
    }

    private String goods_name;  //商品名称
    private String goods_id;    //商品ID
    private String goods_jfcode;    //公英码
    /**
     * Both prices are Strings, so they are kept exactly as given; comparing or subtracting them
     * needs parsing first.
     */
    private String goods_ytxt;   //原价
    private String goods_ttxt;    //特价
    private String goods_img;   //图片
    /**
     * The stock count is a primitive int and reads 0 when unset.
     */
    private int avlSum;   //库存数量
    /**
     * warehouseGoodsId is an int that starts at 0; RecommendBean and PurchaseMerchantBean also
     * have a field with this name and type.
     */
    private int warehouseGoodsId;

    /**
     * The accessors keep the underscores, as in getGoods_name, so the bean property names match
     * the field names exactly.
     */
    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_jfcode() {
        return goods_jfcode;
    }

    public void setGoods_jfcode(String goods_jfcode) {
        this.goods_jfcode = goods_jfcode;
    }

    public String getGoods_ytxt() {
        return goods_ytxt;
    }

    public void setGoods_ytxt(String goods_ytxt) {
        this.goods_ytxt = goods_ytxt;
    }

    public String getGoods_ttxt() {
        return goods_ttxt;
    }

    public void setGoods_ttxt(String goods_ttxt) {
        this.goods_ttxt = goods_ttxt;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public int getAvlSum() {
        return avlSum;
    }

    public void setAvlSum(int avlSum) {
        this.avlSum = avlSum;
    }

    public int getWarehouseGoodsId() {
        return warehouseGoodsId;
    }

    public void setWarehouseGoodsId(int warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
    }
}

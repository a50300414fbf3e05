/*
 * Mutable goods line on a lottery order, with a getter and setter for each field. All fields start
 * null, 0 or false.
 */
package com.bh.biz.bean;

/**
 * 抽奖订单的商品
 */
public class GoodsBean {

    private String id;//商品id
    private String exhibition_name;//商品名称
    private String jfcode;//商品编码
    private String img;//图片
    /**
     * num is an int used when goods are added, while quantity is the string read from order
     * details. The two are not linked, so setting one leaves the other unchanged.
     */
    private int num;//数量（新增时）
    private String quantity;//数量（详情）
    /**
     * Starts false, so every goods item is unselected until setCheck(true) is called.
     */
    private boolean check;//是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExhibition_name() {
        return exhibition_name;
    }

    public void setExhibition_name(String exhibition_name) {
        this.exhibition_name = exhibition_name;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}

/*
 * Read-only repair request: the order and goods it concerns, quantity, time, fault text, up to
 * four image links, a progress state, and the compensation choice and result. Every field has only
 * a getter.
 */
package com.bh.biz.bean;

/**
 * 三包报修单
 */
public class ThreePacksListBean {

    private int id;
    private String orderId;          //单号
    private String goodsName;
    private String goodsCode;        //商品编码
    private String goodsImg;
    private int num;                 //报修数量
    /**
     * This holds milliseconds as text, so parse it before comparing or formatting.
     */
    private String createTime;       //申请时间（毫秒）
    private String description;      //故障描述
    private String img;              //故障图片1~3
    private String img2;
    private String img3;
    /**
     * img to img3 hold fault photos and img4 holds the return waybill image, so a loop over all
     * four should not treat them alike.
     */
    private String img4;             //退货运单图片
    /**
     * This is a plain int with no named constants. An unset value reads as 0, which is the same as
     * the first listed state.
     */
    private int state;               //0 待接收 1 已接收 2 拒绝 3 已收货 4 待确认 5 6 已赔付 7 已处理
    /**
     * Here too, 0 means both unset and not chosen.
     */
    private int compensateState;     //1 理赔 2 拒赔 0 未选择
    private String compensate;       //处理结果

    public int getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public int getNum() {
        return num;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public int getState() {
        return state;
    }

    public int getCompensateState() {
        return compensateState;
    }

    public String getCompensate() {
        return compensate;
    }
}

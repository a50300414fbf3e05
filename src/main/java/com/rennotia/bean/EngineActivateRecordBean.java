/*
 * Serializable record of one vehicle-condition activation: who activated it and their phone, the
 * code used, the plate, the starting mileage, a linked goods code, two video links and a draw
 * count. It holds state only through its accessors, and toString prints every field by name.
 */
package com.rennotia.bean;

import java.io.Serializable;

/**
 * 车况激活
 * */
public class EngineActivateRecordBean implements Serializable {

    /**
     * createTime is a primitive long, so an unset record reads 0 rather than null, unlike the
     * String fields beside it.
     */
    private long createTime;
    private String mobile;//手机号码
    private String name;//名字
    private String acode;//激活码
    private String id;//激活的id
    private String plateNum; //车牌号
    /**
     * The activation mileage is kept as text, so callers must parse it before doing any
     * arithmetic, such as comparing it with a later mileage.
     */
    private String initMilesAge; //激活里程
    private String jfcode; //零库存商品编号
    private String milesAgeImg;// 里程视频
    private String finishImg;// 完成视频
    /**
     * drawTimes is a primitive int and starts at 0 until it is set.
     */
    private int drawTimes; //抽奖次数

    public String getInitMilesAge() {
        return initMilesAge;
    }

    public void setInitMilesAge(String initMilesAge) {
        this.initMilesAge = initMilesAge;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public String getMilesAgeImg() {
        return milesAgeImg;
    }

    public void setMilesAgeImg(String milesAgeImg) {
        this.milesAgeImg = milesAgeImg;
    }

    public String getFinishImg() {
        return finishImg;
    }

    public void setFinishImg(String finishImg) {
        this.finishImg = finishImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAcode() {
        return acode;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public int getDrawTimes() {
        return drawTimes;
    }

    public void setDrawTimes(int drawTimes) {
        this.drawTimes = drawTimes;
    }


    /**
     * The String fields are wrapped in single quotes and the two numeric fields are not, so a null
     * String prints as 'null' and a never-set number prints as 0.
     */
    @Override
    public String toString() {
        return "EngineActivateRecordBean{" +
                "createTime=" + createTime +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", acode='" + acode + '\'' +
                ", id='" + id + '\'' +
                ", plateNum='" + plateNum + '\'' +
                ", initMilesAge='" + initMilesAge + '\'' +
                ", jfcode='" + jfcode + '\'' +
                ", milesAgeImg='" + milesAgeImg + '\'' +
                ", finishImg='" + finishImg + '\'' +
                ", drawTimes=" + drawTimes +
                '}';
    }
}

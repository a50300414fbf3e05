/*
 * Serializable record of one maintenance entry: the count, type, time, mileage, two video links,
 * the user id and the merchant name. Every field is a String, so codes, times and mileage keep
 * exactly the text they were given. toString lists all eight fields in single quotes.
 */
package com.rennotia.bean;

import java.io.Serializable;

/***车况保养记录**/
public class EngineMaintainRecordBean implements Serializable {

    private String times;  //保养次数
    /**
     * Because the type id is a String, tests against the two codes in its note must compare text
     * such as "1" and "2", not ints.
     */
    private String upkeepTypeId; //保养类型：1小保养 2大保养
    /**
     * This createTime is text, while EngineActivateRecordBean holds its createTime as a long, so
     * comparing times across the two needs a conversion.
     */
    private String createTime; //保养时间
    private String milesImg;//保养里程视频
    private String userId;//用户id
    private String finishImg;//保养完成视频
    /**
     * Total mileage is also text; arithmetic across records means parsing each value first.
     */
    private String miles; //总里程数
    private String merchantName;//商家名称

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getUpkeepTypeId() {
        return upkeepTypeId;
    }

    public void setUpkeepTypeId(String upkeepTypeId) {
        this.upkeepTypeId = upkeepTypeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMilesImg() {
        return milesImg;
    }

    public void setMilesImg(String milesImg) {
        this.milesImg = milesImg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFinishImg() {
        return finishImg;
    }

    public void setFinishImg(String finishImg) {
        this.finishImg = finishImg;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    @Override
    public String toString() {
        return "EngineMaintainRecordBean{" +
                "times='" + times + '\'' +
                ", upkeepTypeId='" + upkeepTypeId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", milesImg='" + milesImg + '\'' +
                ", userId='" + userId + '\'' +
                ", finishImg='" + finishImg + '\'' +
                ", miles='" + miles + '\'' +
                ", merchantName='" + merchantName + '\'' +
                '}';
    }
}

/*
 * Mutable coupon record: number, validity, name, status and description, plus three image links,
 * one for each usage state. It has plain accessors and no logic, so choosing which image goes with
 * a status is left to the callers.
 */
package com.rennotia.bean;

public class CouponBean {
    private String number;		//编号
    /**
     * The validity period is kept as a String, so whatever date format arrives is stored unparsed
     * and nothing here checks it.
     */
    private String validityTime;	//有效期
    private String name;			//名称
    /**
     * The status is an int, so an unset coupon reads 0. The accessors use the same spelling,
     * getSate and setSate, so the JavaBean property is named sate.
     */
    private int sate;			//状态
    private String rem;			//描述
    private String nouseImg; //未使用图片
    private String outImg;	//已过期图片
    private String useImg; //已用图片

    public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getValidityTime() {
		return validityTime;
	}
	public void setValidityTime(String validityTime) {
		this.validityTime = validityTime;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSate() {
		return sate;
	}
	public void setSate(int sate) {
		this.sate = sate;
	}
	public String getRem() {
        return rem;
    }
    public void setRem(String rem) {
        this.rem = rem;
    }
    public String getNouseImg() {
        return nouseImg;
    }
    public void setNouseImg(String nouseImg) {
        this.nouseImg = nouseImg;
    }
    public String getOutImg() {
        return outImg;
    }
    public void setOutImg(String outImg) {
        this.outImg = outImg;
    }
    public String getUseImg() {
        return useImg;
    }
    public void setUseImg(String useImg) {
        this.useImg = useImg;
    }
}

/*
 * Holds one row of achievement data as five plain string fields, each with a getter and setter; no
 * value is parsed or checked here.
 */
package com.bh.biz.domain;

public class A_AchievementBean {

	String payWay;	// 支付方式
	String numberMoney;	// 交易金额
	String project;	//交易项目
	String Money;	// 项目金额
	String proportion;	//利润

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getNumberMoney() {
		return numberMoney;
	}

	public void setNumberMoney(String numberMoney) {
		this.numberMoney = numberMoney;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		// The field is spelled with a capital M, so it differs from the parameter money and needs
		// no this prefix.
		Money = money;
	}

	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}



}

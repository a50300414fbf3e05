/*
 * Plain holder of an amount label and a gift label. Both start as preset display strings, which
 * the one- and two-argument constructors override.
 */
package com.talletia.business.store.cmoney;

public class CMoneyBean {
	private String money="500.00元";
	private String cmc="赠送50.00元";
	
	public CMoneyBean() {
		super();
	}

	public CMoneyBean(String money) {
		super();
		this.money = money;
	}

	public CMoneyBean(String money, String cmc) {
		super();
		this.money = money;
		this.cmc = cmc;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCmc() {
		return cmc;
	}

	public void setCmc(String cmc) {
		this.cmc = cmc;
	}
	
	

}

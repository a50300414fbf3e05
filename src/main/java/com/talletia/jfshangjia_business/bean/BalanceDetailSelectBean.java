/*
 * Serializable key/value pair for one balance-detail filter option, with plain getters and
 * setters.
 */
package com.talletia.jfshangjia_business.bean;

import java.io.Serializable;

/**
 * 余额明细的筛选词
 */
public class BalanceDetailSelectBean implements Serializable {

	private String value;
	private String key;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}

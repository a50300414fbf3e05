/*
 * Exposes only getters, so both values are fixed by whatever fills the fields and are never
 * changed by this class.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 签约政策：品牌名及其政策页面地址
 */
public class SigningPolicyBean implements Serializable {

	private String brandName;
	private String url;

	public String getBrandName() {
		return brandName;
	}

	public String getUrl() {
		return url;
	}
}

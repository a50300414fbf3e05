/*
 * Serializable holder of four strings, name, signal, brand and key, with plain getters and setters
 * and no checks; unset fields are null.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class BrandListBean implements Serializable {
	private String name;
	/**
	 * Kept as the string given; no format is checked.
	 */
	private String signal;
	private String brand;
	private String key;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSignal() {
		return signal;
	}

	public void setSignal(String signal) {
		this.signal = signal;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}

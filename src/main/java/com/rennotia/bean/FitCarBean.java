/*
 * Serializable pair of strings, brand and car_type; accessor names keep the underscore, as in
 * getCar_type.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class FitCarBean implements Serializable {
	private String brand;
	private String car_type;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}
}

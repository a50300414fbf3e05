/*
 * Serializable holder of five strings, productionPlant, brand, carType, cabriolet and logo, with
 * plain getters and setters and no validation. Fields are null until set. Unrelated to the nested
 * AccessoriesBean.ChildrenBean of the same simple name.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class ChildrenBean implements Serializable {
	private String productionPlant;
	private String brand;
	private String carType;
	private String cabriolet;
	private String logo;

	public String getProductionPlant() {
		return productionPlant;
	}

	public void setProductionPlant(String productionPlant) {
		this.productionPlant = productionPlant;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCabriolet() {
		return cabriolet;
	}

	public void setCabriolet(String cabriolet) {
		this.cabriolet = cabriolet;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}

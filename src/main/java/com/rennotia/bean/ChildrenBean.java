package com.rennotia.bean;

import java.io.Serializable;

public class ChildrenBean implements Serializable {
	private String productionPlant;

	public String getProductionPlant() {
		return productionPlant;
	}

	public void setProductionPlant(String productionPlant) {
		this.productionPlant = productionPlant;
	}
	private String brand;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
	private String carType;

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}
	private String cabriolet;

	public String getCabriolet() {
		return cabriolet;
	}

	public void setCabriolet(String cabriolet) {
		this.cabriolet = cabriolet;
	}
	private String logo;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}

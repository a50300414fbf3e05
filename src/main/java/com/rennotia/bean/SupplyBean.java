package com.rennotia.bean;

import java.io.Serializable;

public class SupplyBean implements Serializable {

	public static class ChildrenBean implements Serializable {
		private String productionPlant;
		private String brand;
		private String carType;
		private String cabriolet;
		private String startEndYear;
		private String modelName;
		private String carId;
		private String mcid;
		private String brandCode;
		private String fullImglogo;
		private String imglogo;
		private String maindata;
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

		public String getStartEndYear() {
			return startEndYear;
		}

		public void setStartEndYear(String startEndYear) {
			this.startEndYear = startEndYear;
		}

		public String getModelName() {
			return modelName;
		}

		public void setModelName(String modelName) {
			this.modelName = modelName;
		}

		public String getCarId() {
			return carId;
		}

		public void setCarId(String carId) {
			this.carId = carId;
		}

		public String getMcid() {
			return mcid;
		}

		public void setMcid(String mcid) {
			this.mcid = mcid;
		}

		public String getBrandCode() {
			return brandCode;
		}

		public void setBrandCode(String brandCode) {
			this.brandCode = brandCode;
		}

		public String getFullImglogo() {
			return fullImglogo;
		}

		public void setFullImglogo(String fullImglogo) {
			this.fullImglogo = fullImglogo;
		}

		public String getImglogo() {
			return imglogo;
		}

		public void setImglogo(String imglogo) {
			this.imglogo = imglogo;
		}

		public String getMaindata() {
			return maindata;
		}

		public void setMaindata(String maindata) {
			this.maindata = maindata;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}
	}
}

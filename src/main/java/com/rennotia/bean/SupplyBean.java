package com.rennotia.bean;

import java.io.Serializable;

public class SupplyBean implements Serializable {

	public static class ChildrenBean implements Serializable {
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
		private String startEndYear;

		public String getStartEndYear() {
			return startEndYear;
		}

		public void setStartEndYear(String startEndYear) {
			this.startEndYear = startEndYear;
		}
		private String modelName;

		public String getModelName() {
			return modelName;
		}

		public void setModelName(String modelName) {
			this.modelName = modelName;
		}
		private String carId;

		public String getCarId() {
			return carId;
		}

		public void setCarId(String carId) {
			this.carId = carId;
		}
		private String mcid;

		public String getMcid() {
			return mcid;
		}

		public void setMcid(String mcid) {
			this.mcid = mcid;
		}
		private String brandCode;

		public String getBrandCode() {
			return brandCode;
		}

		public void setBrandCode(String brandCode) {
			this.brandCode = brandCode;
		}
		private String fullImglogo;

		public String getFullImglogo() {
			return fullImglogo;
		}

		public void setFullImglogo(String fullImglogo) {
			this.fullImglogo = fullImglogo;
		}
		private String imglogo;

		public String getImglogo() {
			return imglogo;
		}

		public void setImglogo(String imglogo) {
			this.imglogo = imglogo;
		}
		private String maindata;

		public String getMaindata() {
			return maindata;
		}

		public void setMaindata(String maindata) {
			this.maindata = maindata;
		}
		private String logo;

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}
}
}

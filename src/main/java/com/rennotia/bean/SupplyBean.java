/*
 * SupplyBean has no fields or methods of its own and only holds a nested ChildrenBean. The nested
 * class names its superclass as com.rennotia.bean.ChildrenBean because, inside SupplyBean, the
 * simple name ChildrenBean resolves to the nested class itself, which cannot be its own
 * superclass. It adds eight string fields on top of the inherited ones: years, model name, car id,
 * mcid, brand code, two logo variants and maindata, each with a plain getter and setter.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class SupplyBean implements Serializable {

	/** 车型：品牌、厂商、车系等在 com.rennotia.bean.ChildrenBean 里 */
	public static class ChildrenBean extends com.rennotia.bean.ChildrenBean {
		private String startEndYear;
		private String modelName;
		private String carId;
		private String mcid;
		private String brandCode;
		private String fullImglogo;
		private String imglogo;
		private String maindata;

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

	}
}

/*
 * Serializable holder of a repair number, state, licence plate, rtime and name, all strings with
 * plain getters and setters.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class WarrantyBean implements Serializable {
	private String repairNumber;
	/**
	 * State is free text with no enforced values, so comparisons against it depend on the exact
	 * strings callers use.
	 */
	private String state;
	private String licensePlate;
	private String rtime;
	private String name;

	public String getRepairNumber() {
		return repairNumber;
	}

	public void setRepairNumber(String repairNumber) {
		this.repairNumber = repairNumber;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public String getRtime() {
		return rtime;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

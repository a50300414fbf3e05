/*
 * Serializable holder of three strings, an id, a state and a refuse reason, with plain getters and
 * setters; state is free text, so no set of allowed values is enforced here.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class SaleReturnHistoryMainBean implements Serializable {
	private String id;
	private String state;
	private String refuseReason;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}
}

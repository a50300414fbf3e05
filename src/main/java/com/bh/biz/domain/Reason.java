/*
 * Wraps one reason string with a getter and a setter and no other logic.
 */
package com.bh.biz.domain;

import java.io.Serializable;

/**
 * 退款或催单原因
 */
public class Reason implements Serializable {

	private String reason;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}

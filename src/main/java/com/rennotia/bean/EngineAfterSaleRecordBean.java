/*
 * One after-sale record row, filled from the list EngineAfterSaleRecordActivity parses out of the
 * response body; getters and setters only.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class EngineAfterSaleRecordBean implements Serializable {
	private String logId;
	private String name;
	private String plateNum;
	/**
	 * A long, so it is 0 when absent.
	 */
	private long createTime;
	/**
	 * Separate from logId, which the detail screen labels as the work-order number.
	 */
	private String id;

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

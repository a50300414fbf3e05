/*
 * Mutable bill summary made of a type label and a total, a debt group and a wx group that each
 * hold a sum, an order count and a type, and an adjustment group. Every value is a String, so
 * amounts and counts stay as text and callers parse them. It can be built empty, with the first
 * eight fields, or with all eleven.
 */
package com.rennotia.bean;

public class MyBillVo {

	private String typelabel;
	private String total;
	private String debtsum;
	private String debtorder;
	private String debttype;
	private String wxsum;
	private String wxorder;
	private String wxtype;
	private String adjustmentTotal;// 调整总金额
	private String adjustmentNum;// 调整个数
	/**
	 * Because the adjustment type is text, the two codes in its note must be compared as "0" and
	 * "1", not as ints.
	 */
	private String adjustmentType;// 调整类型:0应收、1应付

	/**
	 * The no-argument constructor leaves every field null, to be filled later through the setters.
	 */
	public MyBillVo() {
	}

	/**
	 * Sets all eleven fields in declaration order. All eleven parameters are Strings, so two
	 * swapped arguments still compile; keep call sites in this exact order.
	 */
	public MyBillVo(String typelabel, String total, String debtsum,String debtorder, String debttype, String wxsum,String wxorder, String wxtype, String adjustmentTotal,String adjustmentNum, String adjustmentType) {
		super();
		this.typelabel = typelabel;
		this.total = total;
		this.debtsum = debtsum;
		this.debtorder = debtorder;
		this.debttype = debttype;
		this.wxsum = wxsum;
		this.wxorder = wxorder;
		this.wxtype = wxtype;
		this.adjustmentTotal = adjustmentTotal;
		this.adjustmentNum = adjustmentNum;
		this.adjustmentType = adjustmentType;
	}

	/**
	 * Sets only the first eight fields; adjustmentTotal, adjustmentNum and adjustmentType stay
	 * null until their setters run.
	 */
	public MyBillVo(String typelabel, String total, String debtsum,
					String debtorder, String debttype, String wxsum, String wxorder,
					String wxtype) {
		super();
		this.typelabel = typelabel;
		this.total = total;
		this.debtsum = debtsum;
		this.debtorder = debtorder;
		this.debttype = debttype;
		this.wxsum = wxsum;
		this.wxorder = wxorder;
		this.wxtype = wxtype;
	}

	public String getAdjustmentTotal() {
		return adjustmentTotal;
	}

	public void setAdjustmentTotal(String adjustmentTotal) {
		this.adjustmentTotal = adjustmentTotal;
	}

	public String getAdjustmentNum() {
		return adjustmentNum;
	}

	public void setAdjustmentNum(String adjustmentNum) {
		this.adjustmentNum = adjustmentNum;
	}

	public String getAdjustmentType() {
		return adjustmentType;
	}

	public void setAdjustmentType(String adjustmentType) {
		this.adjustmentType = adjustmentType;
	}

	public String getTypelabel() {
		return typelabel;
	}

	public void setTypelabel(String typelabel) {
		this.typelabel = typelabel;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getDebtsum() {
		return debtsum;
	}

	public void setDebtsum(String debtsum) {
		this.debtsum = debtsum;
	}

	public String getDebtorder() {
		return debtorder;
	}

	public void setDebtorder(String debtorder) {
		this.debtorder = debtorder;
	}

	public String getDebttype() {
		return debttype;
	}

	public void setDebttype(String debttype) {
		this.debttype = debttype;
	}

	public String getWxsum() {
		return wxsum;
	}

	public void setWxsum(String wxsum) {
		this.wxsum = wxsum;
	}

	public String getWxorder() {
		return wxorder;
	}

	public void setWxorder(String wxorder) {
		this.wxorder = wxorder;
	}

	public String getWxtype() {
		return wxtype;
	}

	public void setWxtype(String wxtype) {
		this.wxtype = wxtype;
	}

}

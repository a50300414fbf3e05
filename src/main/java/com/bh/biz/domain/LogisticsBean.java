/*
 * Carries one logistics event as a long ctime, a string pay id and an int dispatch type, each with
 * a plain getter and setter. The primitive fields read as 0 when never set.
 */
package com.bh.biz.domain;

public class LogisticsBean {

	
//	"ctime" : 发生类型时间
//	"pay_id" : 支付Id
//	"dispatch_type" : 配送形式
	
	
	private long ctime;
	private String pay_id;
	private int dispatch_type;
	public long getCtime() {
		return ctime;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	public String getPay_id() {
		return pay_id;
	}
	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}
	public int getDispatch_type() {
		return dispatch_type;
	}
	public void setDispatch_type(int dispatch_type) {
		this.dispatch_type = dispatch_type;
	}
	
	
}

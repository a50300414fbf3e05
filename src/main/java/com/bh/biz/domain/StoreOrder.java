/*
 * Carries one takeaway order: title, order number and id, state fields, payment id, money fields,
 * timing, remark, seat number and its OrderDetail lines. Most values are Strings, but card and
 * score_money are floats and sale_type and urgent_time are ints, so those read 0 rather than null
 * when never set. Implementing Serializable covers the detail lines too, since OrderDetail is
 * Serializable, as long as the list's own class is.
 */
package com.bh.biz.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺订单（餐饮外卖）
 */
public class StoreOrder implements Serializable {

	private String title;
	private String pay_id;
	private String delivery_fee;
	/**
	 * These amounts are floats, and binary floating point cannot hold most cent values exactly;
	 * for example, 0.1f is stored as about 0.100000001, so round when displaying or adding them.
	 */
	private float card;
	private float score_money;
	private String order_type;
	private int sale_type;
	private String timeRemark;
	private String totalMoney;
	private String create_time;
	private String order_num;
	private List<OrderDetail> merchantOrderDetail;
	private String remark;
	private String mobile;
	private String id;
	/**
	 * rstate, state and pay_state are three independent fields, and none is derived from another
	 * here.
	 */
	private String rstate;
	private String state;
	private String pay_state;
	private String start_send_time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPay_id() {
		return pay_id;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

	public String getDelivery_fee() {
		return delivery_fee;
	}

	public void setDelivery_fee(String delivery_fee) {
		this.delivery_fee = delivery_fee;
	}

	public float getCard() {
		return card;
	}

	public void setCard(float card) {
		this.card = card;
	}

	public float getScore_money() {
		return score_money;
	}

	public void setScore_money(float score_money) {
		this.score_money = score_money;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public int getSale_type() {
		return sale_type;
	}

	public void setSale_type(int sale_type) {
		this.sale_type = sale_type;
	}

	public String getTimeRemark() {
		return timeRemark;
	}

	public void setTimeRemark(String timeRemark) {
		this.timeRemark = timeRemark;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	/**
	 * The getter returns the stored list itself, so changes a caller makes to it also change this
	 * order.
	 */
	public List<OrderDetail> getMerchantOrderDetail() {
		return merchantOrderDetail;
	}

	public void setMerchantOrderDetail(List<OrderDetail> merchantOrderDetail) {
		this.merchantOrderDetail = merchantOrderDetail;
	}

	public String getRemark() {
		return remark;
	}

	/** 座位号（堂食） */
	private String seat_num;

	/**
	 * Only a getter exists, so seat_num can be filled only from outside this class's methods.
	 */
	public String getSeat_num() {
		return seat_num;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRstate() {
		return rstate;
	}

	public void setRstate(String rstate) {
		this.rstate = rstate;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPay_state() {
		return pay_state;
	}

	public void setPay_state(String pay_state) {
		this.pay_state = pay_state;
	}

	public String getStart_send_time() {
		return start_send_time;
	}

	public void setStart_send_time(String start_send_time) {
		this.start_send_time = start_send_time;
	}

	/** 加急次数/时间标记（催单后列表据此显示"已加急"） */
	private int urgent_time;

	/**
	 * This is a primitive int, so an order whose urgent_time was never set reads 0.
	 */
	public int getUrgent_time() {
		return urgent_time;
	}

	public void setUrgent_time(int urgent_time) {
		this.urgent_time = urgent_time;
	}
}

/*
 * Holds one order's data in plain fields: ids, states, customer, courier, warehouse and supplier
 * details, and its goods lines as ItemDetailModle2 objects, the type ItemAdaper renders. Most
 * getters return the stored value unchanged. The five time getters try to read the stored string
 * as epoch milliseconds and format it with the shared sdf, returning the raw string when parsing
 * fails. The two money getters take doubles in their setters but return strings made by
 * Util.GetPrice.
 */
package com.talletia.business.supplierlist;

import com.bh.biz.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DetailModle {
	private long orderId;//订单id
	private String orderState;//订单状态
	private String orderNum; //订单编号
	private int courierId; //配送员id
	private String courierPhone; //配送员电话
	private String createTime; //订单创建时间
	private String deliveryBeginTime; //配送开始时间
	private String deliveryEndTime; //配送结束时间
	/**
	 * Set as a double but returned by getDeliveryFee as formatted text, so setter and getter types
	 * differ; origin works the same way.
	 */
	private double deliveryFee; 
	private String payState;
	/**
	 * Kept as the raw string, like the other time fields; getCompleteTime formats it only when it
	 * parses as a long.
	 */
	private String completeTime;
	private String merchantName;
	private String payTime;
	private double origin;
	private String payId;
	private String receiverAddress;
	private String receiverDetailAddress;
	private String receiverAddressId;
	private String receiverMobile;
	private String receiverName;
	private int userId;
	private String warehousePhone;
	private int warehouseId;
	/**
	 * The getter returns this same list object, so changes made through it by callers show up
	 * here.
	 */
	private List<ItemDetailModle2> orderDetail;
	//供货商相关
	private int warehouseOrderId;  //供货商订单id
	private String supplyMerchantName; //供货商商家名称
	private String supplyMerchantMobile; //供货商订单电话
	private String supplyMerchantAddress; //供货商订单地址
	/**
	 * transient keeps the formatter out of Java serialization and out of Gson, which skips
	 * transient fields by default. It formats in the device's default time zone.
	 */
	private transient SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	/**
	 * Any exception returns the stored string unchanged. Long.parseLong throws
	 * NumberFormatException for null or for text such as "abc", so null stays null and "abc" stays
	 * "abc".
	 */
	public String getCompleteTime() {
		try {
			long v = Long.parseLong(completeTime);
			return sdf.format(new Date(v));
		} catch (Exception e) {
			return completeTime;
		}
	}
	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}
	/**
	 * Follows the same parse-or-return-raw rule as getCompleteTime.
	 */
	public String getCreateTime() {
		try {
			long v = Long.parseLong(createTime);
			return sdf.format(new Date(v));
		} catch (Exception e) {
			return createTime;
		}
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Follows the same rule; a value already in date text is returned as stored.
	 */
	public String getDeliveryBeginTime() {
		try {
			long v = Long.parseLong(deliveryBeginTime);
			return sdf.format(new Date(v));
		} catch (Exception e) {
			return deliveryBeginTime;
		}
	}
	public void setDeliveryBeginTime(String deliveryBeginTime) {
		this.deliveryBeginTime = deliveryBeginTime;
	}
	public String getDeliveryEndTime() {
		try {
			long v = Long.parseLong(deliveryEndTime);
			return sdf.format(new Date(v));
		} catch (Exception e) {
			return deliveryEndTime;
		}
	}
	public void setDeliveryEndTime(String deliveryEndTime) {
		this.deliveryEndTime = deliveryEndTime;
	}
	/**
	 * Returns Util.GetPrice's text for the stored double, not the number itself.
	 */
	public String getDeliveryFee() {
		return Util.GetPrice(deliveryFee);
	}
	public void setDeliveryFee(double deliveryFee) {
		this.deliveryFee = deliveryFee;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public List<ItemDetailModle2> getOrderDetail() {
		return orderDetail;
	}
	public void setOrderDetail(List<ItemDetailModle2> orderDetail) {
		this.orderDetail = orderDetail;
	}
	/**
	 * A long, unlike the int ids in this class; ItemAdaper also takes the order id as a long.
	 */
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String getOrigin() {
		return Util.GetPrice(origin);
	}
	public void setOrigin(double origin) {
		this.origin = origin;
	}
	public String getPayId() {
		return payId;
	}
	public void setPayId(String payId) {
		this.payId = payId;
	}
	public String getPayState() {
		return payState;
	}
	public void setPayState(String payState) {
		this.payState = payState;
	}
	/**
	 * Follows the same parse-or-return-raw rule as the other time getters.
	 */
	public String getPayTime() {
		try {
			long v = Long.parseLong(payTime);
			return sdf.format(new Date(v));
		} catch (Exception e) {
			return payTime;
		}
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getReceiverAddress() {
		return receiverAddress;
	}
	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}
	public String getReceiverDetailAddress() {
		return receiverDetailAddress;
	}
	public void setReceiverDetailAddress(String receiverDetailAddress) {
		this.receiverDetailAddress = receiverDetailAddress;
	}
	public String getReceiverMobile() {
		return receiverMobile;
	}
	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getWarehousePhone() {
		return warehousePhone;
	}
	public void setWarehousePhone(String warehousePhone) {
		this.warehousePhone = warehousePhone;
	}
	public int getWarehouseId() {
		return warehouseId;
	}
	public void setWarehouseId(int warehouseId) {
		this.warehouseId = warehouseId;
	}
	public int getCourierId() {
		return courierId;
	}
	public void setCourierId(int courierId) {
		this.courierId = courierId;
	}
	public String getCourierPhone() {
		return courierPhone;
	}
	public void setCourierPhone(String courierPhone) {
		this.courierPhone = courierPhone;
	}
	/**
	 * Kept as a string, while userId, courierId and warehouseId are ints.
	 */
	public String getReceiverAddressId() {
		return receiverAddressId;
	}
	public void setReceiverAddressId(String receiverAddressId) {
		this.receiverAddressId = receiverAddressId;
	}
	public String getSupplyMerchantName() {
		return supplyMerchantName;
	}
	public void setSupplyMerchantName(String supplyMerchantName) {
		this.supplyMerchantName = supplyMerchantName;
	}
	/**
	 * An int supplier order id, separate from the long orderId.
	 */
	public int getWarehouseOrderId() {
		return warehouseOrderId;
	}
	public void setWarehouseOrderId(int warehouseOrderId) {
		this.warehouseOrderId = warehouseOrderId;
	}
	public String getSupplyMerchantAddress() {
		return supplyMerchantAddress;
	}
	public void setSupplyMerchantAddress(String supplyMerchantAddress) {
		this.supplyMerchantAddress = supplyMerchantAddress;
	}
	public String getSupplyMerchantMobile() {
		return supplyMerchantMobile;
	}
	public void setSupplyMerchantMobile(String supplyMerchantMobile) {
		this.supplyMerchantMobile = supplyMerchantMobile;
	}
	
	
}

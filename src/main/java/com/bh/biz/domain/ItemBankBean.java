/*
 * Describes one payment channel with its limits, fees and daily settlement window, and builds
 * display text from them. getBlueInfo, getOrderLimit and getTime each build their string on the
 * first call and cache it, so later setter calls do not change what they return. isValid parses
 * the start and end times once into hour and minute fields, then compares them with the current
 * clock on every call.
 */
package com.bh.biz.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

public class ItemBankBean implements Serializable {

	private String id; // 渠道id
	private String payType; // payType
	private String channelName; // 渠道名称
	private String icon; // icon
	private String incomeDate; // 到账时间
	private String incomeDesc; // 到账时间描述
	private String status;//是否文字（高亮）显示
	private String channelDesc; // 费率后面的描述
	private String sortOrder;
	private int channelType; // 渠道类型
	private int channelState; // 渠道状态
	/**
	 * Limits are doubles, but getOrderLimit shows them as whole numbers.
	 */
	private double orderMinLimit; // 最小单笔限额
	private double orderMaxLimit; // 最大单笔限额
	/**
	 * Held as text and parsed with Double.parseDouble in getBlueInfo, so it must be numeric by the
	 * first call.
	 */
	private String transFee; // 交易费用，客户返回给用户多少
	private String channelDeduction; // 通道费率，需要从渠道商那边扣除的费用
	private String agentMaxDeduction; // 提成签名最大值
	private String agentMinDeduction; // 提成签名最小值
	/**
	 * Parsed as a BigDecimal and multiplied by 100 in getBlueInfo, so a fraction such as 0.0038
	 * appears as 0.38.
	 */
	private String merchantMaxDeduction; // 费率展示最大值
	private String merchantMinDeduction; // 费率展示最小值
	private String createTime; // 创建时间
	private String updateTime; // 修改时间
	private String channelColor; // 渠道背景色
	private String alertMsg; // 错误信息
	private String refundIcon; // 类名
	private String backIcon; // 背景类名
	/**
	 * Expected as H:M:S text; getTime cuts the seconds off and isValid reads the first two parts.
	 */
	private String startReachTime; // 开始结算时间
	private String endReachTime; // 结束结算时间
    private String channelTip; //渠道提示
    private int recommend; //是否推荐 0：未推荐 1：推荐
	private int frequently;//常用

	public int getFrequently() {
		return frequently;
	}

	public void setFrequently(int frequently) {
		this.frequently = frequently;
	}

	/**
	 * Builds the rate text from merchantMaxDeduction times 100 at two decimals, then appends
	 * +transFee when the fee is above zero; 0.0038 and 2 give 0.38+2.0, while a fee of 0 gives
	 * just 0.38. A null or non-numeric value in either field throws before anything is cached.
	 */
	public String getBlueInfo() {
		if (blueInfo == null) {
			double trass = Double.parseDouble(getTransFee());
			String hai = "";
			if (trass > 0) {
				// trass is a double, so a fee of 2 is shown as +2.0.
				hai = "+" + trass;
			}
			BigDecimal bd1 = new BigDecimal(getMerchantMaxDeduction());
			bd1 = bd1.multiply(new BigDecimal("100"));
			// RoundingMode.UP rounds away from zero on any dropped digit, so 0.00385 becomes 0.385
			// and then 0.39, not 0.38.
			bd1 = bd1.setScale(2, RoundingMode.UP);
			// BigDecimal keeps trailing zeros at scale 2, so 0.006 gives 0.60, not 0.6.
			blueInfo = bd1 + hai;
		}
		return blueInfo;
	}

	private String blueInfo; // 蓝色字体信息

	/**
	 * Casting each limit to int drops the fraction, so limits of 10.5 and 50000.9 read as
	 * 10元-50000元/笔; later changes to either limit do not alter the cached text.
	 */
	public String getOrderLimit() {
		if (orderLimit == null)
			orderLimit = "限额：" + (int) orderMinLimit + "元-" + (int) orderMaxLimit + "元/笔";
		return orderLimit;
	}

	private String orderLimit;

	/**
	 * Cuts each reach time at its last colon to drop the seconds, so 09:00:00 and 22:30:00 give
	 * 到账时间：09:00-22:30, and a value without a colon is used whole. Both times must be set before
	 * the first call, since a null one throws.
	 */
	public String getTime() {
		if (time == null) {
			String start = "";
			String end = "";
			int index = startReachTime.lastIndexOf(":");
			if (index != -1)
				start = startReachTime.substring(0, index);
			else
				start = startReachTime;
			index = endReachTime.lastIndexOf(":");
			if (index != -1)
				end = endReachTime.substring(0, index);
			else
				end = endReachTime;
			time = "到账时间：" + start + "-" + end;
		}
		return time;
	}

	private String time;

	/**
	 * Returns false when the current hour and minute fall before the start or after the end,
	 * ignoring seconds; for a window of 08:30:00 to 20:00:00, 08:29 fails, 08:30 and 20:00 pass,
	 * and 20:01 fails.
	 */
	public boolean isValid() {
		Calendar ca = Calendar.getInstance();
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int minute = ca.get(Calendar.MINUTE);
		// timeCheck makes the parsing run once per object, so changing startReachTime or
		// endReachTime after the first call has no effect here.
		if (!timeCheck) {
			timeCheck = true;
			s_hour = 0;
			s_minute = 0;
			String[] ts = startReachTime.split(":");
			// Only a value with exactly three parts, such as 08:30:00, is read; 08:30 leaves the
			// bound at 0 and so turns that check off, and a non-numeric part throws
			// NumberFormatException.
			if (ts != null && ts.length == 3) {
				s_hour = Integer.parseInt(ts[0]);
				s_minute = Integer.parseInt(ts[1]);
			}
			e_hour = 0;
			e_minute = 0;
			ts = endReachTime.split(":");
			if (ts != null && ts.length == 3) {
				e_hour = Integer.parseInt(ts[0]);
				e_minute = Integer.parseInt(ts[1]);
			}
		}
		pass = true;
		// A start of "00:00:00" disables that bound, while "00:30:00" is still checked.
		if(s_hour != 0 || s_minute != 0){
			if(hour < s_hour || (hour == s_hour && minute < s_minute)){
				pass = false;
				return pass;
			}
		}
		// The end check is skipped whenever the end hour is 0, so an end of 00:30:00 also turns it
		// off, while the start check above looks at the minute too.
		if(e_hour != 0){
			if(hour > e_hour || (hour == e_hour && minute > e_minute)){
				pass = false;
				return pass;
			}
		}
		return pass;
	}

	boolean timeCheck = false;
	/**
	 * Holds the result of the last isValid call. Each call works it out again from the current
	 * time.
	 */
	boolean pass = true;
	/**
	 * Parsed hour and minute bounds; they stay 0 until isValid first runs, and for any time not in
	 * H:M:S form.
	 */
	int s_hour = 0;
	int s_minute = 0;
	int e_hour = 0;
	int e_minute = 0;

	public String getStartReachTime() {
		return startReachTime;
	}

	/**
	 * Setting this after getTime or isValid has run does not refresh their cached results.
	 */
	public void setStartReachTime(String startReachTime) {
		this.startReachTime = startReachTime;
	}

	public String getEndReachTime() {
		return endReachTime;
	}

	public void setEndReachTime(String endReachTime) {
		this.endReachTime = endReachTime;
	}

	public String getChannelTip() {
		return channelTip;
	}

	public void setChannelTip(String channelTip) {
		this.channelTip = channelTip;
	}

	public int getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getMerchantMinDeduction() {
		return merchantMinDeduction;
	}

	public void setMerchantMinDeduction(String merchantMinDeduction) {
		this.merchantMinDeduction = merchantMinDeduction;
	}

	public String getMerchantMaxDeduction() {
		return merchantMaxDeduction;
	}

	public void setMerchantMaxDeduction(String merchantMaxDeduction) {
		this.merchantMaxDeduction = merchantMaxDeduction;
	}

	public String getAgentMinDeduction() {
		return agentMinDeduction;
	}

	public void setAgentMinDeduction(String agentMinDeduction) {
		this.agentMinDeduction = agentMinDeduction;
	}

	public String getAgentMaxDeduction() {
		return agentMaxDeduction;
	}

	public void setAgentMaxDeduction(String agentMaxDeduction) {
		this.agentMaxDeduction = agentMaxDeduction;
	}

	public String getChannelDeduction() {
		return channelDeduction;
	}

	public void setChannelDeduction(String channelDeduction) {
		this.channelDeduction = channelDeduction;
	}

	public String getTransFee() {
		return transFee;
	}

	public void setTransFee(String transFee) {
		this.transFee = transFee;
	}

	public double getOrderMaxLimit() {
		return orderMaxLimit;
	}

	public void setOrderMaxLimit(double orderMaxLimit) {
		this.orderMaxLimit = orderMaxLimit;
	}

	public double getOrderMinLimit() {
		return orderMinLimit;
	}

	public void setOrderMinLimit(double orderMinLimit) {
		this.orderMinLimit = orderMinLimit;
	}

	public int getChannelState() {
		return channelState;
	}

	public void setChannelState(int channelState) {
		this.channelState = channelState;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getChannelDesc() {
		return channelDesc;
	}

	public void setChannelDesc(String channelDesc) {
		this.channelDesc = channelDesc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIncomeDesc() {
		return incomeDesc;
	}

	public void setIncomeDesc(String incomeDesc) {
		this.incomeDesc = incomeDesc;
	}

	public String getIncomeDate() {
		return incomeDate;
	}

	public void setIncomeDate(String incomeDate) {
		this.incomeDate = incomeDate;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getChannelColor() {
		return channelColor;
	}

	public void setChannelColor(String channelColor) {
		this.channelColor = channelColor;
	}

	public String getAlertMsg() {
		return alertMsg;
	}

	public void setAlertMsg(String alertMsg) {
		this.alertMsg = alertMsg;
	}

	public String getRefundIcon() {
		return refundIcon;
	}

	public void setRefundIcon(String refundIcon) {
		this.refundIcon = refundIcon;
	}

	public String getBackIcon() {
		return backIcon;
	}

	public void setBackIcon(String backIcon) {
		this.backIcon = backIcon;
	}

	/**
	 * Prints the stored fields only; the reach times, channelTip, recommend, frequently and the
	 * cached or parsed values are left out.
	 */
	@Override
	public String toString() {
		return "ItemBankBean{" +
				"id='" + id + '\'' +
				", payType='" + payType + '\'' +
				", channelName='" + channelName + '\'' +
				", icon='" + icon + '\'' +
				", incomeDate='" + incomeDate + '\'' +
				", incomeDesc='" + incomeDesc + '\'' +
				", status='" + status + '\'' +
				", channelDesc='" + channelDesc + '\'' +
				", sortOrder='" + sortOrder + '\'' +
				", channelType='" + channelType + '\'' +
				", channelState='" + channelState + '\'' +
				", orderMinLimit='" + orderMinLimit + '\'' +
				", orderMaxLimit='" + orderMaxLimit + '\'' +
				", transFee='" + transFee + '\'' +
				", channelDeduction='" + channelDeduction + '\'' +
				", agentMaxDeduction='" + agentMaxDeduction + '\'' +
				", agentMinDeduction='" + agentMinDeduction + '\'' +
				", merchantMaxDeduction='" + merchantMaxDeduction + '\'' +
				", merchantMinDeduction='" + merchantMinDeduction + '\'' +
				", createTime='" + createTime + '\'' +
				", updateTime='" + updateTime + '\'' +
				", channelColor='" + channelColor + '\'' +
				", alertMsg='" + alertMsg + '\'' +
				", refundIcon='" + refundIcon + '\'' +
				", backIcon='" + backIcon + '\'' +
				'}';
	}
}

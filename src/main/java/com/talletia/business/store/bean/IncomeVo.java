/*
 * Holds one entry of an income list for display, with its string fields passed through plain
 * getters and setters. A few getters derive display values instead of returning the raw field.
 * getNumber reformats the amount, getPayType turns a payment code into a Chinese label, and
 * getIconType picks a drawable from the payment code and the status. As a Model it reports row
 * kind 1 while TheDayTitle reports 0, so one list can mix both kinds of row.
 */
package com.talletia.business.store.bean;

import com.bh.biz.R;
import com.bh.biz.utils.Util;

import java.io.Serializable;

/**
 * 收入明细对象
 *
 */
public class IncomeVo implements Model, Serializable{
	//主标题(交易名称 订单名称也在此设置)
	private String title;
	//次标题(收入类型)
	private String incomeType;
	//描述(支付方式)
	private String payType;
	//状态
	private Integer status;
	//备注
	private String remark;
	//子备注
	private String subRemark;
	//收退款余额
	private String number;
	//下单时间或者退款时间
	private String createTime;
	//子下单时间或者退款时间(退款时间,扣费详情时间,提现时间)
	private String subCreateTime;
	//收入时间
	private String incomeTime;
	//订单或者退款 单号  提现ID
	private String orderNum;
	//操作员
	private String cashierName;
	
	/**
	 * Plain string field that getIconType does not read; that method derives a drawable id from
	 * payType and status instead.
	 */
	private String icon;

	public String getSubCreateTime() {
		return subCreateTime;
	}

	public void setSubCreateTime(String subCreateTime) {
		this.subCreateTime = subCreateTime;
	}

	public String getCashierName() {
		return cashierName;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIncomeType() {
		return incomeType;
	}

	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}

	/**
	 * 过滤金额格式
	 */
	public String getNumber() {
		// Parses the stored string and formats it through Util.GetPrice. A null or non-numeric
		// number, or any exception thrown while formatting, leaves the fallback "0.00".
		String val = "0.00";
		try {
			val=Util.GetPrice(Double.parseDouble(number));
		} catch (Exception e) {
			
		}
		return val;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIncomeTime() {
		return incomeTime;
	}

	public void setIncomeTime(String incomeTime) {
		this.incomeTime = incomeTime;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Maps the raw payment code to a label by exact, case-sensitive match, so weixinpay and
	 * wft_pay both give the same WeChat label. Codes not in the chain fall through to "其他付款".
	 */
	public String getPayType() {
		if (payType!=null) {
			if (payType.equals("tenpay")) {
				return "财付通";
			} else if(payType.equals("weixinpay")){
				return "微信付款";
			} else if(payType.equals("unionpay")){
				return "银联付款";
			} else if(payType.equals("alipay")){
				return "支付宝付款";
			} else if(payType.equals("merchantpay")){
				return "商家会员付款";
			} else if(payType.equals("balance")){
				return "平台会员付款";
			} else if(payType.equals("wft_pay")){
				return "微信付款";
			} else if(payType.equals("supermarkt_cash")){
				return "现金付款";
			} else if(payType.equals("supermarkt_alibarcode")){
				return "超市扫条形码支付宝付款";
			} else if(payType.equals("supermarkt_wxbarcode")){
				return "超市扫条形码微信付款";
			}
		}else{
			// With no payment code, only an explicit status 0 yields "未结账". This reads the raw
			// field, so a null status gives "其他付款" even though getStatus reports it as 0.
			if (status!=null&&status==0) {
				return "未结账";
			}
		}
		return "其他付款";
	}

	/**
	 * Unboxes status and treats null as 0, so callers cannot tell a missing status from status 0.
	 */
	public int getStatus() {
		return status == null ? 0 : status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSubRemark() {
		return subRemark;
	}

	public void setSubRemark(String subRemark) {
		this.subRemark = subRemark;
	}
	
	/**
	 * Returns a drawable resource id. A missing payType always gives the balance icon. Statuses 0,
	 * 1 and 2 use the normal icon for the code, and any other status, null included, uses the
	 * disabled variant.
	 */
	public int getIconType() {
		if (payType==null) {
			return R.drawable.balance;
		}
		int icon=0;
		if (status!=null&&(status==1||status==2||status==0)) {
			if (payType.equals("tenpay")) {
				icon=R.drawable.balance;
			} else if(payType.equals("weixinpay")){
				icon=R.drawable.wechat_pay;
			} else if(payType.equals("unionpay")){
				icon=R.drawable.balance;
			} else if(payType.equals("alipay")){
				icon=R.drawable.alipay_pay;
			} else if(payType.equals("merchantpay")){
				icon=R.drawable.business_vip_pay;
			} else if(payType.equals("balance")){
				icon=R.drawable.terrace_vip_pay;
			} else if(payType.equals("wft_pay")){
				icon=R.drawable.wechat_pay;
			} else if(payType.equals("supermarkt_cash")){
				icon=R.drawable.money_pay;
			} else if(payType.equals("supermarkt_alibarcode")){
				icon=R.drawable.alipay_pay;
			} else if(payType.equals("supermarkt_wxbarcode")){
				icon=R.drawable.wechat_pay;
			}
		}else{
			if (payType.equals("tenpay")) {
				icon=R.drawable.icon_balance_disabled_pay;
			} else if(payType.equals("weixinpay")){
				icon=R.drawable.iocn_wechat_disabled_pay;
			} else if(payType.equals("unionpay")){
				icon=R.drawable.icon_balance_disabled_pay;
			} else if(payType.equals("alipay")){
				icon=R.drawable.iocn_alipay_disabled_pay;
			} else if(payType.equals("merchantpay")){
				icon=R.drawable.iocn_vip_disabled_pay;
			} else if(payType.equals("balance")){
				icon=R.drawable.iocn_vip_disabled_pay;
			} else if(payType.equals("wft_pay")){
				icon=R.drawable.iocn_wechat_disabled_pay;
			} else if(payType.equals("supermarkt_cash")){
				icon=R.drawable.iocn_money_disabled_pay;
			} else if(payType.equals("supermarkt_alibarcode")){
				icon=R.drawable.iocn_alipay_disabled_pay;
			} else if(payType.equals("supermarkt_wxbarcode")){
				icon=R.drawable.iocn_wechat_disabled_pay;
			}
		}
		// Codes matched by neither chain leave icon at 0 and get balance_pay. For example, payType
		// "cash" with status 1 yields balance_pay, while "alipay" with status 3 yields the
		// disabled alipay icon.
		if (icon==0) {
			icon=R.drawable.balance_pay;
		}
		return icon;
	}

	
	/**
	 * Prints the raw number and payType fields, not the formatted getter results.
	 */
	@Override
	public String toString() {
		return "IncomeVo{" +
				"title='" + title + '\'' +
				", incomeType='" + incomeType + '\'' +
				", payType='" + payType + '\'' +
				", status=" + status +
				", remark='" + remark + '\'' +
				", subRemark='" + subRemark + '\'' +
				", number='" + number + '\'' +
				", createTime='" + createTime + '\'' +
				", subCreateTime='" + subCreateTime + '\'' +
				", incomeTime='" + incomeTime + '\'' +
				", orderNum='" + orderNum + '\'' +
				", cashierName='" + cashierName + '\'' +
				", icon='" + icon + '\'' +
				'}';
	}

	/**
	 * Row kind 1, distinct from the 0 that TheDayTitle reports.
	 */
	@Override
	public int getUiType() {
		return 1;
	}
}

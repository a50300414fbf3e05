/*
 * Shows one invoice record, a BillingRecordBean passed as the "bean" extra. If the extra is
 * absent, the screen closes at once. setInvoiceDetail writes the header fields, then picks a
 * layout by delivery method. Codes 1 to 4 show the newer panel with a delivery label, and anything
 * else shows the older recipient panel. includedOrder opens IncludedOrderActivity for this
 * record's id.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.BillingRecordBean;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.Tool;

public class InvoiceDetailActivity extends BaseActivity{

	//类型
	TextView tv_type_invoice;
	//单位名称
	TextView tv_name_of_unit;
	//公司税号
	TextView tv_unit_tax_number;
	//单位地址
	TextView tv_enterprise_address;
	//单位电话
	TextView tv_enterprise_telephone;
	//开户行
	TextView tv_bank_of_deposit;
	//银行账号
	TextView tv_bank_account_number;
	//开票金额
	TextView tv_invoice_amount;
	//时间
	TextView tv_time_invoice_detail;
	//发票领取人
	TextView tv_collector;
	//领取人联系方式
	TextView tv_contact_information;
	//收件地址
	TextView tv_email_address;
	//联系地址
	TextView tv_address;
	//开票公司抬头
	TextView tv_invoice_company_name;
	//邮寄类型
	TextView tv_delivery_type_invoice_detail;
	//邮箱号
	TextView tv_email_address1;

	//老开具发票
	LinearLayout ll_old_data_invoice_detail;
	//新开具发票
	LinearLayout ll_new_data_invoice_detail;
	//邮寄地址和邮件
	LinearLayout ll_email_invoice_detail;

	/**
	 * Set once in initView; setInvoiceDetail and includedOrder both depend on it being non-null.
	 */
	private BillingRecordBean bean;
    @Override
    public int getContentViewId() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initView() {
		try {
			setBack();
			setColorStatusBar(R.color.app_color, false);
			setTitle("发票详情");
			bean = (BillingRecordBean) getIntent().getSerializableExtra("bean");
			if (bean == null) {
				finish();
				return;
			}
			setInvoiceDetail();
		} catch (Exception e){

		}
	}

	private void setInvoiceDetail() {
		// Every view update is posted to the UI thread, and one failure inside it skips the rest
		// of the updates that follow.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					tv_type_invoice.setText(getInvoiceType(bean.getType()));
					tv_name_of_unit.setText(bean.getName());
					tv_unit_tax_number.setText(bean.getNumber());
					tv_enterprise_address.setText(bean.getAddress());
					tv_enterprise_telephone.setText(bean.getMobile());
					tv_bank_of_deposit.setText(bean.getBankName());
					tv_bank_account_number.setText(bean.getBankNo());
					// The amount is formatted and followed by the yuan sign, e.g. 元 after the
					// formatted money value.
					tv_invoice_amount.setText(StringUtil.getAmountFormat(bean.getMoney()) + "元");
					tv_time_invoice_detail.setText(StringUtil.timeStamp2Date(bean.getCreateTime(), null));
					int deliveryMethod = StringUtil.parseInt(bean.getDeliveryMethod());
					// Each of codes 1 to 4 hides the older panel; only code 1 also shows the email
					// block and fills the email.
					if (deliveryMethod == 1) {
						ll_new_data_invoice_detail.setVisibility(View.VISIBLE);
						ll_old_data_invoice_detail.setVisibility(View.GONE);
						tv_delivery_type_invoice_detail.setText("邮箱交付");
						tv_email_address1.setText(bean.getUserEmail());
						ll_email_invoice_detail.setVisibility(View.VISIBLE);
					} else if (deliveryMethod == 2) {
						ll_new_data_invoice_detail.setVisibility(View.VISIBLE);
						ll_old_data_invoice_detail.setVisibility(View.GONE);
						tv_delivery_type_invoice_detail.setText("二维码交付");
						ll_email_invoice_detail.setVisibility(View.GONE);
					} else if (deliveryMethod == 3) {
						ll_new_data_invoice_detail.setVisibility(View.VISIBLE);
						ll_old_data_invoice_detail.setVisibility(View.GONE);
						tv_delivery_type_invoice_detail.setText("PDF交付");
						ll_email_invoice_detail.setVisibility(View.GONE);
					} else if (deliveryMethod == 4) {
						ll_new_data_invoice_detail.setVisibility(View.VISIBLE);
						ll_old_data_invoice_detail.setVisibility(View.GONE);
						tv_delivery_type_invoice_detail.setText("OFD交付");
						ll_email_invoice_detail.setVisibility(View.GONE);
					} else {
						ll_new_data_invoice_detail.setVisibility(View.GONE);
						ll_old_data_invoice_detail.setVisibility(View.VISIBLE);
						tv_collector.setText(bean.getUserName());
						tv_contact_information.setText(bean.getUserMobile());
						tv_email_address.setText(bean.getUserEmail());
						tv_invoice_company_name.setText(bean.getInvoicingCompanyName());
						String address = bean.getUserAddress();
						// An empty or null address leaves tv_address with whatever text the layout
						// gave it.
						if (!StringUtil.isNullEmpty(address)) {
							tv_address.setText(address);
						}
					}

				} catch (Exception e){

				}

			}
		});
	}

	/**
	 * Maps type codes "1" to "4" to their Chinese invoice names; null or any other code gives an
	 * empty label.
	 */
	private String getInvoiceType(String s) {
		if (s == null) {
			return "";
		}
		switch (s) {
			case "1":
				return "增值税专用纸质发票";
			case "2":
				return "增值税普通纸质发票";
			case "3":
				return "增值税普通电子发票";
			case "4":
				return "增值税专用电子发票";
		}
		return "";
	}

	/**
	 * 所含订单
	 * @param view
	 */
	public void includedOrder(View view){
		// The record's id is sent under the key that IncludedOrderActivity reads as the invoice
		// application id for its query.
		Tool.startActivity(this, IncludedOrderActivity.class, "merchantInvoiceApplyId", bean.getId());
	}
}

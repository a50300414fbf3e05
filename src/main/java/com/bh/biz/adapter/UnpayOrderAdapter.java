/*
 * Lists unpaid store orders, filling each row with totals, discounts, type labels, line items and
 * remark, and wires per-row buttons to dial the customer, cancel the order, convert it to a phone
 * order or open its detail screen. Cancel and convert first ask through a shared tips dialog, then
 * show a shared loading dialog while BaseClient sends the request; on success the order is removed
 * from the list and the adapter refreshed. Each listener keeps the row position it was bound with.
 */
package com.bh.biz.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.order.UnpayOrderDetailActivity;
import com.bh.biz.domain.StoreOrder;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.CustomDialog;
import com.bh.biz.widget.CustomListView;
import com.bh.biz.widget.alertDialog.NiftyDialogBuilder;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 未付款订单列表
 *
 */
public class UnpayOrderAdapter extends BaseGenericAdapter<StoreOrder> {

	/**
	 * Kept as an Activity rather than a plain Context because it supplies the layout inflater and
	 * starts the dial and detail activities.
	 */
	private Activity mContext;
	private BaseClient client;
	private Dialog loadingDialog;
	/**
	 * Holds the most recent confirm dialog so that dialog's own confirm handler can dismiss it.
	 */
	private NiftyDialogBuilder tipsDialog;

	public UnpayOrderAdapter(Activity context, List<StoreOrder> list) {
		super(context,list);
		mContext = context;
		client = new BaseClient();
		// A single loading dialog is built up front and reused for every cancel and convert
		// request.
		loadingDialog = DialogUtil.createLoadingDialog(mContext, "请稍等");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflates against the parent without attaching, so the row's layout params come from
			// the list.
			convertView = mContext.getLayoutInflater().inflate(R.layout.listitem_order_list, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.orderId = (TextView) convertView.findViewById(R.id.orderId);
			holder.orderType = (TextView) convertView.findViewById(R.id.orderType);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.sendtime = (TextView) convertView.findViewById(R.id.sendtime);
			holder.listview = (CustomListView) convertView.findViewById(R.id.listview);
			holder.phone_btn = (Button) convertView.findViewById(R.id.phone_btn);
			holder.btn_left = (Button) convertView.findViewById(R.id.btn_left);
			holder.btn_right = (Button) convertView.findViewById(R.id.btn_right);
			holder.goToDetail = (LinearLayout) convertView.findViewById(R.id.gotoDetail);
			holder.sendMoney = (TextView) convertView.findViewById(R.id.sendMoney);
			holder.card = (TextView) convertView.findViewById(R.id.card);
			holder.score_money = (TextView) convertView.findViewById(R.id.score_money);
			holder.linear_card = (LinearLayout) convertView.findViewById(R.id.linear_card);
			holder.linear_score_money = (LinearLayout) convertView.findViewById(R.id.linear_score_money);
			holder.ll_remark = (LinearLayout) convertView.findViewById(R.id.ll_remark);
			holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StoreOrder order = list.get(position);
		holder.title.setText(order.getTitle());
		holder.tv_state.setText("未付款");
		holder.orderId.setText(order.getPay_id());
		holder.sendMoney.setText("¥" + order.getDelivery_fee());
		// The card and score lines appear only when their amounts are above zero; 0 or less hides
		// the whole line, while a card of 2.5 shows ¥2.5.
		float card = order.getCard();
		float score_money = order.getScore_money();
		if (card > 0) {
			holder.linear_card.setVisibility(View.VISIBLE);
			holder.card.setText("¥" + card);
		} else {
			holder.linear_card.setVisibility(View.GONE);
		}
		if (score_money > 0) {
			holder.linear_score_money.setVisibility(View.VISIBLE);
			holder.score_money.setText("¥" + score_money);
		} else {
			holder.linear_score_money.setVisibility(View.GONE);
		}
		// Order type picks the label: "normal" splits on sale type 1 for delivery, otherwise on
		// merchant source "2" for pickup versus store, and mobile and direct_pay get fixed labels;
		// getOrder_type() must not be null here.
		if (order.getOrder_type().equals("normal")) {
			if (order.getSale_type() == 1) {
				holder.orderType.setText("外卖订单");
				holder.sendtime.setText("   送餐时间："+order.getTimeRemark());
			} else {
				// App.user and its merchant source must be set when a normal non-delivery order is
				// bound.
				if (App.user.getMerchantSource().equals("2")) {
					holder.orderType.setText("自提");
					holder.sendtime.setText("   自提时间："+order.getTimeRemark());
				}else {
					holder.orderType.setText("门店");
					holder.sendtime.setText("   送餐时间："+order.getTimeRemark());
				}
			}
		} else if (order.getOrder_type().equals("mobile")) {
			holder.orderType.setText("电话订单");
		} else if (order.getOrder_type().equals("direct_pay")) {
			holder.orderType.setText("当面付");
		}
		
		// Checked separately after the chain above, so a supermarket order gets its own label and
		// loses the phone button, while every other type shows it.
		if(order.getOrder_type().equals("supermarket")){
			holder.orderType.setText("社区Pad订单");
			holder.phone_btn.setVisibility(View.GONE);
		}else{
			holder.phone_btn.setVisibility(View.VISIBLE);
		}

		holder.money.setText(order.getTotalMoney());
		holder.time.setText(order.getCreate_time());
		// A null or empty order number shows 无.
		if (order.getOrder_num() != null && !"".equals(order.getOrder_num())) {
			holder.number.setText("" + order.getOrder_num());
		} else {
			holder.number.setText("无");
		}

		// Supermarket orders show no action buttons; other orders show only the right-hand cancel
		// button, and the left button is given its convert-to-phone-order look but stays hidden.
		if("supermarket".equals(order.getOrder_type())){
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.GONE);
		}else{
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.VISIBLE);
			holder.btn_left.setText("转电话订单");
			holder.btn_left.setTextColor(mContext.getResources().getColor(R.color.gray));
			holder.btn_left.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_white));
			holder.btn_right.setText("取消订单");
		}


		// A null detail list falls back to an empty one, so the nested list never keeps a recycled
		// row's items.
		if(order.getMerchantOrderDetail()!=null){
			holder.listview.setAdapter(new OrderListListAdapter(context, order.getMerchantOrderDetail()));
		}else{
			holder.listview.setAdapter(new OrderListListAdapter(context, new ArrayList<>()));
		}

		//用户留言
		if (order.getRemark()!=null && !order.getRemark().equals("")) {
			holder.ll_remark.setVisibility(View.VISIBLE);
			holder.tv_remark.setText(order.getRemark());
		} else {
			holder.ll_remark.setVisibility(View.GONE);
		}

		// Listeners are recreated on each bind so they carry this row's current position.
		holder.btn_right.setOnClickListener(new onCancelButtonClick(position));
		holder.btn_left.setOnClickListener(new onTurnOrderButtonClick(position));
		holder.phone_btn.setOnClickListener(new onPhoneButtonClick(position));
		holder.goToDetail.setOnClickListener(new onDetailClick(position));

		return convertView;
	}

	private class onPhoneButtonClick implements View.OnClickListener {

		private int pos;

		public onPhoneButtonClick(int position) {
			this.pos = position;
		}

		@Override
		public void onClick(View v) {
			// Rejects null, empty and the literal text "null" before offering to dial.
			final String mobile = list.get(pos).getMobile();
			if (mobile != null && !mobile.equals("") && !mobile.equals("null")) {
				tipsDialog = CustomDialog.tipsDialog(mContext, "确定要拨打电话吗？\n" + mobile, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						tipsDialog.dismiss();
						// Opens the dialer with the number filled in rather than placing the call,
						// and reads the mobile from the list again at confirm time.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(pos).getMobile()));
						mContext.startActivity(intent);
					}
				});
			} else {
				Toast.makeText(mContext, "电话信息错误", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class onCancelButtonClick implements View.OnClickListener {

		public onCancelButtonClick(int position) {
			// pos is the index at bind time; notifyDataSetChanged after a removal rebinds the rows
			// and so hands them new positions.
			this.pos = position;
		}

		private int pos;

		@Override
		public void onClick(View arg0) {
			// Nothing is sent until the user confirms in the tips dialog.
			tipsDialog = CustomDialog.tipsDialog(mContext, "确定取消吗？", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					tipsDialog.dismiss();
					loadingDialog.show();
					BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
					// Sends the order id together with the "cancelUnpayOrder" action name.
					params.put("order_id", list.get(pos).getId());
					params.put("ids", "cancelUnpayOrder");
					client.httpRequest(mContext, "http://203.0.113.1:8600/controller.do?execute", params, new Response() {
						@Override
						public void onSuccess(Object obj) {
							loadingDialog.dismiss();
							// On success the order is dropped locally and the list redrawn,
							// without reloading it from the server.
							list.remove(pos);
							notifyDataSetChanged();
							Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// On failure the list is left as it was and only a toast is shown.
							loadingDialog.dismiss();
							Toast.makeText(mContext, "取消异常", Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
		}
	}

	private class onTurnOrderButtonClick implements View.OnClickListener {

		public onTurnOrderButtonClick(int position) {
			this.pos = position;
		}

		private int pos;

		@Override
		public void onClick(View arg0) {
			tipsDialog = CustomDialog.tipsDialog(mContext, "确定转为电话订单吗？", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					tipsDialog.dismiss();
					loadingDialog.show();
					BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
					params.put("orderId", list.get(pos).getId());
					// Posts the order id as "orderId"; on success the order is removed and the
					// list refreshed, the same as for a cancel.
					client.httpRequest(mContext, "http://203.0.113.1:8600/ci/orderController.do?updateOrderByPhoneOrder", params, new Response() {
						@Override
						public void onSuccess(Object obj) {
							loadingDialog.dismiss();
							list.remove(pos);
							notifyDataSetChanged();
							Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							loadingDialog.dismiss();
							Toast.makeText(mContext, "转单异常", Toast.LENGTH_SHORT).show();
						}
					});

				}
			});

		}
	}

	private class onDetailClick implements  View.OnClickListener{
		private int pos;
		public onDetailClick(int position) {
			this.pos = position;
		}
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(mContext, UnpayOrderDetailActivity.class);
			// getId() must parse as an int, or Integer.parseInt throws NumberFormatException when
			// the row is tapped.
			intent.putExtra("orderid", Integer.parseInt(list.get(pos).getId()));
			intent.putExtra("payid", list.get(pos).getPay_id());
			intent.putExtra("mobile", list.get(pos).getMobile());
			mContext.startActivity(intent);
		}
	}

	private class ViewHolder {
		private TextView orderId, money, number, time, title, sendtime, orderType, tv_state, sendMoney, card, score_money, tv_remark;
		private CustomListView listview;
		private LinearLayout linear_card, linear_score_money, ll_remark;
		private Button phone_btn, btn_left, btn_right;
		private LinearLayout goToDetail;

	}

}

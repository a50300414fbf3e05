/*
 * Binds a list of products to rows that show image, name, price and listing status, each with a
 * hidden action panel. Each bind attaches fresh OnItemClickListeners that carry the row's holder
 * and bean. Tapping the row either opens the inventory screen (when flag is 4) or toggles the
 * action panel. The panel's buttons open the edit screen, toggle the listing status, or ask for
 * confirmation before deleting. A status change updates the adapter's own list once the server
 * confirms it. A delete leaves the list untouched and instead runs the Runnable given through
 * setDelRunnable, so the owner can reload.
 */
package com.talletia.business.merchant.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.bh.biz.widget.RoundedImageView;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAdapter extends BaseGenericAdapter<ProductBean> {

	/**
	 * Screen mode passed in by the owner. The value 4 makes row taps open InventoryGoodsActivity,
	 * and the value is also forwarded to the edit screen as intoFlag.
	 */
	private int flag;
	/**
	 * Run after a successful delete. When it is null, the delete only shows the server's toast.
	 */
	private Runnable del_runnable = null;
	/**
	 * Kept so the delete callback can dismiss the confirmation dialog that DialogTip opened.
	 */
	private Dialog tipsDialog;
	private BaseClient client = new BaseClient();

	public GoodsAdapter(Context context, List<ProductBean> list, int flag) {
		super(context, list);
		this.flag = flag;
	}

	public void setDelRunnable(Runnable del_runnable) {
		this.del_runnable = del_runnable;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A new row is inflated and its views are cached in the tag. A recycled row reuses the
		// cached holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_goods, null);

			holder = new ViewHolder();
			holder.iv_menuImg = (RoundedImageView) convertView.findViewById(R.id.iv_menuImg);
			holder.tv_menuName = (TextView) convertView.findViewById(R.id.tv_menuName);
			holder.tv_menuPrice = (TextView) convertView.findViewById(R.id.tv_menuPrice);
			holder.ll_setting = (LinearLayout) convertView.findViewById(R.id.ll_setting);
			holder.tv_menuStatus = (TextView) convertView.findViewById(R.id.tv_menuStatus);
			holder.tv_updateMenuStatus = (TextView) convertView.findViewById(R.id.tv_updateMenuStatus);
			holder.tv_menuDetails = (TextView) convertView.findViewById(R.id.tv_menuDetails);
			holder.tv_deleteMenu = (TextView) convertView.findViewById(R.id.tv_deleteMenu);
			holder.ll_visibility = (LinearLayout) convertView.findViewById(R.id.ll_visibility);
			holder.adapter_goods_list_item_lly = (LinearLayout) convertView.findViewById(R.id.adapter_goods_list_item_lly);
			holder.img_entry = (ImageView) convertView.findViewById(R.id.img_entry);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final ProductBean pb = list.get(position);

		ImageLoaders.display(context, holder.iv_menuImg, pb.getMenuImg(), R.drawable.product_menu);
		if (!TextUtils.isEmpty(pb.getName())) {

			holder.tv_menuName.setText(pb.getName());
		} else {

			holder.tv_menuName.setText("");
		}
		// An empty or missing price is shown as ¥0 rather than as a bare currency sign.
		if (!TextUtils.isEmpty(pb.getPrice())) {
			holder.tv_menuPrice.setText("¥" + pb.getPrice());
		} else {
			holder.tv_menuPrice.setText("¥0");
		}

		// Only "Y" and "N" are handled. Any other value leaves the status text, colour and arrow
		// as the recycled row last had them.
		if (pb.getDisplay().equals("Y")) {
			holder.tv_menuStatus.setText("已上架");
			holder.tv_menuStatus.setTextColor(context.getResources().getColor(R.color.blue_color));
			holder.tv_updateMenuStatus.setText("下架");
			holder.img_entry.setBackgroundResource(R.drawable.bth__unwind_blue);

		} else if (pb.getDisplay().equals("N")) {
			holder.tv_menuStatus.setText("已下架");
			holder.tv_menuStatus.setTextColor(context.getResources().getColor(R.color.gray));
			holder.tv_updateMenuStatus.setText("上架");
			holder.img_entry.setBackgroundResource(R.drawable.bth__unwind_gray);
		}

		// Collapsed on every bind so that a recycled row does not show another product's expanded
		// panel.
		holder.ll_setting.setVisibility(View.GONE);
		holder.adapter_goods_list_item_lly.setOnClickListener(new OnItemClickListeners(holder, pb));
		holder.tv_menuDetails.setOnClickListener(new OnItemClickListeners(holder, pb));
		// The status and delete listeners carry the position, which updateMenuStatusFunction uses
		// to read and update the list item.
		holder.tv_updateMenuStatus.setOnClickListener(new OnItemClickListeners(holder, pb, position));
		holder.tv_deleteMenu.setOnClickListener(new OnItemClickListeners(holder, pb, position));

		return convertView;

	}

	/**
	 * One class serves all four clickable views. onClick tells them apart by comparing the clicked
	 * view with the holder's fields, so each instance must be built with the holder of the row it
	 * is attached to.
	 */
	public class OnItemClickListeners implements View.OnClickListener {

		private ViewHolder holder;
		private ProductBean bean;
		private int position;

		public OnItemClickListeners(ViewHolder holder, ProductBean bean) {
			this.holder = holder;
			this.bean = bean;
		}

		public OnItemClickListeners(ViewHolder holder, ProductBean bean, int position) {
			this.holder = holder;
			this.bean = bean;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			if (view == holder.adapter_goods_list_item_lly) {
				if (flag == 4) {

					context.startActivity(new Intent().setClass(context, InventoryGoodsActivity.class).putExtra("bean", bean));
				} else {
					if (holder.ll_setting.getVisibility() == View.GONE) {

						holder.ll_setting.setVisibility(View.VISIBLE);
					} else {
						holder.ll_setting.setVisibility(View.GONE);
					}
				}

			} else if (view == holder.tv_updateMenuStatus) {

				updateMenuStatusFunction(bean.getMenuId() + "", position);
			} else if (view == holder.tv_menuDetails) {

				Intent intent = new Intent(context, AddOrEditGoodsActivity.class);
				intent.putExtra("editPb", bean);
				intent.putExtra("intoFlag", flag);
				context.startActivity(intent);
			} else if (view == holder.tv_deleteMenu) {

				// Deletion goes through a confirmation dialog, and the request is sent only when
				// its confirm button is clicked.
				DialogTip("您要删除该菜品吗？", "" + bean.getMenuId(), position);
			}
		}
	}

	public void DialogTip(String tips, final String id, final int position) {
		this.tipsDialog = CustomDialog.tipsDialog(this.context, tips, new View.OnClickListener() {
			public void onClick(View v) {
				GoodsAdapter.this.deleteMenu(id, position);
			}
		});
	}

	/**
	 * Sends the delete as a JSON string in the data parameter of the create-or-update endpoint,
	 * with instockType 4 alongside the menu and merchant ids. The position is not used here; the
	 * list is refreshed only through del_runnable.
	 */
	public void deleteMenu(String menuId, final int position) {

		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		JsonObject jo = new JsonObject();
		jo.addProperty("instockType", 4);
		jo.addProperty("menuId", menuId);
		jo.addProperty("merchantId", App.getMerchantId());
		params.put("data", jo.toString());

		client.httpRequest(context, "http://203.0.113.10:8604/menuController.do?createOrUpdateMenu", params,
				new Response() {

					@Override
					public void onSuccess(Object result) {
						// The dialog is dismissed as soon as a reply arrives, before parsing, so
						// it closes on both success and rejection.
						GoodsAdapter.this.tipsDialog.dismiss();
						try {
							JSONObject jo = new JSONObject(result.toString());
							if (jo.optBoolean("success")) {

								ToastUtil.showToast(GoodsAdapter.this.context, jo.optString("msg"));
								if (GoodsAdapter.this.del_runnable != null) {
									GoodsAdapter.this.del_runnable.run();
								}
							} else {
								ToastUtil.showToast(GoodsAdapter.this.context, jo.optString("msg"));
							}

						} catch (JSONException e) {
							ToastManager.makeToast(context, "操作失败");
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException ex, String msg) {
						// Shows the transport message when there is one, and otherwise a generic
						// failure toast.
						if (msg != null) {

							ToastManager.makeToast(context, msg);
						} else {

							ToastManager.makeToast(context, "删除失败");
						}
					}
				});
		
	}
	
	/**
	 * 修改菜品状态的动态
	 */
		public void updateMenuStatusFunction(String menuId,final int position){
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		// Computes the opposite status from the current item: "Y" in any case becomes "N", and
		// anything else becomes "Y". For example, a current "y" sends "N".
		String display = list.get(position).getDisplay();
		if (display.equalsIgnoreCase("Y")) {	
			display = "N";		
		}else {
			display = "Y";
		}
		params.put("display", display);
		params.put("menuId", menuId );
		params.put("merchantId", App.getMerchantId());
		// Final copy so that the callback can write the same value back to the list.
		final String displayValue=display;
		client.httpRequest(context, "http://203.0.113.10:8604/menuController.do?updateDisplayStatus", params,
				new Response() {

					@Override
					public void onSuccess(Object result) {
						try {
							JSONObject jo = new JSONObject(result.toString());
							// getBoolean and getString throw when a field is missing, which lands
							// in the catch and shows the failure toast instead.
							if (jo.getBoolean("success")) {

								ToastManager.makeToast(context, jo.getString("msg"));

								// The local item changes only after the server confirms.
								// notifyDataSetChanged then redraws the row with the new labels.
								list.get(position).setDisplay(displayValue);
								notifyDataSetChanged();

							} else {
								ToastUtil.showToast(context, jo.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showToast(context, "操作失败");
						}
					}

					@Override
					public void onFailure(HttpException ex, String msg){
						ToastUtil.showToast(context, "网络异常");
					}
				});
	
	}

	/**
	 * Caches a row's views so that getView and the listeners avoid repeated findViewById lookups.
	 */
	public class ViewHolder {

		private RoundedImageView iv_menuImg;
		private TextView tv_menuName;
		private TextView tv_menuPrice;
		private LinearLayout ll_setting;
		private TextView tv_menuStatus, tv_updateMenuStatus, tv_menuDetails, tv_deleteMenu;
		private LinearLayout ll_visibility;
		private LinearLayout adapter_goods_list_item_lly;
		private ImageView img_entry;

	}
}

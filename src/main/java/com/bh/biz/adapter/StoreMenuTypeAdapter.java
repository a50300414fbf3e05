/*
 * Shows a list of StoreMenuTypeBean goods categories and turns taps on a row into navigation, a
 * settings toggle or a delete request. getView reuses a ViewHolder kept in the row's tag, hides
 * the settings panel and attaches OnItemClickListeners objects that carry the row's holder, bean
 * and position to five child views. A delete tap goes through DialogTip, which stores the dialog
 * in tipsDialog; its confirm button calls deleteMenuType. That request's callbacks later dismiss
 * the dialog and, on success, remove the row at the captured index and refresh. tipsDialog is one
 * shared field, so callbacks act on the dialog from the latest DialogTip call.
 */
package com.bh.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.merchant.goods.GoodsTypeDetailsActivity;
import com.talletia.waimai_businesss.activity.menu.AddMenuTypeActivity;
import com.talletia.waimai_businesss.activity.menu.StoreMenuTypeDetailsActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.StoreMenuTypeBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreMenuTypeAdapter extends BaseGenericAdapter {

	/**
	 * One client is reused for every delete request made by this adapter.
	 */
	private BaseClient client = new BaseClient();
	private Context context;
	/**
	 * Same list reference handed to the superclass constructor; deleteMenuType removes the deleted
	 * row from it by index.
	 */
	private List list;
	/**
	 * Assigned by DialogTip and read by both delete callbacks to close the confirmation dialog.
	 */
	private Dialog tipsDialog;
	/**
	 * Caches the child views of one inflated row so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView tv_storeMenuName;// 商品类别名称
		private TextView tv_storeMenuCount;// 商品类别内商品的总数
		private LinearLayout ll_storeMenuCount;// 商品类别内商品数
		private TextView tv_updateMenuName;// 修改商品类别名
		private TextView tv_deleteMenu;// 删除商品分类
		private LinearLayout ll_setting;// 设置
		private TextView tv_menuDetails;// 分类详情
	}

	/**
	 * getView attaches a new instance to each clickable child on every bind; onClick finds which
	 * child was tapped by comparing references with the holder's views.
	 */
	public class OnItemClickListeners implements View.OnClickListener {

		private ViewHolder holder;
		private StoreMenuTypeBean bean;
		/**
		 * Position at bind time; a successful delete uses it as the index to remove from list.
		 */
		private int postion;// 对象所在集合中的位置

		public OnItemClickListeners(ViewHolder holder, StoreMenuTypeBean bean,
				int postion) {

			this.holder = holder;
			this.bean = bean;
			this.postion = postion;// 获取对象的所在集合中的位置

		}

		@Override
		public void onClick(View v) {
			// The count area behaves in two ways: when the merchant source is "2" it logs an
			// analytics event and opens the category details screen, otherwise it toggles the
			// settings panel.
			if (v == holder.ll_storeMenuCount) {// 点击商品类别数显示设置
				if(App.user.getMerchantSource().equals("2")){
					MobclickAgent.onEvent(context, "item_itemlist");
				Intent intent = new Intent(context,
						StoreMenuTypeDetailsActivity.class);
				intent.putExtra("storeMenuName", bean.getName());
				intent.putExtra("typeId", bean.getId());
				context.startActivity(intent);
				}else{
					// This flips the panel between shown and hidden.
					if(holder.ll_setting.getVisibility() == View.GONE){
						holder.ll_setting.setVisibility(View.VISIBLE);
					}else{
						holder.ll_setting.setVisibility(View.GONE);
					}
				}
			} else if (v == holder.tv_updateMenuName) {// 修改分类名称
				// Editing opens the add screen with the current name, lunch-box cost and id as
				// extras.
				Intent intent = new Intent(context, AddMenuTypeActivity.class);
				intent.putExtra("menuName", bean.getName());
				intent.putExtra("money", bean.getCost_lunch_box());
				intent.putExtra("typeId", bean.getId());
				context.startActivity(intent);
			} else if (v == holder.tv_deleteMenu) {// 删除商品分类
				// Nothing is deleted here; a confirmation dialog opens first, and the item count
				// is carried along so the request can send it as countSum.
				DialogTip("您要删除该商品分类吗？", bean.getId(), bean.getCount_sum(),
						postion);
			} else if (v == holder.tv_menuDetails){//分类详情
				Intent intent = new Intent(context, StoreMenuTypeDetailsActivity.class);
				intent.putExtra("storeMenuName", bean.getName());
				intent.putExtra("typeId", bean.getId());
				context.startActivity(intent);
			} else if (holder.tv_storeMenuName == v) {
				Intent intent = new Intent(context,
						GoodsTypeDetailsActivity.class);
				intent.putExtra("storeMenuName", bean.getName());
				intent.putExtra("typeId", bean.getId());
				context.startActivity(intent);
			}
		}

	}

	public StoreMenuTypeAdapter(final Context context, List list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a new row is inflated and searched for views; a recycled row brings its holder back
		// through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_lv_store_menu_type_item, null);
			holder = new ViewHolder();
			holder.tv_storeMenuName = (TextView) convertView
					.findViewById(R.id.tv_storeMenuName);// 商品分类名称
			holder.tv_storeMenuCount = (TextView) convertView
					.findViewById(R.id.tv_storeMenuCount);// 商品计数
			holder.ll_storeMenuCount = (LinearLayout) convertView
					.findViewById(R.id.ll_storeMenuCount);
			holder.ll_setting = (LinearLayout) convertView.findViewById(R.id.ll_setting);//设置
			holder.tv_updateMenuName = (TextView) convertView
					.findViewById(R.id.tv_updateMenuName);// 修改商品名称
			holder.tv_deleteMenu = (TextView) convertView
					.findViewById(R.id.tv_deleteMenu);// 删除商品分类
			holder.tv_menuDetails =  (TextView) convertView.findViewById(R.id.tv_menuDetails);	//分类详情
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cast requires every list element to be a StoreMenuTypeBean.
		StoreMenuTypeBean bean = (StoreMenuTypeBean) list.get(position);
		holder.tv_storeMenuName.setText(bean.getName());
		// The count is shown with a fixed suffix, so a count_sum of 5 becomes "5个商品".
		holder.tv_storeMenuCount.setText(bean.getCount_sum() + "个商品");
		// Reset on every bind so a panel opened on one row does not stay open when its view is
		// recycled for another row.
		holder.ll_setting.setVisibility(View.GONE);
		// New listeners replace those from the row this view showed before, so taps always act on
		// the current bean and position.
		holder.ll_storeMenuCount.setOnClickListener(new OnItemClickListeners(holder, bean, position));
		holder.tv_updateMenuName.setOnClickListener(new OnItemClickListeners(holder, bean, position));
		holder.tv_deleteMenu.setOnClickListener(new OnItemClickListeners(holder, bean, position));
		holder.tv_menuDetails.setOnClickListener(new OnItemClickListeners(holder, bean, position));
		holder.tv_storeMenuName.setOnClickListener(new OnItemClickListeners(holder, bean, position));
		return convertView;
	}

	/**
	 * 删除该商品分类
	 * 
	 * @param typeId
	 * @param countSum
	 */
	public void deleteMenuType(String typeId, String countSum, int postion) {
		// The request carries the merchant id and source from App.user plus the category id and
		// its item count.
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		params.put("merchantSource", App.user.getMerchantSource());
		params.put("id", typeId);
		params.put("countSum", countSum);

		// Copied into a final local so the anonymous callback can use it after this method
		// returns.
		final int index = postion;
		client.httpRequest(context, "http://203.0.113.1:8600/ci/offerClassify.do?deleteDishes", params,
				new Response() {
					@Override
					public void onSuccess(Object t) {
						try {
							JSONObject json = new JSONObject(t.toString());
							// Only a true "success" flag removes the row; a false flag closes the
							// dialog and shows the server message. An unparsable body changes
							// nothing.
							if (json.optBoolean("success")) {
								tipsDialog.dismiss();
								ToastManager.makeToast(context,
										json.optString("msg"));
								// Removes by the position captured at bind time: deleting the row
								// shown at position 2 removes list element 2, and
								// notifyDataSetChanged then redraws the rows.
								list.remove(index);
								notifyDataSetChanged();
							} else {
								tipsDialog.dismiss();
								ToastManager.makeToast(context,
										json.optString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String str) {
						// The null check lets the failure path run even if no dialog was ever
						// created.
						if (tipsDialog != null) {
							tipsDialog.dismiss();
						}
						// When no exception object is given, the server's text str is shown;
						// otherwise a fixed "delete failed" message appears.
						ToastManager.makeToast(context, e == null ? str : "删除失败");
					}

				});

	}

	public void DialogTip(final String msg, final String id, final String count,
			final int postion) {
		
		// The confirm listener only starts the request with the values captured here; the returned
		// dialog is kept so the request callbacks can dismiss it.
		tipsDialog = CustomDialog.tipsDialog(context, msg, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				deleteMenuType(id, count, postion);
				
			}
		});

	}
}

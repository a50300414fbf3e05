/*
 * Binds a list of supply items to rows and keeps a shared cart bar showing totals read from the
 * static ShopCart. The constructor wires the cart bar, and getView fills each row from the item
 * and its cart entry. Each row can expand a list of fitting cars, which is fetched per item code
 * and cached inside the row's holder. Row clicks go to the holder, while quantities typed in the
 * count dialog come back through onClickNum for the holder last recorded in click_holder.
 * Cart-changing paths call notifyDataSetChanged, which rebinds rows and rewrites the cart bar.
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.util.BuyCountInputDialog;
import com.talletia.business.util.NumInputView;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ViewUtil;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.bean.FitAutoBean;
import com.rennotia.bean.FitAutoItemBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.liushui.textstyleplus.StyleBuilder;

/**
 * Acts as the count dialog's NumInputListener, so typed quantities and the over-limit signal come
 * back to this adapter.
 */
public class SupplyItemAdapter1 extends BaseGenericAdapter<SupplyItem> implements
		NumInputView.NumInputListener {
	/**
	 * Cart bar labels, written from ShopCart totals by both the constructor and
	 * notifyDataSetChanged.
	 */
	private TextView shopCartCountTxt;
	private TextView shopCartPriceTxt;
	private BuyCountInputDialog buyCountInputDialog;

	private FrameLayout anilayout;
	private View shopcart_okBtn;
	private TextView shopcart_okBtn_txt;
	private ImageView buyImg;
	private View shopcart_myorders;
	private int type;
	/**
	 * Optional analytics labels; when null, the matching event is sent without a label.
	 */
	public String selectOkEventName;
	public String itemDetailsEventName;
    private float cartTopHeight;

	/**
	 * cartView must contain the shopcart_* ids looked up below, and context must be an Activity
	 * because the cart bar click casts it to one.
	 */
	public SupplyItemAdapter1(final Context context, List<SupplyItem> list,
							  View cartView, FrameLayout anilayout, float cartTopHeight) {
		super(context, list);
		buyCountInputDialog = new BuyCountInputDialog(context, this, 4);

		shopCartCountTxt = ViewUtil.findViewById(cartView,
				R.id.shopcart_allcount);
		shopCartPriceTxt = ViewUtil
				.findViewById(cartView, R.id.shopcart_allprice);
		this.anilayout = anilayout;
		shopcart_myorders = ViewUtil.findViewById(cartView,
				R.id.shopcart_myorders);
		shopcart_okBtn = ViewUtil.findViewById(cartView,
				R.id.shopcart_okBtn);
		shopcart_okBtn_txt = ViewUtil.findViewById(cartView,
				R.id.shopcart_okBtn_txt);

		this.type = type;
		this.cartTopHeight=cartTopHeight;
		cartView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty cart ignores the click, so the cart screen never opens with
						// nothing in it.
						if (ShopCart.getCartCount() < 1) {
							return;
						}

						if (selectOkEventName == null) {
							MobclickAgent.onEvent(context,
									"supply_item_select_ok");
						} else {
							MobclickAgent.onEvent(context,
									"supply_item_select_ok", selectOkEventName);
						}

						Intent intent = new Intent(context,
								ShopCartActivity2.class);
						// Maps type 1 to extra value 3 and every other type to 0.
						intent.putExtra("type", type == 1 ? 3 : 0);
						((Activity) context).startActivity(intent);
					}
				});

		// Same totals logic as notifyDataSetChanged, so the bar is right before the first refresh.
		if (ShopCart.getCartCount() > 0) {
			shopCartCountTxt.setText("共" + ShopCart.getCartCount() + "件");
			shopCartPriceTxt.setText("¥ " + ShopCart.getCartPrice());
		} else {
			shopCartCountTxt.setText("共0件");
			shopCartPriceTxt.setText("¥ 0");
		}

		if (ShopCart.getCartCount() > 0) {
			shopcart_okBtn.setBackgroundColor(context.getResources().getColor(
					R.color.blue_color));
		} else {
			shopcart_okBtn.setBackgroundColor(context.getResources().getColor(
					R.color.line_color));
		}

		shopcart_myorders.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								SupplyOrderListActivity.class);
						context.startActivity(intent);
					}
				});
	}

	/**
	 * Hook supplied by the owner; del runs it through clearAllDatas once the cart count drops
	 * below 1.
	 */
	public Runnable clear_runnable;

	public void clearAllDatas() {
		if (clear_runnable != null) {
			clear_runnable.run();
		}
	}

	public Runnable selectall_runnable;

	/**
	 * Rows are rebound first, then totals are read fresh; e.g. count 3 and price "12.50" give
	 * "共3件" and "¥ 12.50", while count 0 always shows "共0件" and "¥ 0" and greys the button.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		int count = ShopCart.getCartCount();
		String price = ShopCart.getCartPrice();
		if (count > 0) {
			shopCartCountTxt.setText("共" + count + "件");
			shopCartPriceTxt.setText("¥ " + price);
			shopcart_okBtn.setBackgroundColor(context.getResources().getColor(
					R.color.blue_color));
		} else {
			shopCartCountTxt.setText("共0件");
			shopCartPriceTxt.setText("¥ 0");
			shopcart_okBtn.setBackgroundColor(context.getResources().getColor(
					R.color.line_color));
		}
	}

	@Override
	public View getView(final int posit, View convertView, final ViewGroup parent) {
		// The cart entry is looked up on every bind, because a recycled holder may have last shown
		// a different item.
		final SupplyItem item = list.get(posit);
		ShopCart.ShopCartItem shopCartItem = ShopCart
				.getCartItemBySupplyItem(item);

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_supply_item1_old,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The holder's click handling acts on whatever it currently shows, so these three
		// references must be reassigned on each bind.
		holder.adapter = this;
		holder.supplyItem = item;
		holder.shopCartItem = shopCartItem;

		// sb is one buffer shared by all rows, so it is emptied before each name is built.
		sb.delete(0, sb.length());
		// HTML collapses runs of plain spaces, so this branch pads with &nbsp; while the
		// plain-text branch below uses ordinary spaces. Each visible badge (txt_salet,
		// txt_salet_a, txt_salet_b) adds seven, so the name starts after the badges. With minSales
		// 5 and unit "箱" the name ends with a small gray "(5箱起购)".
		if (item.getMinSales() > 1) {
			sb.append("<html><font color=black>");
			if (item.isNewItemBool()) {
				holder.txt_salet.setVisibility(View.VISIBLE);
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			} else {
				holder.txt_salet.setVisibility(View.GONE);
			}
			if (item.isTeItemBool()) {
				holder.txt_salet_a.setVisibility(View.VISIBLE);
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			} else {
				holder.txt_salet_a.setVisibility(View.GONE);
			}
			if (item.isCuItemBool()) {
				holder.txt_salet_b.setVisibility(View.VISIBLE);
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			} else {
				holder.txt_salet_b.setVisibility(View.GONE);
			}

			sb.append(item.getNewName()).append("</font>");
			sb.append("<font color=gray><small>(").append(item.getMinSales())
					.append(item.getUnitName()).append("起购)</small></font>")
					.append("</html>");
			holder.txt_itemName.setText(Html.fromHtml(sb.toString()));
		} else {
			if (item.isNewItemBool()) {
				holder.txt_salet.setVisibility(View.VISIBLE);
				sb.append("       ");
			} else {
				holder.txt_salet.setVisibility(View.GONE);
			}
			if (item.isTeItemBool()) {
				holder.txt_salet_a.setVisibility(View.VISIBLE);
				sb.append("       ");
			} else {
				holder.txt_salet_a.setVisibility(View.GONE);
			}
			if (item.isCuItemBool()) {
				holder.txt_salet_b.setVisibility(View.VISIBLE);
				sb.append("       ");
			} else {
				holder.txt_salet_b.setVisibility(View.GONE);
			}
			sb.append(item.getNewName());
			holder.txt_itemName.setText(sb.toString());
		}
		// Source 1 gets the red self-operated tag; any other value gets the grey non-self-operated
		// tag.
		if (item.getSource() == 1) {
			holder.tv_self_operated.setText("自营");
			holder.tv_self_operated.setTextColor(0xFFFF2020);
			holder.tv_self_operated.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_self_operated));
		} else {
			holder.tv_self_operated.setText("非自营");
			holder.tv_self_operated.setTextColor(0xFF999999);
			holder.tv_self_operated.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_self_operated2));
		}
		holder.txt_warehouse_name.setText(item.getWarehouseName());
		stackStyle(1, item.getStock(), holder.txt_sale);
		NumberFormat nf = NumberFormat
				.getPercentInstance();
		// Sales above 10000 show "10000+"; the rating goes through a percent formatter, e.g. 0.98
		// becomes "98%" in the default locale.
		holder.txt_acura.setText(String.format("%s条购买 %s好评",
				resetSales(item.getSales()), nf.format(item.getFavorablerate())));
		
		
		holder.txt_count.setText(String.format("库存:%d",	item.getInventory()));
		
		
		
		
		// Empty, null or the literal "null" shows 0.00; any other value must parse with
		// Double.valueOf, which throws on non-numeric text.
		String priceStr = item.getSpecialPrice();
		if (priceStr == null || "".equals(priceStr)
				|| "null".equals(priceStr)) {
			holder.txt_price.setText(StringUtil.changTVsize("0.00"));
		} else {
			holder.txt_price.setText(StringUtil.changTVsize(ShopCart.getTowDouble(Double.valueOf(priceStr))));
		}
		holder.unit_name_txt.setText(" /" + item.getUnitName());

		// Stock below 1 shows the sold-out overlay; INVISIBLE keeps the overlay's space in the
		// layout.
		if (item.getInventory() < 1) {
			holder.item_pic_no.setVisibility(View.VISIBLE);
		} else {
			holder.item_pic_no.setVisibility(View.INVISIBLE);
		}


		// Quantity controls and the select box are hidden on every bind in this layout, although
		// their click listeners stay attached.
		holder.tv_num.setVisibility(View.INVISIBLE);
		holder.ll_sub.setVisibility(View.INVISIBLE);
		holder.ll_add.setVisibility(View.INVISIBLE);
		holder.select_img.setVisibility(View.GONE);

		if (!(item.getEnginenumber() == null || item.getEnginenumber().size() == 0)) {

			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < item.getEnginenumber().size(); i++) {
				if (i == item.getEnginenumber().size() - 1) {
					stringBuilder.append(item.getEnginenumber().get(i));
				} else {
					stringBuilder.append(item.getEnginenumber().get(i)).append(
							"，");
				}
			}
		}

		// extra bottom space for the last row of a longer list
		if (posit <= 5 || posit != getCount() - 1) {
			convertView.setPadding(0, 0, 0, 0);
		} else {
			// Reached only for the last row when its position is above 5: a 10-row list pads row 9
			// by 100 px, while a 6-row list's last row, position 5, gets none.
			convertView.setPadding(0, 0, 0, 100);
		}


		// This label shows the item code, not a price.
		holder.tv_jt_price.setText(item.getJfcode());

		// getImg is used only when getImgURL is null.
		if (item.getImgURL()==null){
			Glide.with(context).load(item.getImg()).into(holder.item_pic);
		}else {
			Glide.with(context).load(item.getImgURL()).into(holder.item_pic);
		}


		if(item.isOpen()){
			// Clears fitting-car views left from whatever row this holder showed before.
			if (holder.test_ll.getParent()!=null)
			{
				holder.test_ll.removeAllViews();
			}

			// The cache is per holder: a code cached in one holder is fetched again if a different
			// holder shows it. A code already in carJfcodeList is not requested again from here.
			if(holder.viewMap.get(item.getJfcode())!=null){
				Log.e("viewList3",""+holder.viewMap.get(item.getJfcode()).size());
				for (int i = 0; i < holder.viewMap.get(item.getJfcode()).size(); i++) {
					holder.test_ll.addView(holder.viewMap.get(item.getJfcode()).get(i));
				}
			}else if(!holder.carJfcodeList.contains(item.getJfcode())){
				holder.initDateHttp(item.getJfcode());
			}
			// Open rows show the down arrow and closed rows the up arrow; getView's choice
			// overrides whatever onClick set, because onClick ends with notifyDataSetChanged.
			holder.test_ll.setVisibility(View.VISIBLE);
			holder.pressed_down_img.setImageResource(R.mipmap.pressed_btn_down_pressed);
		}else {
			holder.test_ll.setVisibility(View.GONE);
			holder.pressed_down_img.setImageResource(R.mipmap.pressed_btn_up_pressed);
		}


		// The whole row reports to the holder; such clicks reach the ll_child case only if the
		// row's root view has that id.
		convertView.setOnClickListener(holder);

		return convertView;
	}

	/**
	 * Only type 1 is handled. With stock under 4 the number is shown, e.g. "库存 2"; otherwise "库存
	 * 充足" is shown.
	 */
	private void stackStyle(int type, int stack,TextView textView){
		if(type== 1){
			if(stack<4){
				styleBuilder("库存 ",stack+"").show(textView);
			}else {
				styleBuilder("库存 ","充足").show(textView);
			}
		}

	}

	/**
	 * Exactly 10000 still prints "10000"; only larger values become "10000+".
	 */
	private String resetSales(int sales){
		if(sales>10000){
			return "10000+";
		}else
			return sales+"";
	}
	
	/**
	 * Label span in dark 11dp and value span in bold red 12dp, with both sizes converted to pixels
	 * through dip2px.
	 */
	private StyleBuilder styleBuilder(String f,String s){
		StyleBuilder styleBuilder=new StyleBuilder();
		styleBuilder.addTextStyle(f).textColor(ContextCompat.getColor(context, R.color.font_color_33)).textSize(DensityUtil.dip2px(context, 11)).commit()
		.addTextStyle(s).textColor(ContextCompat.getColor(context,R.color.ad_red)).typeFaceStyle(Typeface.BOLD).textSize(DensityUtil.dip2px(context, 12)).commit();
		return styleBuilder;
	}
	private StringBuilder sb = new StringBuilder();

	/**
	 * Holds one row's views, the item and cart entry it currently shows, and its own fitting-car
	 * cache; it also listens to the row's controls.
	 */
	class ViewHolder implements View.OnClickListener 
			{
		LinearLayout test_ll;
		RoundedImageView item_pic;
		TextView txt_acura;
		TextView txt_sale;
		TextView txt_itemName;
		TextView txt_price;
		TextView src_price;
		TextView txt_count;
		TextView unit_name_txt;
		TextView sale_info;
		TextView tv_jt_price;
		ImageView ll_sub;
		TextView tv_num;
		ImageView ll_add;
		ImageView select_img;
		TextView txt_salet;
		TextView txt_salet_a;
		TextView txt_salet_b;
		View item_pic_no;
		TextView txt_warehouse_name;
		SupplyItem supplyItem;
		ShopCart.ShopCartItem shopCartItem;
		SupplyItemAdapter1 adapter;
		TextView tv_self_operated;
		TextView textView2;
		ImageView pressed_down_img;

		/**
		 * Codes whose request came back with a success flag, whether true or false, for the item
		 * then shown; getView checks it to avoid requesting them again.
		 */
		List<String> carJfcodeList = new ArrayList<>();

		/**
		 * Inflated fitting-car rows keyed by item code, so reopening a row re-adds them without
		 * inflating again.
		 */
		Map<String, List<View>> viewMap = new HashMap<>();

		BaseClient client = new BaseClient();
		
		
		// builds the fitting-car rows once per item code and caches them
		void initDate(List<FitAutoBean> fitAutoBeenItems,String jf_code){
			List<View> viewList=new ArrayList<>();
			// On first use of a code, one row is inflated per FitAutoItemBean across all brands,
			// then the list is stored and added. A null or empty list caches nothing, so that code
			// has no entry afterwards.
			if (viewMap.get(jf_code)==null) {
			if (!(fitAutoBeenItems == null || fitAutoBeenItems.size() == 0)){

					for (int i = 0; i <fitAutoBeenItems.size() ; i++) {

					List<FitAutoItemBean> auto_s = fitAutoBeenItems.get(i).getAutos();
						View view;
						for (FitAutoItemBean item:auto_s){
							view = mInflater.inflate(
									R.layout.item_car_and_goods, test_ll, false);
							final TextView car_time_tv = (TextView) view.findViewById(R.id.car_time_tv);
							final TextView car_name1 = (TextView) view.findViewById(R.id.car_name1);
							final TextView car_name2 = (TextView) view.findViewById(R.id.car_name2);
							final TextView car_name3 = (TextView) view.findViewById(R.id.car_name3);
							// The year comes from the first auto_params entry, so each bean needs
							// at least one.
							car_time_tv.setText(item.getAuto_params().get(0).getYear_text());
							// Brand, model and sub-model are joined with two spaces on the first
							// line, and the other two lines are hidden.
							car_name1.setText(fitAutoBeenItems.get(i).getBrand_name()+"  "+item.getModel_name()+"  "+item.getSub_name());
							car_name2.setVisibility(View.GONE);
							car_name3.setVisibility(View.GONE);
							viewList.add(view);
						}

					}

				Log.e("viewList1",""+viewList.size());
				viewMap.put(jf_code,viewList);
				for (int i = 0; i < viewMap.get(jf_code).size(); i++) {
					test_ll.addView(viewMap.get(jf_code).get(i));
				}
				}
			}else {
				// Cached path: the container is emptied and the stored views are re-added in
				// order.
				test_ll.removeAllViews();
				Log.e("viewList2",""+viewList.size());
				for (int i = 0; i < viewMap.get(jf_code).size(); i++) {
					test_ll.addView(viewMap.get(jf_code).get(i));
				}
			}
		}
		
		/**
		 * Posts the item code as item_no; success and failure arrive later on the Response
		 * callbacks, by which time the holder may be showing another item.
		 */
		void initDateHttp(final String jf_code) {
			BaseClient.NetRequestParams param = BaseClient.NetRequestParams
					.getNetRequestParams();
			param.put("item_no", jf_code);
			client.otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getItemFitAuto",param,
					new Response() {
						@Override
						public void onSuccess(Object result) {
							try {
								Log.e(TAG,
										"/purchase/getIndex" + (String) result);
								JSONObject jsonObject = new JSONObject(result + "");
								Object flag = JsonUtil.getRootValueByAction(result
										+ "", "success");
								// Boolean.valueOf is true only for "true" ignoring case. A missing
								// flag throws inside the try and is swallowed after the stack
								// trace is printed.
								if (Boolean.valueOf(flag.toString())) {
									// If the holder was rebound to another item while the request
									// ran, the reply is dropped without recording the code, so it
									// can be requested again.
									if (!String.valueOf(jf_code).equals(String.valueOf(supplyItem.getJfcode()))) {
										return;
									}
									carJfcodeList.add(jf_code);
									List<FitAutoBean> fitAutoBeen = JsonUtil
											.getRootList(result.toString(),
													new TypeToken<List<FitAutoBean>>() {
													});
									initDate(fitAutoBeen,jf_code);
								} else {
									// A false flag still records the code so getView won't request
									// it again, and the user is told no fitting models exist.
									carJfcodeList.add(jf_code);
									ToastUtil.show(context, "该产品暂未收录适配车型");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Network failures are only logged. The code is not recorded, so an
							// open row requests it again on its next bind.
							Log.e(TAG, "msg:" + msg);
						}
					});
		}

		ViewHolder(View v) {
			test_ll=(LinearLayout)v.findViewById(R.id.test_ll);
			item_pic = (RoundedImageView) v.findViewById(R.id.item_pic);
			txt_itemName = (TextView) v.findViewById(R.id.txt_itemName);
			txt_acura = (TextView) v.findViewById(R.id.txt_acura);
			txt_sale = (TextView) v.findViewById(R.id.txt_sale);
			txt_price = (TextView) v.findViewById(R.id.txt_price);
			src_price = (TextView) v.findViewById(R.id.src_price);
			txt_warehouse_name = (TextView) v.findViewById(R.id.txt_warehouse_name);
			unit_name_txt = (TextView) v.findViewById(R.id.unit_name_txt);
			sale_info = (TextView) v.findViewById(R.id.sale_info);
			txt_count = (TextView) v.findViewById(R.id.txt_count);
			tv_jt_price = (TextView) v.findViewById(R.id.jt_price);
			tv_num = (TextView) v.findViewById(R.id.tv_name);
			ll_sub = (ImageView) v.findViewById(R.id.ll_sub);
			ll_add = (ImageView) v.findViewById(R.id.ll_add);
			select_img = (ImageView) v.findViewById(R.id.select_img);
			txt_salet = (TextView) v.findViewById(R.id.txt_salet);
			txt_salet_a = (TextView) v.findViewById(R.id.txt_salet_a);
			txt_salet_b = (TextView) v.findViewById(R.id.txt_salet_b);
			item_pic_no = v.findViewById(R.id.item_pic_no);
		
			tv_self_operated=(TextView) v.findViewById(R.id.tv_self_operated);
			textView2=(TextView) v.findViewById(R.id.textView2);
			pressed_down_img=(ImageView) v.findViewById(R.id.pressed_down_img);

			ll_add.setOnClickListener(this);
			ll_sub.setOnClickListener(this);
			select_img.setOnClickListener(this);
			pressed_down_img.setOnClickListener(this);
			textView2.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the id of the clicked control.
			switch (v.getId()) {
				case R.id.ll_add:
					add(v);
					break;
				case R.id.ll_sub:
					del(v);
					break;

				case R.id.select_img:
					// Toggles the cart entry's selection and its checkbox image; a row not in the
					// cart ignores the click.
					if (shopCartItem != null) {
						boolean selected = shopCartItem.isSelected();
						shopCartItem.setSelected(!selected);

						if (shopCartItem.isSelected()) {
							select_img
									.setImageResource(R.drawable.shop_button_choice_click);
						} else {
							select_img
									.setImageResource(R.drawable.shop_button_choice_none);
						}

						adapter.notifyDataSetChanged();
					}

					break;

				case R.id.tv_name:
					// Remembers this holder so onClickNum knows which item to update, then
					// pre-fills the dialog with the current count, or 0, and caps it at the
					// inventory.
					adapter.click_holder = this;
					if (shopCartItem == null) {
						adapter.buyCountInputDialog.setTxtValue("0",
								supplyItem.getInventory());
					} else {
						adapter.buyCountInputDialog.setTxtValue(""
										+ shopCartItem.count,
								supplyItem.getInventory());
					}
					adapter.buyCountInputDialog.show();
					break;

				case R.id.ll_child:

					if (adapter.itemDetailsEventName != null) {
						MobclickAgent.onEvent(context,
								"supply_item_details",
								adapter.itemDetailsEventName);
					} else {
						MobclickAgent.onEvent(context,
								"supply_item_details");
					}

					Intent intent = new Intent();
					intent.setClass(v.getContext(), GoodsDetailActivity.class);
					// The item's type is set to 0 before it is passed to the detail screen, which
					// is started for a result with request code 200.
					supplyItem.setType(0);
					intent.putExtra("item", supplyItem);
					((Activity) v.getContext()).startActivityForResult(intent,
							200);
					break;
				case R.id.pressed_down_img:
					// Opening always calls initDateHttp, even when the views are already cached.
					// The arrow image set here is replaced when getView rebinds the row.
					if(supplyItem.isOpen()){
						test_ll.setVisibility(View.GONE);
						pressed_down_img.setImageResource(R.mipmap.pressed_btn_down_pressed);
					}else {
						initDateHttp(supplyItem.getJfcode());
						test_ll.setVisibility(View.VISIBLE);
						pressed_down_img.setImageResource(R.mipmap.pressed_btn_up_pressed);
					}

					supplyItem.setOpen(!supplyItem.isOpen());
					adapter.notifyDataSetChanged();
					break;

				case R.id.textView2:
					// Behaves exactly like the arrow: it toggles the open state and rebinds.
					if(supplyItem.isOpen()){
						test_ll.setVisibility(View.GONE);
						pressed_down_img.setImageResource(R.mipmap.pressed_btn_down_pressed);
					}else {
						initDateHttp(supplyItem.getJfcode());
						test_ll.setVisibility(View.VISIBLE);
						pressed_down_img.setImageResource(R.mipmap.pressed_btn_up_pressed);
					}

					supplyItem.setOpen(!supplyItem.isOpen());
					adapter.notifyDataSetChanged();
					break;
			}
		}

		/**
		 * Three checks each show the same over-stock toast: no stock, count already at inventory
		 * (e.g. inventory 3, count 3), or ShopCartItem.add() refusing. A cart entry is created
		 * before the count check.
		 */
		void add
				(View target) {

			if (supplyItem.getInventory() <= 0) {
				ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
				return;
			}

			if (shopCartItem == null) {
				shopCartItem = ShopCart.newShopCartItem(supplyItem);
			}

			if (shopCartItem.count >= supplyItem.getInventory()) {
				ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
				return;
			}

			if (!shopCartItem.add()) {
				ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
				return;
			}


			adapter.notifyDataSetChanged();
		}

		/**
		 * Falls back to the cart entry found by item id; at count 0 nothing happens. Otherwise one
		 * unit is removed and the row's labels are updated before the rebind, e.g. inventory 10
		 * and count 2 give "库存:8".
		 */
		void del(View v) {
			if (shopCartItem == null) {
				shopCartItem = ShopCart.getCartItem(supplyItem.getId());
			}

			if (shopCartItem.count == 0)
				return;

			shopCartItem.del();
			if (shopCartItem.count > 0) {
				tv_num.setText("" + shopCartItem.count);
			} else {
				ll_sub.setVisibility(View.INVISIBLE);
			}

			txt_count
					.setText("库存:" + (supplyItem.getInventory() - shopCartItem.count));

			adapter.notifyDataSetChanged();

			// Once the last unit leaves the cart, the owner's clear hook runs.
			if (ShopCart.getCartCount() < 1) {
				adapter.clearAllDatas();
			}
		}
	}

	@Override
	public boolean onClickNum(String num) {
		if (click_holder == null)
			return false;
		try {
			int count = Integer.parseInt(num);
			if (click_holder.shopCartItem == null) {
				click_holder.shopCartItem = ShopCart
						.newShopCartItem(click_holder.supplyItem);
			}

			if (count > click_holder.supplyItem.getInventory()) {
				ToastUtil.showDebug(context, "已超出库存");
				return false;
			}
			if (click_holder.supplyItem.getMinSales() > 1
					&& count < click_holder.supplyItem.getMinSales()) {
				ToastUtil.showDebug(context, "最低起购量是"
						+ click_holder.supplyItem.getMinSales());
				buyCountInputDialog.setTxtValue(""
						+ click_holder.supplyItem.getMinSales(),
						click_holder.supplyItem.getInventory());
				return false;
			}
			click_holder.shopCartItem.set(count);


			notifyDataSetChanged();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Holder whose count view was tapped last; until one is set, onClickNum returns false.
	 */
	private ViewHolder click_holder;

	@Override
	public void onMax() {
		ToastUtil.showDebug(context, "购买数量不能超过 9999 哦！");
	}
}

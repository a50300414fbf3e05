/*
 * Shows supply items in a list with a bottom cart bar that reads its totals from the static
 * ShopCart. Each row shows the item name with badges, price, stock and cart count, and can expand
 * into a list of fitting car models. Plus and minus buttons, and the shared count dialog through
 * onClickNum, change the row's ShopCart entry and then call notifyDataSetChanged, which redraws
 * the rows and refreshes the bar totals. The fitting-model lists are fetched over HTTP per item
 * code and cached inside each ViewHolder, so a recycled row view keeps the cache from earlier
 * items.
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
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
 * Implements NumInputListener so the single shared BuyCountInputDialog can report typed counts
 * back through onClickNum and onMax.
 */
public class SupplyItemAdapter2 extends BaseGenericAdapter<SupplyItem> implements	NumInputView.NumInputListener {
		private FrameLayout anilayout;//底部购物车父布局
		private TextView shopCartCountTxt;//购物车数量
		private TextView shopCartPriceTxt;//购物车金额
		private ImageView buyImg;
		private View shopcart_myorders;//我的订单
		private View shopcart_okBtn;//去结算父布局
		private TextView shopcart_okBtn_txt;//去结算
		/**
		 * One buffer is reused by every getView call and emptied at the start of each row, so it
		 * only holds the name being built for the current row.
		 */
		private StringBuilder sb=new StringBuilder();
		/**
		 * A single dialog serves all rows; click_holder records which row opened it.
		 */
		private BuyCountInputDialog buyCountInputDialog;
		/**
		 * Set when a row's count text is tapped; while it is null, onClickNum rejects every input.
		 */
		private ViewHolder click_holder;
		private int type;
		/**
		 * Optional analytics label; when null the detail event is sent without one.
		 */
		public String itemDetailsEventName;
		/**
		 * Same as above for the checkout event sent when the cart bar is tapped.
		 */
		public String selectOkEventName;
		private float cartTopHeight;
		/**
		 * Looks up the cart bar's count, price, orders and checkout views inside headview, so
		 * headview must contain those ids; anilayout and cartTopHeight are only stored here.
		 */
		public SupplyItemAdapter2(final Context context, List<SupplyItem> list,View headview,FrameLayout anilayout,float cartTopHeight) {
			super(context, list);
			buyCountInputDialog=new BuyCountInputDialog(context, this,4);
			shopCartCountTxt = (TextView) ViewUtil.findViewById(headview,R.id.shopcart_allcount);
			shopCartPriceTxt = (TextView) ViewUtil.findViewById(headview,R.id.shopcart_allprice);
			this.anilayout=anilayout;
			shopcart_myorders=ViewUtil.findViewById(headview,R.id.shopcart_myorders);
			shopcart_okBtn=ViewUtil.findViewById(headview,R.id.shopcart_okBtn);
			shopcart_okBtn_txt=(TextView) ViewUtil.findViewById(headview,R.id.shopcart_okBtn_txt);
			this.type=type;
			this.cartTopHeight=cartTopHeight;
			headview.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// An empty cart ignores the tap, so the cart screen only opens when at least
					// one item is in the cart.
					if (ShopCart.getCartCount()<1) {
						return ;
					}
					if (selectOkEventName==null) {
						MobclickAgent.onEvent(context, "supply_item_select_ok");
					}else{
						MobclickAgent.onEvent(context, "supply_item_select_ok",selectOkEventName);
					}
					Intent intent = new Intent(context, ShopCartActivity2.class);
					intent.putExtra("type", 0);
					((Activity)context).startActivity(intent);
				}

			});
			// Fills the bar once from ShopCart when the adapter is built, e.g. 3 items totalling
			// 45.00 show "共3件" and "¥ 45.00"; later changes go through notifyDataSetChanged.
			if(ShopCart.getCartCount()>0){
				shopCartCountTxt.setText("共"+ShopCart.getCartCount()+"件");
				shopCartPriceTxt.setText("¥ "+ShopCart.getCartPrice());
			}else{
				shopCartCountTxt.setText("共0件");
				shopCartPriceTxt.setText("¥ 0");
			}
			// The checkout background is blue only while the cart is non-empty and the line colour
			// otherwise, matching the empty-cart check in the click handler.
			if (ShopCart.getCartCount()>0) {
				shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
			}else{
				shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));				
			}
			shopcart_myorders.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SupplyOrderListActivity.class);
					context.startActivity(intent);
				}
			});
		}
		
		/**
		 * Callback set from outside; del runs it through clearAllDatas once the cart total drops
		 * below one item.
		 */
		public Runnable clear_runnable;
		public Runnable selectall_runnable;
		/**
		 * Does nothing when no clear callback has been set.
		 */
		public void clearAllDatas(){
			if (clear_runnable!=null){
				clear_runnable.run();
			}
		}
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			int count = ShopCart.getCartCount();
			String price = ShopCart.getCartPrice();
			if(count>0){
				shopCartCountTxt.setText("共"+count+"件");
				shopCartPriceTxt.setText("¥ "+price);
				shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
			}else{
				shopCartCountTxt.setText("共0件");
				shopCartPriceTxt.setText("¥ 0");
				shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
			}
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			SupplyItem item = list.get(position);
			// Null when the item is not in the cart; the code below then treats its count as 0.
			ShopCart.ShopCartItem shopCartItem = ShopCart.getCartItemBySupplyItem(item);
			
			ViewHolder holder;
			// Row views are recycled, so a holder can arrive carrying another item's data and
			// every field below must be set again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.widget_supply_item3_old, parent,false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rebinding the item and cart entry matters because the holder's click handlers act on
			// these fields, not on the position.
			holder.adapter = this;
			holder.supplyItem = item;
			holder.shopCartItem = shopCartItem;
			
			sb.delete(0, sb.length());
			
			String childnumber=item.getChildnumber();
			// Items with a minimum order above 1 get an HTML name with a grey suffix, e.g.
			// minSales 5 and unit 箱 give "(5箱起购)"; other items get plain text.
			if (item.getMinSales()>1){
				sb.append("<html><font color=black>");
				// Each visible badge adds seven blanks ahead of the name, written as &nbsp;
				// entities in this HTML branch.
				if (item.isNewItemBool()){
					holder.txt_salet.setVisibility(View.VISIBLE);
					// &nbsp; is used because Html.fromHtml collapses runs of ordinary spaces.
					sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
				}else{
					holder.txt_salet.setVisibility(View.GONE);				
				}
				if (item.isTeItemBool()){
					holder.txt_salet_a.setVisibility(View.VISIBLE);
					sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
				}else{
					holder.txt_salet_a.setVisibility(View.GONE);				
				}
				if (item.isCuItemBool()){
					holder.txt_salet_b.setVisibility(View.VISIBLE);
					sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
				}else{
					holder.txt_salet_b.setVisibility(View.GONE);				
				}				
				// Values are HTML-encoded so markup characters in names or units are shown as text
				// rather than parsed.
				sb.append(htmlText(item.getNewName()));
				sb.append("</font>");
				sb.append("<font color=gray><small>(").append(item.getMinSales()).append(htmlText(item.getUnitName())).append("起购)</small></font>");
				sb.append("</html>");			
				// childnumber counts as absent when null, empty or the literal "null"; otherwise
				// it is shown as a magenta prefix before the name.
				if(childnumber==null || "".equals(childnumber) || childnumber.isEmpty() || childnumber.length()<=0 || "null".equals(childnumber)){
					holder.txt_itemName.setText(Html.fromHtml(sb.toString()));
				}else{
					holder.txt_itemName.setText(Html.fromHtml("<font color=#FF00FF>"+htmlText(childnumber)+"</font>"+" "+sb.toString()));
				}
			}else{
				if(item.isNewItemBool()){
					holder.txt_salet.setVisibility(View.VISIBLE);
					// This branch sets plain text, which keeps ordinary spaces, so real spaces are
					// used here instead of &nbsp;.
					sb.append("       ");
				}else{
					holder.txt_salet.setVisibility(View.GONE);
				}
				if(item.isTeItemBool()){
					holder.txt_salet_a.setVisibility(View.VISIBLE);
					sb.append("       ");
				}else{
					holder.txt_salet_a.setVisibility(View.GONE);				
				}
				if (item.isCuItemBool()){
					holder.txt_salet_b.setVisibility(View.VISIBLE);
					sb.append("       ");
				}else{
					holder.txt_salet_b.setVisibility(View.GONE);				
				}				
				sb.append(item.getNewName());
				if(childnumber==null || "".equals(childnumber) || childnumber.isEmpty() || childnumber.length()<=0 || "null".equals(childnumber)){
					holder.txt_itemName.setText(sb.toString());						
				}else{
					// Only this branch parses HTML, so the whole plain name is encoded before it
					// is wrapped.
					holder.txt_itemName.setText(Html.fromHtml("<font color=#FF00FF>"+htmlText(childnumber)+"</font>"+" "+htmlText(sb.toString())));						
				}
			}

			//自营标识
					if (item.getSource()==1){
						holder.tv_self_operated.setText("自营");
						holder.tv_self_operated.setTextColor(0XFFFF2020);
						holder.tv_self_operated.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_self_operated));
					}else {
						holder.tv_self_operated.setText("非自营");
						holder.tv_self_operated.setTextColor(0XFF999999);
						holder.tv_self_operated.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_self_operated2));
					}
			holder.txt_warehouse_name.setText(item.getWarehouseName()); //仓库卖点

			// Stock below 4 is shown as its number and anything higher as "充足", e.g. 2 gives "库存
			// 2" and 10 gives "库存 充足".
			stackStyle(1, item.getStock(), holder.txt_sale);

			//销量
			NumberFormat percentInstance = NumberFormat.getPercentInstance();
			// Sales above 10000 show as "10000+"; favorablerate is formatted as a percentage, e.g.
			// 0.98 becomes "98%".
			holder.txt_acura.setText(String.format("%s条购买 %s好评",resetSales(item.getSales()),percentInstance.format(item.getFavorablerate())));
			 //库存
    		holder.txt_count.setText(String.format("库存:%d", item.getInventory()-(shopCartItem==null ? 0 : shopCartItem.count)));
    		holder.tv_num.setText((shopCartItem==null ? 0 : shopCartItem.count)+"");
    		// The minus button is hidden while the count is 0; INVISIBLE keeps its space in the
    		// layout.
    		holder.ll_sub.setVisibility((shopCartItem!=null && shopCartItem.count>0) ? View.VISIBLE : View.INVISIBLE);

    		// Price source: a null sellPrice falls back to getPrice, a blank or "null" string
    		// shows 0.00, and anything else is parsed as a double.
    		String sellPrice = item.getSellPrice();
    		if (sellPrice==null){
    			holder.txt_price.setText(StringUtil.changTVsize(ShopCart.getTowDouble(item.getPrice())));
    		} else if(sellPrice==null || "".equals(sellPrice) || "null".equals(sellPrice)) {
				holder.txt_price.setText(StringUtil.changTVsize("0.00"));
			}else{
    			holder.txt_price.setText(StringUtil.changTVsize(ShopCart.getTowDouble(Double.valueOf(sellPrice))));
    		}

    		holder.unit_name_txt.setText(" /"+item.getUnitName());
    		
    		// The sold-out overlay shows when inventory is below 1.
    		if (item.getInventory()<1){
    			holder.item_pic_no.setVisibility(View.VISIBLE);
    		}else{
    			holder.item_pic_no.setVisibility(View.INVISIBLE);
    		}
    		// The select checkbox is always hidden in these rows.
    		holder.select_img.setVisibility(View.GONE);
    		if (item.getEnginenumber()!=null && item.getEnginenumber().size()!=0)
    		{
    			String txt="";
    			for (int i=0;i<item.getEnginenumber().size();i++)
    			{
    				if (i==item.getEnginenumber().size()-1)
    					txt+=item.getEnginenumber().get(i);
    				else    					
    					txt+=item.getEnginenumber().get(i)+"，";
    			}
    		}
			// Only the last row gets 100px of bottom padding, and only when the list has more than
			// six rows, e.g. position 9 of 10; other rows are reset because recycled views may
			// carry that padding.
			if (position>5) {
				if(position==getCount()-1){
					convertView.setPadding(0,0,0,100);
				}else{
					convertView.setPadding(0,0,0,0);
				}
			}else{
				convertView.setPadding(0,0,0,0);
			}

			holder.tv_jt_price.setText(item.getJfcode());

			// imgURL is used whenever it is non-null, and img otherwise.
			if (item.getImgURL()==null){
				Glide.with(context).load(item.getImg()).into(holder.item_pic);
			}else {
				Glide.with(context).load(item.getImgURL()).into(holder.item_pic);
			}
			// An open row reuses this holder's cached model views for the item code; if there is
			// no cache and the code has not been fetched yet, a request is started.
			if (item.isOpen()){
					// Clearing first stops duplicate entries, and it detaches cached views that
					// are re-added below, because a view with a parent cannot be added again.
					if (holder.test_ll.getParent()!=null){
						holder.test_ll.removeAllViews();
					}
				if (holder.viewMap.get(item.getJfcode())!=null) {
					Log.e("viewList3", holder.viewMap.get(item.getJfcode()).size() + "");

					for (int i = 0; i < holder.viewMap.get(item.getJfcode()).size(); i++) {
						holder.test_ll.addView(holder.viewMap.get(item.getJfcode()).get(i));
					}
				}else{
					// carJfcodeList holds codes that already got an answer, with or without data,
					// so this holder does not request them again on every redraw.
					if (!holder.carJfcodeList.contains(item.getJfcode())){
						holder.initDateHttp(item.getJfcode());
					}


				}
				holder.test_ll.setVisibility(View.VISIBLE);
				holder.pressed_down_img.setImageResource(R.mipmap.pressed_btn_down_pressed);
			}else {
				holder.test_ll.setVisibility(View.GONE);
				holder.pressed_down_img.setImageResource(R.mipmap.pressed_btn_up_pressed);
			}


			// Taps on the row itself are passed to the holder's onClick, which dispatches by view
			// id.
			convertView.setOnClickListener(holder);
			return convertView;
		}

	/**
	 * Only type 1 is handled; any other type leaves the TextView unchanged.
	 */
	private void stackStyle(int type, int sotck, TextView sale_info) {
		switch (type) {
			case 1:
				if (sotck < 4) {
					styleBuilder("库存 ", sotck + "").show(sale_info);
				} else {
					styleBuilder("库存 ", "充足").show(sale_info);
				}
				break;
		}
	}
		
		/**
		 * String.valueOf turns null into the text "null" before encoding, so this never returns
		 * null.
		 */
		private static String htmlText(Object value) {
			return TextUtils.htmlEncode(String.valueOf(value));
		}

		/**
		 * Exactly 10000 still shows as "10000"; only larger values become "10000+".
		 */
		private String resetSales(int num) {
			if (num > 10000) {
				return "10000+";
			} else {
				return num + "";
			}
		}
		
	/**
	 * Builds two styled spans: the label in dark text at 11dp and the value in bold red at 12dp.
	 */
	private StyleBuilder styleBuilder(String name, String title) {
		return new StyleBuilder()
				.addTextStyle(name)
				.textColor(ContextCompat.getColor(context, R
						.color.font_color_33)).textSize(DensityUtil.dip2px(context, 11)).commit()
				.addTextStyle(title)
				.textColor(ContextCompat.getColor(context, R.color.ad_red))
				.typeFaceStyle(Typeface.BOLD).textSize(DensityUtil.dip2px(context, 12)).commit();
	}
		
		/**
		 * Holds one row's views, the item and cart entry bound by getView, and a per-holder cache
		 * of fitting-model views keyed by item code.
		 */
		class ViewHolder implements	View.OnClickListener {
			SupplyItemAdapter2 adapter;
			SupplyItem supplyItem;
			ShopCart.ShopCartItem shopCartItem;
			RoundedImageView item_pic;
			TextView txt_itemName,txt_acura,txt_sale,txt_price,src_price,txt_warehouse_name,unit_name_txt,sale_info
			,txt_count,tv_jt_price,tv_num;
			ImageView ll_add,ll_sub,select_img;
			LinearLayout test_ll;
			TextView txt_salet,txt_salet_a,txt_salet_b;
			View item_pic_no;
			TextView tv_self_operated;
			TextView titleJifen;
			ImageView pressed_down_img;
			List<String> carJfcodeList=new ArrayList<>();
			/**
			 * Inflated model rows keyed by item code; the cache belongs to the holder, so a row
			 * view recycled for another item starts a separate entry.
			 */
			Map<String,List<View>> viewMap=new HashMap<>();
			BaseClient client=new BaseClient();

			ViewHolder(View view) {
				test_ll= (LinearLayout) view.findViewById(R.id.test_ll);
				item_pic = (RoundedImageView) view.findViewById(R.id.item_pic);
				txt_itemName = (TextView) view.findViewById(R.id.txt_itemName);
				txt_acura  = (TextView) view.findViewById(R.id.txt_acura);
				txt_sale  = (TextView) view.findViewById(R.id.txt_sale);
				txt_price = (TextView) view.findViewById(R.id.txt_price);
				src_price = (TextView) view.findViewById(R.id.src_price);
				txt_warehouse_name = (TextView) view.findViewById(R.id.txt_warehouse_name);
				unit_name_txt = (TextView) view.findViewById(R.id.unit_name_txt);
				sale_info = (TextView) view.findViewById(R.id.sale_info);
				txt_count = (TextView) view.findViewById(R.id.txt_count);
				tv_jt_price = (TextView) view.findViewById(R.id.jt_price);
				tv_num = (TextView) view.findViewById(R.id.tv_name);
				ll_sub= (ImageView) view.findViewById(R.id.ll_sub);
				ll_add = (ImageView) view.findViewById(R.id.ll_add);
				select_img=(ImageView) view.findViewById(R.id.select_img);
				txt_salet=(TextView) view.findViewById(R.id.txt_salet);
				txt_salet_a=(TextView) view.findViewById(R.id.txt_salet_a);
				txt_salet_b=(TextView) view.findViewById(R.id.txt_salet_b);
				item_pic_no = view.findViewById(R.id.item_pic_no);
				tv_self_operated = (TextView) view.findViewById(R.id.tv_self_operated);
				titleJifen= (TextView) view.findViewById(R.id.textView2);
				pressed_down_img=(ImageView) view.findViewById(R.id.pressed_down_img);

				// Listeners are attached once per holder; they read supplyItem and shopCartItem,
				// which getView rebinds on every call.
				ll_add.setOnClickListener(this);
				ll_sub.setOnClickListener(this);
				select_img.setOnClickListener(this);
				pressed_down_img.setOnClickListener(this);
				tv_num.setOnClickListener(this);
				titleJifen.setOnClickListener(this);

				
			}
			
			@Override
			public void onClick(View v) {
				int item_id = v.getId();
				if (item_id==R.id.ll_add) {
					add(v);
					return;
				}else if (item_id==R.id.ll_sub) {
					del(v);
					return;
				}else if (item_id==R.id.select_img){
					// Selection is ignored for items that are not in the cart.
					if (shopCartItem==null) {
						return;
					}
					
					boolean bool = shopCartItem.isSelected();
					shopCartItem.setSelected(!bool);
					
					if (shopCartItem.isSelected()) {
						select_img.setImageResource(R.drawable.shop_button_choice_click);
					}else {
						select_img.setImageResource(R.drawable.shop_button_choice_none);
					}					
					adapter.notifyDataSetChanged();
					
				}else if (item_id==R.id.tv_name){
					// Remembers this row so that onClickNum updates the right item, then fills the
					// dialog with the current count (0 when absent) and the inventory limit.
					adapter.click_holder = this;
					if (shopCartItem==null) {
						adapter.buyCountInputDialog.setTxtValue("0",supplyItem.getInventory());
					}else {
						adapter.buyCountInputDialog.setTxtValue(shopCartItem.count+"",supplyItem.getInventory());							
					}
					adapter.buyCountInputDialog.show();
				}else if (item_id==R.id.ll_child) {
					if (itemDetailsEventName==null) {
						MobclickAgent.onEvent(context, "supply_item_details");
					}else{
						MobclickAgent.onEvent(context, "supply_item_details",itemDetailsEventName);
					}
					Intent intent = new Intent();
					intent.setClass(v.getContext(), GoodsDetailActivity.class);
					supplyItem.setType(2);
					intent.putExtra("item", supplyItem);
					((Activity)v.getContext()).startActivityForResult(intent, 200);
					return;
				}else if (item_id==R.id.pressed_down_img){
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
				}else if (item_id==R.id.textView2){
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
				}
				
			}

			/**
			 * Inflates one row per model across all brands, showing the year from the first
			 * parameter and the text brand, model and sub name; the result is cached under jfcode.
			 */
			void initDate(List<FitAutoBean> bean,String jfcode){
				//生成适配车型列表，按商品编码缓存
				List<View> viewList=new ArrayList<>();
				if (viewMap.get(jfcode)==null) {
					if (bean!=null && bean.size()!=0){
						for (int i=0;i<bean.size();i++){
							for (FitAutoItemBean item:bean.get(i).getAutos()) {
								View inflate = mInflater.inflate(R.layout.item_car_and_goods, test_ll,false);
								TextView car_time_tv = (TextView) inflate.findViewById(R.id.car_time_tv);
								TextView car_name1 = (TextView) inflate.findViewById(R.id.car_name1);
								TextView car_name2 = (TextView) inflate.findViewById(R.id.car_name2);
								TextView car_name3 = (TextView) inflate.findViewById(R.id.car_name3);
								car_time_tv.setText(item.getAuto_params().get(0).getYear_text());
								car_name1.setText(bean.get(i).getBrand_name()+"  "+item.getModel_name()+"  "+item.getSub_name());
								car_name2.setVisibility(View.GONE);
								car_name3.setVisibility(View.GONE);
								viewList.add(inflate);
							}
						}
						Log.e("viewList1", viewList.size()+"");
						viewMap.put(jfcode,viewList);
						// The response arrives later, so the views are attached only if the holder
						// is still bound to the same code; otherwise they wait in the cache.
						if (TextUtils.equals(jfcode, supplyItem.getJfcode())) {
							for (int i=0;i<viewMap.get(jfcode).size();i++){
								test_ll.addView(viewMap.get(jfcode).get(i));
							}
						}

					}

				}else if (TextUtils.equals(jfcode, supplyItem.getJfcode())) {
					// Clears the list before re-adding the cached views so they do not appear
					// twice.
					test_ll.removeAllViews();
					Log.e("viewList2", viewList.size()+"");
					for (int i=0;i<viewMap.get(jfcode).size();i++){
						test_ll.addView(viewMap.get(jfcode).get(i));
					}
				}
			}
			/**
			 * Rejects the tap when inventory is 0 or below, when the count already equals
			 * inventory, or when add() returns false, e.g. inventory 2 with 2 in the cart shows
			 * the toast; otherwise the cart entry is created if needed and the list and bar are
			 * refreshed.
			 */
			void add(View view) {
				if (supplyItem.getInventory()<=0) {
					ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
					return;
				}
				
				if (shopCartItem==null) {
					shopCartItem = ShopCart.newShopCartItem(supplyItem);
				}
				if (shopCartItem.count>=supplyItem.getInventory()) {
					ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
					return;
				}
				boolean add = shopCartItem.add();
				if (!add) {
					ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
					return;
				}
				adapter.notifyDataSetChanged();
				
			}
			
			/**
			 * Fetches the cart entry by item id when the holder has none; a zero count is a no-op,
			 * and emptying the whole cart runs the clear callback after the redraw.
			 */
			void del(View view) {
				if (shopCartItem==null) {
					shopCartItem=ShopCart.getCartItem(supplyItem.getId());
				}
				if (shopCartItem.count == 0) return;
				shopCartItem.del();
				if (shopCartItem.count>0) {
					tv_num.setText(shopCartItem.count+"");
				}else {
					ll_sub.setVisibility(View.INVISIBLE);
				}
				txt_count.setText("库存:"+(supplyItem.getInventory()-shopCartItem.count));	
				adapter.notifyDataSetChanged();
				if (ShopCart.getCartCount()<1) {
					adapter.clearAllDatas();
				}
			}

			/**
			 * Requests fitting models for one item code; a success flag builds the views and a
			 * false flag shows a no-data toast, and both record the code; an HTTP failure only
			 * logs, so the code can be requested again.
			 */
			void initDateHttp(final String JfCode){
				BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
				params.put("item_no",JfCode);
				client.otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getItemFitAuto",params, new Response() {
					@Override
					public void onSuccess(Object data) {
						try {
							Log.e(TAG,"/purchase/getIndex"+(String)data);
							JSONObject json=new JSONObject((String)data);
							Object success = JsonUtil.getRootValueByAction((String) data, "success");
							// Boolean.valueOf is true only for the text "true", ignoring case; any
							// other value takes the no-data branch.
							if (Boolean.valueOf(success.toString())){
								carJfcodeList.add(JfCode);
								List<FitAutoBean> storeBanners = JsonUtil.getRootList(data.toString(), new TypeToken<List<FitAutoBean>>() {});
								initDate(storeBanners,JfCode);

							}else { //没有数据
								carJfcodeList.add(JfCode);
								ToastUtil.show(context,"该产品暂未收录适配车型");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String msg) {
						Log.e(TAG, "msg:" +msg);
					}
				});
			}

			}
		
		@Override
		public boolean onClickNum(String num) {
			if (click_holder==null) {
				return false;
			}
			try{
				int parseInt = Integer.parseInt(num);
				if (click_holder.shopCartItem==null) {
					click_holder.shopCartItem = ShopCart.newShopCartItem(click_holder.supplyItem);
				}
				if (parseInt>click_holder.supplyItem.getInventory()) {
					ToastUtil.showDebug(context, "已超出库存");
					return false;
				}else if (click_holder.supplyItem.getMinSales()>1 && parseInt<click_holder.supplyItem.getMinSales()) {
					ToastUtil.showDebug(context, "最低起购量是"+click_holder.supplyItem.getMinSales());
					buyCountInputDialog.setTxtValue(click_holder.supplyItem.getMinSales()+"",click_holder.supplyItem.getInventory());	
					return false;
				}
				click_holder.shopCartItem.set(parseInt);
				notifyDataSetChanged();
				return true;
			}catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public void onMax() {
			ToastUtil.showDebug(context, "购买数量不能超过 9999 哦！");			
		}
		
	}

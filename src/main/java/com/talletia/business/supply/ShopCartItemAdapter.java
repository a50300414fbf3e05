/*
 * Drives a list of supply-cart rows in which warehouse title rows (UI type 0) are each followed by
 * their item rows (UI type 1). It also keeps a bottom bar in step with the static ShopCart
 * selection. Row holders change ShopCart items and then call notifyDataSetChanged, which redraws
 * rows and refreshes the bar's count, price and checkout button colour. Typed quantities arrive
 * through onClickNum from the shared BuyCountInputDialog and are applied to the row whose number
 * was tapped last. Checkout groups the selected items under their titles, stores them in ShopCart
 * and starts the order screen.
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.store.bean.Model;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.ShopCartSplitBean;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.util.BuyCountInputDialog;
import com.talletia.business.util.NumInputView;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ViewUtil;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.activity.GoodsDetailActivity;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShopCartItemAdapter extends BaseAdapter implements NumInputView.NumInputListener{
	private Context context;
	/**
	 * Shared builder for item names, emptied at the start of each item-row bind rather than
	 * allocated per row.
	 */
	private StringBuilder sb = new StringBuilder();
	private TextView shopCartCountTxt;
	private TextView shopCartPriceTxt;
	private BuyCountInputDialog buyCountInputDialog;
	/**
	 * Overlay that receives the red dot view created by setAnim.
	 */
	private RelativeLayout anilayout;
	private ImageView buyImg;
	/**
	 * Optional hook run by clearAllDatas whenever a decrement or typed quantity leaves the whole
	 * cart with fewer than one item.
	 */
	public Runnable clear_runnable;
	/**
	 * Vertical offset subtracted from window coordinates in setAnim so the dot is placed in
	 * anilayout's own coordinates.
	 */
	private float cartTopHeight;
	
	/**
	 * Checkout and item detail both treat 3 as a distinct mode and every other value as mode 1.
	 */
	private int type;
	
	private View shopcart_okBtn;
	private TextView shopcart_okBtn_txt;
	
	/**
	 * Optional analytics payload sent with the item-details event; when null, the event is sent
	 * without it.
	 */
	public String eventInfo;
	
	/**
	 * Optional hook run at the top of every notifyDataSetChanged, before rows redraw and before
	 * the bar reads ShopCart.
	 */
	public Runnable selectall_runnable;

	/**
	 * Mode 0 constructor; checkout from it always sends tagType 1.
	 */
	public ShopCartItemAdapter(Context context,View bottomView,RelativeLayout anilayout,float cartTopHeight) {
		this.context = context;
		buyCountInputDialog = new BuyCountInputDialog(context,this,4);
		shopCartCountTxt = (TextView) ViewUtil.findViewById(bottomView, R.id.shopcart_allcount);
		shopCartPriceTxt = (TextView) ViewUtil.findViewById(bottomView, R.id.shopcart_allprice);
		this.anilayout = anilayout;
		shopcart_okBtn = ViewUtil.findViewById(bottomView, R.id.shopcart_okBtn);
		shopcart_okBtn_txt = (TextView) ViewUtil.findViewById(bottomView, R.id.shopcart_okBtn_txt);
		this.cartTopHeight = cartTopHeight;
		type = 0;
		shopcart_okBtn_txt.setText("去结算");
		shopcart_okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ShopCart.getSelectCount()<1){
					ToastUtil.showDebug(context, "购物车为空!");
					return;
				}
				ShopCart.select_all_price = 0d;
				List<Model> models = getModels();
				List<ShopCart.ShopCartItem> submitItems = new ArrayList<>();
				List<ShopCart.ShopCartSelectItem> items = new ArrayList<>();
				// Walks backwards so that selected items collect before their title is reached,
				// and each title then takes the items below it. For example, [T1, S1 selected, S2,
				// T2, S3 selected] gives T2 with [S3], then T1 with [S1]. Groups therefore come
				// out in reverse display order, and selected rows above the first title are never
				// grouped.
				for (int i = models.size()-1; i>-1; i--) {
					Model model = models.get(i);
					if(model.getUiType()==0){
						TitleModel tmodel = (TitleModel)model;
						if(submitItems.size()>0){
							ShopCart.ShopCartSelectItem selectItem = new ShopCart.ShopCartSelectItem();
							selectItem.splitBean = tmodel.splitBean;
							selectItem.setShopCartItems(submitItems);
							items.add(selectItem);
						}
						submitItems.clear();
					}else if(model.getUiType()==1){
						SplitModel smodel = (SplitModel) model;
						if(smodel.item.selected){
							submitItems.add(smodel.item);
						}
					}
				}
				// The selected count can be positive while no group forms, for example when
				// selected cart items have no row here, so the emptiness check is repeated.
				if(items.size()<1){
					ToastUtil.showDebug(context, "购物车为空!");
					return;
				}
				ShopCart.setSubmitItems(items);
				MobclickAgent.onEvent(context, "supply_go_pay");
				Intent intent = new Intent(context, SubmitOrderActivity2.class);
				if(type==3){
					intent.putExtra("tagType", 3);
				}else{
					intent.putExtra("tagType", 1);
				}
				((Activity)context).startActivity(intent);
			}
		});
		shopCartPriceTxt.setText(StringUtil.changTVsize("0.00"));
		shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
	}
	/**
	 * Same set-up as the other constructor, but the caller chooses the mode.
	 */
	public ShopCartItemAdapter(Context context,View bottomView,RelativeLayout anilayout,float cartTopHeight,int type) {
		this.context = context;
		buyCountInputDialog = new BuyCountInputDialog(context,this,4);
		shopCartCountTxt = (TextView) ViewUtil.findViewById(bottomView, R.id.shopcart_allcount);
		shopCartPriceTxt = (TextView) ViewUtil.findViewById(bottomView, R.id.shopcart_allprice);
		this.anilayout = anilayout;
		shopcart_okBtn = ViewUtil.findViewById(bottomView, R.id.shopcart_okBtn);
		shopcart_okBtn_txt = (TextView) ViewUtil.findViewById(bottomView, R.id.shopcart_okBtn_txt);
		this.cartTopHeight = cartTopHeight;
		this.type = type;
		shopcart_okBtn_txt.setText("去结算");
		shopcart_okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ShopCart.getSelectCount()<1){
					ToastUtil.showDebug(context, "购物车为空!");
					return;
				}
				ShopCart.select_all_price = 0d;
				List<Model> models = getModels();
				List<ShopCart.ShopCartItem> submitItems = new ArrayList<>();
				List<ShopCart.ShopCartSelectItem> items = new ArrayList<>();
				// Same reverse grouping as the other constructor: item rows collect until their
				// title is reached.
				for (int i = models.size()-1; i>-1; i--) {
					Model model = models.get(i);
					if(model.getUiType()==0){
						TitleModel tmodel = (TitleModel)model;
						if(submitItems.size()>0){
							ShopCart.ShopCartSelectItem selectItem = new ShopCart.ShopCartSelectItem();
							selectItem.splitBean = tmodel.splitBean;
							selectItem.setShopCartItems(submitItems);
							items.add(selectItem);
						}
						submitItems.clear();
					}else if(model.getUiType()==1){
						SplitModel smodel = (SplitModel) model;
						if(smodel.item.selected){
							submitItems.add(smodel.item);
						}
					}
				}
				if(items.size()<1){
					ToastUtil.showDebug(context, "购物车为空!");
					return;
				}
				ShopCart.setSubmitItems(items);
				MobclickAgent.onEvent(context, "supply_go_pay");
				Intent intent = new Intent(context, SubmitOrderActivity2.class);
				if(type==3){
					intent.putExtra("tagType", 3);
				}else{
					intent.putExtra("tagType", 1);
				}
				((Activity)context).startActivity(intent);
			}
		});
		shopCartPriceTxt.setText(StringUtil.changTVsize("0.00"));
		shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
	}
	
	/**
	 * Runs the clear hook when one is set and does nothing otherwise; it does not touch models
	 * itself.
	 */
	public void clearAllDatas(){
		if(clear_runnable!=null){
			clear_runnable.run();
		}
	}
	
	
	@Override
	public void notifyDataSetChanged() {
		if(selectall_runnable!=null){
			selectall_runnable.run();
		}
		super.notifyDataSetChanged();
		int count = ShopCart.getSelectCount();
		String price = ShopCart.getSelectPrice();
		if(count>0){
			shopCartCountTxt.setText("("+count+")");
			shopCartPriceTxt.setText(StringUtil.changTVsize(price));
			shopcart_okBtn.setBackgroundColor(0xFF2989DE);
		}else{
			shopCartCountTxt.setText("");
			shopCartPriceTxt.setText(StringUtil.changTVsize("0.00"));
			shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
		}
	}
	
	@Override
	public int getViewTypeCount() {
		// Two layouts, matching UI types 0 and 1; getItemViewType returns the type directly, so
		// any Model must report 0 or 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return models.get(position).getUiType();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Holder whose quantity text was tapped last; onClickNum applies the dialog's value to it and
	 * refuses input while it is null.
	 */
	private ViewHolder click_holder;
	
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		// Title and item rows use separate layouts; view-type recycling ensures convertview
		// already holds the matching holder type.
		Model model = models.get(position);
		if(model.getUiType()==0){
			TitleViewHolder holder;
			if(convertview == null){
				convertview = View.inflate(context, R.layout.widget_shopcart_title, null);
				holder = new TitleViewHolder();
				convertview.setTag(holder);
				holder.selectView = (ImageView) convertview.findViewById(R.id.select_img);
				holder.txtView = (TextView) convertview.findViewById(R.id.txt_storeName);
			}else{
				holder = (TitleViewHolder) convertview.getTag();
			}
			TitleModel tmodel = (TitleModel) model;
			// Model, index and listener are rebound on every call because recycled title views
			// move between positions.
			holder.model = tmodel;
			holder.adapter = this;
			holder.index = position;
			holder.selectView.setOnClickListener(holder);
			holder.txtView.setText(tmodel.splitBean.getWarehouseName());
			holder.setSelectImg();
			return convertview;
		}
		SplitModel smodel = (SplitModel) model;
		SupplyItem item = smodel.item.srcItem;
		// Looked up by item id, so this is null when the item is not in the cart yet; the row then
		// shows 0 and an unselected mark.
		ShopCart.ShopCartItem shopcartItem = ShopCart.getCartItem(item.getId());
		ViewHolder holder;
		if(convertview==null){
			convertview = View.inflate(context, R.layout.widget_supply_item2, null);
			holder = new ViewHolder(convertview);
			convertview.setTag(holder);
		}else{
			holder = (ViewHolder) convertview.getTag();
		}
		holder.adapter = this;
		holder.supplyItem = item;
		holder.shopCartItem = shopcartItem;
		// Clears text left over from the previous row.
		sb.delete(0, sb.length());
		// With a minimum purchase above 1, the name is HTML with a small gray suffix. For example,
		// min sales 6 and unit "box" give "(6box" followed by the fixed suffix text. &nbsp; is
		// used here because Html.fromHtml collapses plain spaces. The plain branch below uses
		// ordinary spaces: seven per new/te/cu flag.
		if(item.getMinSales()>1){
			sb.append("<html><font color=black>");
			if(item.isNewItemBool()){
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			}
			if(item.isTeItemBool()){
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			}
			if(item.isCuItemBool()){
				sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			}
			sb.append(item.getNewName())
			 .append("</font><font color=gray><small>").append("(").append(item.getMinSales()).append(item.getUnitName()).append("起购)")
			 .append("</small></font></html>");
			holder.txt_itemName.setText(Html.fromHtml(sb.toString()));
		}else{
			if(item.isNewItemBool()){
				sb.append("       ");
			}
			if(item.isTeItemBool()){
				sb.append("       ");
			}
			if(item.isCuItemBool()){
				sb.append("       ");
			}
			sb.append(item.getNewName());
			holder.txt_itemName.setText(sb.toString());
		}
		holder.txt_price.setText(StringUtil.changTVsize(""+item.getSellPrice()));
		// An item out of stock hides the quantity and both buttons and shows the out-of-stock
		// marker instead.
		if(item.getInventory()<1){//无货
			holder.tv_num.setVisibility(View.INVISIBLE);
			holder.ll_sub.setVisibility(View.INVISIBLE);
			holder.ll_add.setVisibility(View.INVISIBLE);
			holder.item_pic_no.setVisibility(View.VISIBLE);
		}else{
			holder.ll_add.setVisibility(View.VISIBLE);
			holder.item_pic_no.setVisibility(View.INVISIBLE);
			// With stock, the minus button appears only when the cart already holds at least one
			// of this item.
			if(shopcartItem!=null&&shopcartItem.count>0){
				holder.tv_num.setVisibility(View.VISIBLE);
				holder.ll_sub.setVisibility(View.VISIBLE);
				holder.tv_num.setText(""+shopcartItem.count);
			}else{
				holder.tv_num.setVisibility(View.VISIBLE);
				holder.tv_num.setText("0");
				holder.ll_sub.setVisibility(View.INVISIBLE);
			}
		}
		holder.select_img.setVisibility(View.VISIBLE);
		if(shopcartItem!=null){
			if(shopcartItem.isSelected()){
				holder.select_img.setImageResource(R.mipmap.icon_select_selected);
			}else{
				holder.select_img.setImageResource(R.mipmap.engine_option);
			}
		}else{
			holder.select_img.setImageResource(R.mipmap.engine_option);
		}
		if(item.getJfcode()!=null||!"".equals(item.getJfcode())){
			holder.tv_jt_price.setText(item.getJfcode());
	    }
		holder.tv_jt_price.setVisibility(View.VISIBLE);
		// Glide loads the picture into the recycled view and shows bg_error_img if loading fails.
		Glide.with(context).load(item.getImgURL()).error(R.drawable.bg_error_img).into(holder.item_pic);
		// The whole row routes clicks to the holder; onClick dispatches on the view id.
		convertview.setOnClickListener(holder);
		return convertview;
	}
	
	
	@SuppressWarnings("deprecation")
	private void setAnim(int[] location){
		// location is the start point in window coordinates, for example (100, 800).
		final int x = location[0];
		final int y = location[1];
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = x;
		// Converts to anilayout coordinates, lifting the dot by 30 more pixels; with cartTopHeight
		// 200 the top margin is 570.
		params.topMargin = (int) (y-cartTopHeight)-30;
		final ImageView red_dot = new ImageView(context);
		anilayout.addView(red_dot);
		red_dot.setLayoutParams(params);
		red_dot.setImageResource(R.mipmap.red_dot);
		int[] location1= new int[2];
		shopCartCountTxt.getLocationInWindow(location1);
		// Horizontal travel to the middle of the count text. With the text at x 600 and width 40
		// and a start x of 100, this is -100 + 600 + 20 = 520.
		int endX = 0-location[0]+location1[0]+shopCartCountTxt.getWidth()/2;
		// With the text at y 1700, this is 1700 - 800 - 200 + 150 = 850.
		int endY = (int) (location1[1]-location[1]-cartTopHeight+150);
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(false);
		// With false, each child keeps its own interpolator: linear horizontal motion with
		// accelerating vertical motion traces a falling curve over 500 ms.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				red_dot.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The dot is only hidden at the end; the view stays inside anilayout.
				red_dot.setVisibility(View.GONE);
			}
		});
		red_dot.startAnimation(set);
	}
	
	
	//-------模型数据区----
	
	private List<Model> models = new ArrayList<Model>();
	/**
	 * Copies the values into the adapter's own list, so later changes to the caller's list have no
	 * effect, and then refreshes rows and the bar.
	 */
	public void setModels(List<Model> values){
		this.models.clear();
		this.models.addAll(values);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the live backing list; checkout and title toggling read it directly.
	 */
	public List<Model> getModels(){
		return models;
	}
	
	public void clearModels(){
		// Clears rows without notifying; callers must refresh the list themselves.
		this.models.clear();
	}
	
	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}
	
	public static class TitleModel implements Model{
		public ShopCartSplitBean splitBean;
		/**
		 * Drives only the title's check image; it is toggled on tap and not recomputed from its
		 * items.
		 */
		public boolean select;
		@Override
		public int getUiType() {
			return 0;
		}
	}
	
	public static class SplitModel implements Model{
		public ShopCart.ShopCartItem item;
		public int merchantId;
		@Override
		public int getUiType() {
			return 1;
		}
	}
	
	//--ViewHolder区---
	
	class ViewHolder implements View.OnClickListener {
		ShopCartItemAdapter adapter;
		SupplyItem supplyItem;
		ShopCart.ShopCartItem shopCartItem;
		View item_pic_no,view_line_cart2;
		RoundedImageView item_pic;
		TextView  txt_itemName, txt_price,tv_jt_price;
		TextView tv_num;
		ImageView ll_sub, ll_add,select_img;
		ViewHolder(View convertview) {
			item_pic = (RoundedImageView) convertview.findViewById(R.id.item_pic);
			txt_itemName = (TextView) convertview.findViewById(R.id.txt_itemName);
			txt_price = (TextView) convertview.findViewById(R.id.txt_price);
			tv_jt_price = (TextView) convertview.findViewById(R.id.jt_price);
			tv_num = (TextView) convertview.findViewById(R.id.tv_name);
			ll_sub = (ImageView) convertview.findViewById(R.id.ll_sub);
			ll_add = (ImageView) convertview.findViewById(R.id.ll_add);
			select_img = (ImageView) convertview.findViewById(R.id.select_img);
			item_pic_no = convertview.findViewById(R.id.item_pic_no);
			view_line_cart2 = convertview.findViewById(R.id.view_line_cart2);
			ll_add.setOnClickListener(this);
			ll_sub.setOnClickListener(this);
			select_img.setOnClickListener(this);
			tv_num.setOnClickListener(this);
		}

		/**
		 * Three guards share one message: no stock, the cart count already at inventory, or add()
		 * refusing. A missing cart item is created before the count check.
		 */
		public void add(View view) {
			if(supplyItem.getInventory()<=0){
				ToastUtil.show(ll_sub.getContext(), "库存不足", false);
				return;
			}
			if(shopCartItem==null){
				shopCartItem = ShopCart.newShopCartItem(supplyItem);
			}
			if(shopCartItem.count>=supplyItem.getInventory()){
				ToastUtil.show(ll_sub.getContext(), "库存不足", false);
				return;
			}
			if(!shopCartItem.add()){
				ToastUtil.show(ll_sub.getContext(), "库存不足", false);
				return;
			}else{
				adapter.notifyDataSetChanged();
			}
			
		}

		/**
		 * Re-fetches the cart item by id when the row was bound before the item existed; a count
		 * of 0 leaves everything unchanged.
		 */
		public void del(View view) {
			if(shopCartItem==null){
				shopCartItem = ShopCart.getCartItem(supplyItem.getId());
			}
			if(shopCartItem.count == 0) {
				return;
			}
			shopCartItem.del();
			// When the last unit leaves the cart, the clear hook runs before the refresh.
			if(ShopCart.getCartCount()<1){
				adapter.clearAllDatas();
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id==R.id.ll_add){
				add(v);
				return;
			}else if(id==R.id.ll_sub){
				del(v);
				return;
			}else if(id==R.id.select_img){
				// Selection toggles only for items already in the cart.
				if(shopCartItem!=null){
					boolean selected = shopCartItem.isSelected();
					shopCartItem.setSelected(!selected);
					adapter.notifyDataSetChanged();
				}
				return;
			}else if(id== R.id.tv_name){
				adapter.click_holder = this;
				if(shopCartItem==null){
					// The dialog starts from the current count, or 0, and receives inventory as
					// its limit.
					adapter.buyCountInputDialog.setTxtValue("0",supplyItem.getInventory());
				}else{
					adapter.buyCountInputDialog.setTxtValue(""+shopCartItem.count,supplyItem.getInventory());
				}
				adapter.buyCountInputDialog.show();
				return;
			}else if(id==R.id.ll_child){
				if(eventInfo!=null){
					MobclickAgent.onEvent(context, "supply_item_details", eventInfo);
				}else{
					MobclickAgent.onEvent(context, "supply_item_details");
				}
				Intent intent = new Intent();
				intent.setClass(v.getContext(), GoodsDetailActivity.class);
				intent.putExtra("item", supplyItem);
				// The mode is written onto the item before the detail screen starts; request code
				// 200 lets the activity recognise the result.
				if(type==3){
					supplyItem.setType(3);
				}else{
					supplyItem.setType(1);
				}
				((Activity) v.getContext()).startActivityForResult(intent, 200);
				return;
			}
		}
	}
	/**
	 * Static, so it reaches the rows through its adapter field.
	 */
	static class TitleViewHolder implements View.OnClickListener {
		TextView txtView;
		ImageView selectView;
		TitleModel model;
		boolean select;
		public void setSelectImg(){
			if(model.select){
				selectView.setImageResource(R.mipmap.icon_select_selected);
			}else{
				selectView.setImageResource(R.mipmap.engine_option);
			}
		}
		int index;
		ShopCartItemAdapter adapter;
		@Override
		public void onClick(View v) {
			model.select = !model.select;
			for (int i = index+1;i < adapter.models.size(); i++) {
				Model smodel = adapter.models.get(i);
				if(smodel.getUiType()==0){
					break;
				}
				SplitModel model2 = (SplitModel) smodel;
				model2.item.setSelected(model.select);
			}
			adapter.notifyDataSetChanged();
			return;
		}
	}
	

	@Override
	public boolean onClickNum(String value) {
		if(click_holder==null){
			return false;
		}
		try {
			int i = Integer.parseInt(value);
			if(click_holder.shopCartItem==null){
				click_holder.shopCartItem = ShopCart.newShopCartItem(click_holder.supplyItem);
			}
			if(i>click_holder.supplyItem.getInventory()){
				ToastUtil.showDebug(context, "库存不足");
				return false;
			}
			// Minimum purchase is enforced only above 1. For example, with minimum 6 and inventory
			// 20, "3" is rejected and the dialog text is reset to 6, "25" fails the stock check,
			// and "12" is set.
			if(click_holder.supplyItem.getMinSales()>1&&i<click_holder.supplyItem.getMinSales()){
				ToastUtil.showDebug(context, "最低起购量是"+click_holder.supplyItem.getMinSales());
				buyCountInputDialog.setTxtValue(""+click_holder.supplyItem.getMinSales(), click_holder.supplyItem.getInventory());
				return false;
			}
			click_holder.shopCartItem.set(i);
			// Setting 0 can empty the cart, and then the clear hook runs as in del.
			if(ShopCart.getCartCount()<1){
				clearAllDatas();
			}
			notifyDataSetChanged();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void onMax() {
		ToastUtil.showDebug(context, "购买数量不能超过 9999 哦！");
	}
}

/*
 * Shows the logged-in merchant's menu as a sectioned dish list beside a category list, with a cart
 * bar, and builds a phone order from it. onCreateView wires the views and adapters, then sends two
 * requests: one fills the ratings, the notice and the minimum order amount, and the other builds
 * the flat `item` list of category headers and dishes that the dish adapters read. Tapping a dish
 * opens FoodDetailActivity. Its result replaces `item`, and shopNum and setTotal then update the
 * badge, the total and the confirm buttons. Confirming passes every dish with a positive num to
 * ClientInfo.
 */
package com.bh.biz.activity.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.adapter.MySelectFoodListAdapter;
import com.bh.biz.adapter.SelectFoodPinnedAdapter;
import com.bh.biz.adapter.SelectFoodTeamAdatper;
import com.bh.biz.domain.Item;
import com.bh.biz.domain.MenuSelect;
import com.bh.biz.utils.Arith;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.PinnedSectionListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 电话订单
 */
public class CallFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Request code that onActivityResult checks to accept results from FoodDetailActivity.
	 */
	private static final int MENU_REQUEST = 1;
	private PinnedSectionListView select_food_listview;
	SelectFoodPinnedAdapter mFoodPinnedAdapter;
	/** 已选择菜品listview */
	private ListView myselectFood_listview;
	/**
	 * Lists the chosen dishes in the expandable cart panel; showCartSelect gives it the current
	 * `item` list before the panel is shown.
	 */
	private MySelectFoodListAdapter selectFoodListAdapter;

	/** 商家评分与公告 */
	private TextView comment_score,comment_service,comment_speed,comment_taste,
					 store_notice,food_delivery_begin;
 	/**
 	 * Categories from the last menu response, each holding its dishes in getMenuDetail.
 	 */
 	private List<MenuSelect> menuSelects;
	private LinearLayout myselectFoodLayout; 

	/** 购物车布局*/
	private LinearLayout shop_cart_layout;
	/** 购物车图片 */
	private ImageView cartImg;
	/** 购物车金额 */
	private TextView shopcart_price;
	/** 添加布局*/
	private RelativeLayout shopCartAnimlayout;
	/** 已选菜品的item  */
	private List<Item> selectItems;
	/** 购物车 */
	private LinearLayout shopcartLayout;
	/** 点击购物车显示已选的菜品 */
	private LinearLayout shopCartBtn;
	/** 确认按钮*/
	private Button okBtn,okBtn2;
	/** 购物车商品数量*/
	private TextView myShopNum;
	/**
	 * Created in initView, so both requests in onCreateView rely on initView running first.
	 */
	private BaseClient client;
	private int merchant_id;
	/** 分类按钮 */
	private LinearLayout select_team_btn;
	private LinearLayout teamListLayout;
	private ListView teamListView;
	private TextView open_team;
	private LinearLayout score_layout;//评分
	//滑动的位置
	private int lvIndext;
	
	/**
	 * Number of dishes in the cart, set by shopNum; showCartSelect checks it to decide whether the
	 * cart panel may open.
	 */
	public int cart_num = 0;
	//订单总价
	private double totalPrice = 0.00;
	//商家起送价
	private double delivery_begin;
	private String title;
	private SelectFoodTeamAdatper foodTeamAdatper;
	/**
	 * `item` holds a header entry (type 1) for each category, followed by that category's dishes
	 * (type 0); foodTeam holds only the headers, for the category list.
	 */
	private ArrayList<Item> item,foodTeam;
	/**
	 * Views must be found before the adapters are built, because the pinned adapter is given
	 * shopcartLayout and the list views get their adapters here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.selectfood, null);
		initView(view);
		selectItems = new ArrayList<Item>();
		item = new ArrayList<Item>();
		foodTeam = new ArrayList<Item>();
		mFoodPinnedAdapter = new SelectFoodPinnedAdapter(getActivity(), item, shopcartLayout,this);
		foodTeamAdatper = new SelectFoodTeamAdatper(getActivity(), foodTeam);
		// When the pinned list reports a position, the category list highlights and scrolls to
		// that entry's section, so the two lists stay in step.
		mFoodPinnedAdapter.setmShadhowPosition(new SelectFoodPinnedAdapter.ShadhowPosition() {
			
			@Override
			public void getPos(int position) {
				foodTeamAdatper.setPos(item.get(position).sectionPosition);
				teamListView.setSelection(item.get(position).sectionPosition);
			}
		});
		select_food_listview.setAdapter(mFoodPinnedAdapter);
		select_food_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Header rows are ignored; a dish row sends the whole list, the dish's running
			// listPosition and the cart count to the detail screen.
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
				//只有菜品条目(type 0)打开详情
				if(mFoodPinnedAdapter.getList().get(position).type == 0){
					Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("Item", item);
					intent.putExtras(bundle);
					intent.putExtra("position", item.get(position).listPosition);
					intent.putExtra("cart_num", cart_num);
					startActivityForResult(intent, MENU_REQUEST);
				}
			}
		});
		
		// Shows the rating bar when the list moves back up and hides it when it moves down: the
		// drag start records the last visible row, and the idle state compares against it.
		select_food_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					
					int lastItemId = select_food_listview.getLastVisiblePosition();
					int count = select_food_listview.getCount();
					int firstItemId = select_food_listview.getFirstVisiblePosition();;
					
					// Example: a drag starts with row 8 as the last visible row; when scrolling
					// stops with row 12 last, 12 > 8, so the rating bar hides.
					if(view.getLastVisiblePosition() > lvIndext ){
						score_layout.setVisibility(View.GONE);
					}else{
						score_layout.setVisibility(View.VISIBLE);
					}
					break;
				// 当手指拖动滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					lvIndext = view.getLastVisiblePosition();
					break;

				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				
			}
		});
		teamListView.setAdapter(foodTeamAdatper);
		// Scans `item` for the first entry whose section matches the tapped category; each
		// category's header comes before its dishes, so the scan stops at the header and the list
		// jumps to it.
		teamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				for(int i = 0;i < item.size();i ++){
					if(item.get(i).sectionPosition == position){
						select_food_listview.setSelection(i);//设置滚动到指定条目  
						foodTeamAdatper.setPos(position);
						return;
					}
				}
			}
		});
		
		selectFoodListAdapter = new MySelectFoodListAdapter(getActivity(), item,this);
		myselectFood_listview.setAdapter(selectFoodListAdapter);
		
		// Both requests answer asynchronously; delivery_begin stays 0 until the store request
		// succeeds.
		getStoreComment();
		getMenuList();
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftBtn(true, "电话订单", this);
	}
	public void initView(View view){
		select_food_listview = (PinnedSectionListView)view.findViewById(R.id.select_listview);
		open_team = (TextView)view.findViewById(R.id.open_team);
		select_food_listview.setShadowVisible(false);
		teamListView = (ListView)view.findViewById(R.id.teamListView);
		
		select_team_btn = (LinearLayout)view.findViewById(R.id.select_team_btn);
		teamListLayout = (LinearLayout)view.findViewById(R.id.teamListLayout);
		shopcartLayout = (LinearLayout)view.findViewById(R.id.shopcart_layout);
		score_layout = (LinearLayout)view.findViewById(R.id.score_layout);
		myShopNum = (TextView)view.findViewById(R.id.myShopNum);
		shopCartAnimlayout = (RelativeLayout)view.findViewById(R.id.shopCartAnimlayout);
		myselectFoodLayout = (LinearLayout)view.findViewById(R.id.myselectFoodLayout);
		
		shop_cart_layout = (LinearLayout)view.findViewById(R.id.shop_cart_layout);
		cartImg = (ImageView)view.findViewById(R.id.shopCart);
		shopcart_price = (TextView)view.findViewById(R.id.shopcart_price);
		myselectFood_listview = (ListView)view.findViewById(R.id.myselectFood_listview);

		comment_score = (TextView)view.findViewById(R.id.comment_score);
		comment_service = (TextView)view.findViewById(R.id.comment_service);
		comment_speed = (TextView)view.findViewById(R.id.comment_speed);
		comment_taste = (TextView)view.findViewById(R.id.comment_taste);
		store_notice = (TextView)view.findViewById(R.id.store_notice);
		food_delivery_begin = (TextView)view.findViewById(R.id.food_delivery_begin);
		
		okBtn = (Button)view.findViewById(R.id.shopcart_okBtn);
		okBtn2 = (Button)view.findViewById(R.id.shopcart_okBtn2);
		shopCartBtn = (LinearLayout)view.findViewById(R.id.shopCartBtn);
		
		myselectFoodLayout.setOnClickListener(this);
		select_team_btn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		okBtn2.setOnClickListener(this);
		shopCartBtn.setOnClickListener(this);
		client = new BaseClient();
		// Confirming stays disabled until setTotal finds a positive total that reaches the minimum
		// order amount.
		okBtn.setClickable(false);
		okBtn2.setClickable(false);
	}
	
	/**
	 * 商家评分
	 */
	private void getStoreComment(){
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// One call asks for two results, which onSuccess reads separately by these keys.
		params.put("ids", "getMerCommentTotal,getMerchantNotice");
		params.put("merchant_id", Integer.valueOf(App.user.getMerchantId()));
		client.httpRequest(getActivity(), "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
			
			@Override
			public void onSuccess(Object t) {
				Map map = null;
				try {
					map = JsonUtil.getValues(t.toString(), "getMerCommentTotal");
					comment_score.setText(map.get("comment_score").toString()+"分");
					comment_service.setText(map.get("comment_service").toString()+"分");
					comment_speed.setText(map.get("comment_speed").toString()+"分");
					comment_taste.setText(map.get("comment_taste").toString()+"分");
					
					map = JsonUtil.getValues(t.toString(), "getMerchantNotice");
					store_notice.setText(map.get("notice").toString());
					// Kept as a number for the comparison in setTotal; the text view shows the raw
					// string.
					delivery_begin = Double.parseDouble(map.get("delivery_begin").toString());
					food_delivery_begin.setText(map.get("delivery_begin").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// A failed request leaves the rating texts unchanged and delivery_begin at 0.
			@Override
			public void onFailure(HttpException e, String msg) {
			}
		});
	}
	
	/** 获取所有菜单 */
	private void getMenuList(){
 
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchant_id", Integer.valueOf(App.user.getMerchantId()));
		// The menu request is sent with a user id of 0.
		params.put("userId", Integer.valueOf(0));
		client.httpRequest(getActivity(), "http://203.0.113.10:8600/ci/menuController.do?getMenuList", params, new Response() {
			
			@Override
			public void onSuccess(Object t) {
				try {
					menuSelects = JsonUtil.getCustomObj(t.toString(), new TypeToken<List<MenuSelect>>() {
					});
					// With no categories there is nothing to pick from, so the category button is
					// hidden.
					if(menuSelects.isEmpty()){
						select_team_btn.setVisibility(View.GONE);
					}else{
						select_team_btn.setVisibility(View.VISIBLE);
					}

					setMenuData(menuSelects);
				} catch (Exception e) {
					e.printStackTrace();
				}
 
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
			}
		});
	}
	/**
	 * Entries are appended to the existing lists. Example: categories with 2 dishes and 1 dish
	 * give item = [header 0, dish (section 0, list 0), dish (section 0, list 1), header 1, dish
	 * (section 1, list 2)] and foodTeam = [header 0, header 1].
	 */
	private void setMenuData(List<MenuSelect> menuSelects){
		int section = 0;//大组
  		int listPosition = 0;//手动计算list值
		for(int i = 0;i < menuSelects.size();i++){
			Item menuHead = new Item(1,menuSelects.get(i));
			menuHead.sectionPosition = i;//大组内position
			item.add(menuHead);
			foodTeam.add(menuHead);
			for(int ii = 0;ii < menuSelects.get(i).getMenuDetail().size();ii ++){
				Item menuItem = new Item(0, menuSelects.get(i).getMenuDetail().get(ii));
				menuItem.sectionPosition = section;
				// listPosition counts dishes only and keeps running across categories, so it
				// differs from the dish's index in `item`, which also counts headers.
				menuItem.listPosition = listPosition;
				item.add(menuItem);
				listPosition++;
			}
			section++;
		}
		// The adapters were built on these same list objects, so a notify is enough to show the
		// new rows.
		foodTeamAdatper.notifyDataSetChanged();
		mFoodPinnedAdapter.notifyDataSetChanged();
	}
	@Override
	/**从商品详情返回*/
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == MENU_REQUEST && resultCode == Activity.RESULT_OK){
			// The detail screen sends back the whole list with updated quantities, and this
			// replaces the `item` reference. Only the pinned adapter gets it here; the cart panel
			// adapter gets it the next time showCartSelect opens the panel.
			item = (ArrayList<Item>) data.getExtras().getSerializable("Item");
			System.out.println(item.toString());
			mFoodPinnedAdapter.setList(item);
			System.out.println(""+mFoodPinnedAdapter.getList().toString());
			// Falls back to the current cart count if the result has no count.
			mFoodPinnedAdapter.totalNum = data.getIntExtra("cart_num", cart_num);
			shopNum(mFoodPinnedAdapter.totalNum);
			setTotal(item);
		}
	}

	/** 填写订单 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_team_btn:
			openTeamList(teamListLayout.getVisibility());
			break;
		case R.id.shopCartBtn:
			showCartSelect();
			break;
		case R.id.shopcart_okBtn:
			// Collects each dish with a positive quantity; header entries are added too if their
			// num is above 0.
			for(int i = 0;i < item.size();i ++){
				if(item.get(i).num > 0){
					selectItems.add(item.get(i));
				}
			}	
			startActivity(new Intent(getActivity(), ClientInfo.class).putExtra("selectItems", (Serializable)selectItems));
			// Cleared after the intent is started, so the next confirmation starts from an empty
			// list.
			selectItems.clear();
			break;
		case R.id.shopcart_okBtn2:
			break;
		default:
			break;
		}
	}
	/** 分类列表展开或收起*/
	private void openTeamList(int visibility){
		// The current visibility picks the direction: a visible list slides up and the label reads
		// 分类, while a hidden one slides down and the label reads 关闭.
		if(visibility == View.VISIBLE){
			teamListLayout.setVisibility(View.GONE);
			open_team.setText("分类");
			open_team.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.select_type), null);
			open_team.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 5));
			Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_up);
			teamListLayout.startAnimation(animation);
		}else{
			open_team.setText("关闭");
			teamListLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_down);
			teamListLayout.startAnimation(animation);
			open_team.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.close), null);
			open_team.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 5));
		}
	}
	/** 展示或者隐藏购物车已选商品信息 */
	public void showCartSelect(){
		// With items in the cart the panel toggles; with none, the else branch forces it closed.
		if(cart_num > 0){//购物车中有商品
			if (myselectFoodLayout.getVisibility() == View.VISIBLE) {
				myselectFoodLayout.setVisibility(View.GONE);
				shop_cart_layout.setBackgroundResource(R.color.dark_gray);
				cartImg.setImageResource(R.drawable.cart_white);
				shopcart_price.setTextColor(getResources().getColor(R.color.white));
				// On closing, the pinned adapter is re-synced with the current count and list so
				// it shows changes made in the panel.
				mFoodPinnedAdapter.setTotalNum(cart_num);
				mFoodPinnedAdapter.setList(item);
	
			} else {
				selectFoodListAdapter.setTotalNum(cart_num);
				selectFoodListAdapter.setList(item);
				myselectFoodLayout.setVisibility(View.VISIBLE);
				shop_cart_layout.setBackgroundResource(R.color.white);
				cartImg.setImageResource(R.drawable.cart_gray);
				shopcart_price.setTextColor(getResources().getColor(R.color.te_bg));
			}
		}else{//没有商品
			myselectFoodLayout.setVisibility(View.GONE);
			shop_cart_layout.setBackgroundResource(R.color.dark_gray);
			cartImg.setImageResource(R.drawable.cart_white);
			shopcart_price.setTextColor(getResources().getColor(R.color.white));
			mFoodPinnedAdapter.setTotalNum(cart_num);
			mFoodPinnedAdapter.setList(item);
		}

	}
	/** 购物车数量 */
	public void shopNum(int num){//购物车数量
		// Assigned before showCartSelect is called, so a count of 0 makes that call close the cart
		// panel.
		cart_num = num;
		//购物车已点菜品数量设置
		if(num > 0){
			myShopNum.setText(String.valueOf(num));
			myShopNum.setVisibility(View.VISIBLE);
		}else{
			showCartSelect();
			myShopNum.setVisibility(View.GONE);
		}
	}

	/**
	 * Works out the order total, shows it, and enables or disables both confirm buttons.
	 * totalPrice is reset at the end, so each call works from zero.
	 */
	public void setTotal(List<Item> item){
		for(int i = 0;i < item.size();i ++){
			int num = item.get(i).num;
			if(item.get(i).num > 0){
				// Price times quantity, added through Arith. Example: 12.5 × 2 plus 8 × 1 gives
				// 33.0.
				totalPrice = Arith.add(totalPrice, Arith.mul(item.get(i).menuDetail.getPrice(),num));
			}
		}
		System.out.println("总价"+totalPrice);
		shopcart_price.setText(totalPrice+"元");
		// Example: with a 20 minimum, 33.0 enables both buttons and 15.0 disables them. Requiring
		// totalPrice > 0 keeps an empty cart from passing while delivery_begin is still 0.
		if(totalPrice >= delivery_begin && totalPrice > 0){
			okBtn.setBackgroundResource(R.drawable.cart_ok);
			okBtn.setClickable(true);
			okBtn2.setBackgroundResource(R.drawable.cart_ok);
			okBtn2.setClickable(true);
		}else{
			okBtn.setBackgroundResource(R.drawable.cart_not);
			okBtn.setClickable(false);
			okBtn2.setBackgroundResource(R.drawable.cart_not);
			okBtn2.setClickable(false);
		}
		totalPrice = 0.00;
	}
}

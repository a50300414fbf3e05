/*
 * Backs a pinned-section food menu list, where rows whose Item type is 1 are drawn as category
 * titles and all other rows as dishes with add and subtract buttons. Taps on those buttons change
 * the per-dish num in the shared Item list, the adapter-wide totalNum and a per-position sold-out
 * flag. They then push the count and the list to the CallFragment. Each successful add also flies
 * a dot image from the tapped button to the cart icon found in cart_layout, then plays a scale
 * animation on the cart area. A ShadhowPosition listener must be registered before the list asks
 * for a shadow position.
 */
package com.bh.biz.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.phone.CallFragment;
import com.bh.biz.domain.Item;
import com.bh.biz.domain.SelectFoodHelp;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.widget.PinnedSectionListView;
import com.bh.biz.widget.Tools;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectFoodPinnedAdapter extends BaseAdapter implements PinnedSectionListView
		.PinnedSectionListAdapter {
	private Activity context;
	/**
	 * Shared with the caller: getList returns this same list, and CallFragment.setTotal receives
	 * it after every add or subtract, so num changes are visible there.
	 */
	private ArrayList<Item> item;
	/**
	 * Indexed by list position in step with item; each entry holds the sold-out flag that getView
	 * reads to enable or disable the add button.
	 */
	private List<SelectFoodHelp> selectFoodHelpsList = new ArrayList<SelectFoodHelp>();
	/**
	 * Scratch value holding the stock of the dish row currently being bound; it is overwritten on
	 * every dish-row bind.
	 */
	private int havaNum;
	//菜品选择数量数组,初始化为0
	private int[] foodsNum;
	/**
	 * Running count of units across all dishes; each add raises it by one, each subtract lowers it
	 * by one, and setTotalNum lets the owner set it.
	 */
	public int totalNum = 0;
	private ImageView buyImg;
	/**
	 * Points to the most recent overlay created by setAnim; each animation creates a new one.
	 */
	private ViewGroup anim_mask_layout;//动画层
	private LinearLayout cart_layout;
	private ShadhowPosition mShadhowPosition;
	/**
	 * Callback handed the section position each time getShadowPosition is called.
	 */
	public interface ShadhowPosition {
		public void getPos(int position);
	}

	public void setmShadhowPosition(ShadhowPosition mShadhowPosition) {
		this.mShadhowPosition = mShadhowPosition;
	}
	/**
	 * Leaves every field null, so getView, the click handlers and the animation need the full
	 * constructor.
	 */
	public SelectFoodPinnedAdapter() {
	}

	/**
	 * Both item and cart_layout must be non-null: cart_layout is searched for the cart icon and
	 * its animated container, and initFoodNum reads item.size().
	 */
	public SelectFoodPinnedAdapter(Activity context, ArrayList<Item> item, LinearLayout cart_layout,CallFragment callFragment) {
		super();
		this.context = context;
		this.item = item;
		this.cart_layout = cart_layout;
		shopCart = (ImageView) cart_layout.findViewById(R.id.shopCart);
		shopCartAnimlayout = (RelativeLayout) cart_layout.findViewById(R.id.shopCartAnimlayout);
        this.callFragment=callFragment;
		initFoodNum();

	}
	public void setTotalNum(int num){
		totalNum=num;
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list. Each call also appends one SelectFoodHelp per row, so
		// selectFoodHelpsList is never shorter than item when getView and the listeners index it
		// by position.
		int count = 0;
		if (item == null) {
			return count;
		}

		count = item.size();
		for (int i = 0; i < count; i++) {
			selectFoodHelpsList.add(new SelectFoodHelp());
		}
		return count;
	}
	public int getTotalNum() {
		return totalNum;
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
			// Type 1 marks a category title; any other type is bound as a dish. With
			// getViewTypeCount at 2, a recycled view comes back only for the same type, so the tag
			// cast below matches the inflated layout.
			if (item.get(position).type==1) {
				TitleHolder titleHolder = null;
				if (convertView == null) {
					titleHolder=new TitleHolder();
					convertView=View.inflate(context,R.layout.food_team,null);
					titleHolder.tv=(TextView)convertView.findViewById(R.id.team_title);
					convertView.setTag(titleHolder);
				}else{
					titleHolder = (TitleHolder) convertView.getTag();
				}

				convertView.setBackgroundColor(parent.getResources().getColor(R.color.window_bg));
				titleHolder.tv.setText(item.get(position).menuSelect.getTypeName());

			} else {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(context,
							R.layout.food_item, null);
					holder.addBtn = (Button) convertView
							.findViewById(R.id.addBtn);
					holder.subBtn = (Button) convertView
							.findViewById(R.id.subBtn);
					holder.select_num = (TextView) convertView
							.findViewById(R.id.select_num);
					holder.food_name = (TextView) convertView
							.findViewById(R.id.food_name);
					holder.food_buy_count = (TextView) convertView
							.findViewById(R.id.food_buy_count);
					holder.food_image = (ImageView) convertView
							.findViewById(R.id.food_image);
					holder.food_price = (TextView) convertView
							.findViewById(R.id.food_price);
					holder.ll_add_sub = (LinearLayout) convertView
							.findViewById(R.id.ll_add_sub);
					holder.ll_no_food = (LinearLayout) convertView
							.findViewById(R.id.ll_no_food);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.select_num.setText(item.get(position).num + "");

				// A stock of 0 hides the add/subtract controls and shows the sold-out layout
				// instead; any other value shows the controls.
				havaNum = item.get(position).menuDetail.getToday_repertory();
                LogUtils.i("havaNum---->>>"+havaNum);
				if (havaNum == 0) {
					holder.ll_add_sub.setVisibility(View.GONE);
					holder.ll_no_food.setVisibility(View.VISIBLE);
				} else {
					holder.ll_add_sub.setVisibility(View.VISIBLE);
					holder.ll_no_food.setVisibility(View.GONE);
					// Disabled once AddOnClickListener has marked this position as being at its
					// stock limit.
					holder.addBtn.setEnabled(!selectFoodHelpsList.get(position).isOver());
					// The count and subtract button are shown only while at least one unit is
					// selected, and the add button switches drawable to match.
					if(item.get(position).num>0){
						holder.select_num.setVisibility(View.VISIBLE);
						holder.subBtn.setVisibility(View.VISIBLE);
						holder.addBtn
								.setBackgroundResource(R.drawable.add_select_style);
					}else {
						holder.select_num.setVisibility(View.INVISIBLE);
						holder.subBtn.setVisibility(View.INVISIBLE);
						holder.addBtn
								.setBackgroundResource(R.drawable.add_style);
					}
				}
				holder.food_name.setText(item.get(position).menuDetail.getName());
				holder.food_buy_count.setText(item.get(position).menuDetail.getBuy_count().toString() + "份");
				holder.food_price.setText(item.get(position).menuDetail.getPrice() + "元");
				// Listeners are replaced on every bind because recycled views move between
				// positions; each one captures this holder and position.
				holder.addBtn
						.setOnClickListener(new AddOnClickListener(holder,
								position));
				holder.subBtn
						.setOnClickListener(new SubOnClickListener(holder,
								position));
				ImageLoaders.display(context, holder.food_image, item.get(position).menuDetail.getImage(), R.drawable.menu_default);
			}
		return convertView;
	}

	class AddOnClickListener implements View.OnClickListener {

		private ViewHolder holder;
		private int pos;

		AddOnClickListener(ViewHolder holder, int pos) {
			this.holder = holder;
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {//菜品到达库存上限就不能再添加了
			// At the stock limit the tap adds nothing: it marks the position as over and
			// refreshes, which disables the add button. Example: with stock 3 and num 3 the flag
			// is set; with num 2 the tap goes on to add a third unit.
			if(item.get(pos).num==item.get(pos).menuDetail.getToday_repertory()){
              selectFoodHelpsList.get(pos).setOver(true);
				notifyDataSetChanged();
			}else {
        // The total is raised and reported before the dish count changes; the holder views are
        // then updated directly rather than through a full refresh.
        totalNum++;
            callFragment.shopNum(totalNum);
				System.out.println(totalNum+"");
				item.get(pos).num++;
				holder.select_num.setVisibility(View.VISIBLE);
				holder.subBtn.setVisibility(View.VISIBLE);
				holder.addBtn.setBackgroundResource(R.drawable.add_select_style);
				holder.select_num.setText(item.get(pos).num + "");
			callFragment.setTotal(item);
			// The dot animation starts from the tapped button's window location.
			startAnim(v, pos);
			}

		}

	}

	class SubOnClickListener implements View.OnClickListener {
		private ViewHolder holder;
		private int pos;

		SubOnClickListener(ViewHolder holder, int pos) {
			this.holder = holder;
			this.pos = pos;
		}

		@Override
		public void onClick(View arg0) {
			// The subtract button is shown only while num is above zero, which keeps num from
			// going below zero here.
			totalNum--;
          callFragment.shopNum(totalNum);
			item.get(pos).num--;
			holder.select_num.setText(item.get(pos).num + "");
			// After a decrement, num is below stock whenever it was at or under it, so this clears
			// the over flag and refreshes to re-enable add. Example: stock 3 and num 3 becomes 2
			// and the flag is cleared.
			if(item.get(pos).num<item.get(pos).menuDetail.getToday_repertory()){
				selectFoodHelpsList.get(pos).setOver(false);
				notifyDataSetChanged();
			}
			// At num 0 this hides the count and subtract button with GONE, while getView uses
			// INVISIBLE for the same state.
			if(item.get(pos).num>0){
				holder.select_num.setVisibility(View.VISIBLE);
				holder.subBtn.setVisibility(View.VISIBLE);
				holder.addBtn.setBackgroundResource(R.drawable.add_select_style);
			}else {
				holder.select_num.setVisibility(View.GONE);
				holder.subBtn.setVisibility(View.GONE);
				holder.addBtn.setBackgroundResource(R.drawable.add_style);
			}
			callFragment.setTotal(item);
		}
	}


	//商品增加时，从点击位置启动飞入购物车的动画
	public void startAnim(View v, int position) {

		// Window coordinates of the tapped view, later used as margins inside the full-window
		// overlay.
		int[] start_location = new int[2];
		v.getLocationInWindow(start_location);
		buyImg = new ImageView(context);
		buyImg.setImageBitmap(getAddDrawBitMap(position));
		setAnim(buyImg, start_location);
	}

	/**
	 * Inflates the dot layout and converts it to a bitmap through Tools, giving the image that
	 * flies to the cart.
	 */
	public Bitmap getAddDrawBitMap(int position) {
		Tools tools=new Tools();
		View v = LayoutInflater.from(context).inflate(R.layout.dot, null);
		return tools.convertViewToBitmap(v);
	}

	/**
	 * @Description: 创建动画层
	 */
	private ViewGroup createAnimLayout() {
		// Builds a full-size transparent LinearLayout and attaches it to the activity's decor
		// view, so the dot is drawn above all other content in window coordinates. Each call adds
		// a new layer with id Integer.MAX_VALUE.
		ViewGroup rootView = (ViewGroup) context.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * @Description: 设定View在动画层中的位置
	 */
	private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout
				.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Because the overlay fills the window, left and top margins equal to the window
		// coordinates place the view at the tapped point.
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}
	ImageView shopCart;
	RelativeLayout shopCartAnimlayout;
	CallFragment callFragment;
	/**
	 * @Description: 动画实现
	 */
	private void setAnim(final View v, int[] start_location) {
		// The dot is added to a fresh overlay before its layout params are set, and its end point
		// is read from the cart icon's current window location.
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();//创建一个ViewGroup动画层
		anim_mask_layout.addView(v);//把动画小球添加到动画层来
		final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);//设定小球的初始位置
		int[] end_location = new int[2];
		//小球的终点位置为购物车图片
		shopCart.getLocationInWindow(end_location);
		// 计算位移
		int endX=0-start_location[0]+end_location[0]+shopCart.getWidth()/2;
		int endY=end_location[1]-start_location[1];
		// X moves at constant speed while Y accelerates, so the two animations combined in the set
		// trace a falling curve.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(false);

		// Passing false lets each child keep its own interpolator; the 500 ms duration set on the
		// set applies to both.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// Once the dot lands it is hidden, and the cart area plays the cartscale
				// animation.
				v.setVisibility(View.GONE);
				//动画结束后购物车的尺寸动画

				Animation scaleAlpha = AnimationUtils.loadAnimation(context,R.anim.cartscale);
				shopCartAnimlayout.startAnimation(scaleAlpha);


			}
		});
	}
	class ViewHolder {
		private LinearLayout ll_no_food;
		private LinearLayout ll_add_sub;

		private ImageView food_image;

		private TextView food_name;
		private TextView food_price;

		private TextView food_buy_count;
		public Button addBtn;
		public Button subBtn;
		public TextView select_num;
	}
	class TitleHolder{
			public TextView tv;
		}

	@Override
	public int getItemViewType(int position) {
		// The Item's type is used directly as the view type, so it must be 0 or 1 to fit
		// getViewTypeCount.
		return item.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int position) {
		// Returns true only for the value 1, the type that getView draws as a category title.
		return position==1;
	}

	@Override
	public int getShadowPosition(int positionInSection) {
		// Throws if setmShadhowPosition has not been called first; the value is returned
		// unchanged.
		mShadhowPosition.getPos(positionInSection);
		return positionInSection;
	}

	public ArrayList<Item> getList() {
		return item;
	}

	/**
	 * Replaces the shared list reference and refreshes the view.
	 */
	public void setList(ArrayList<Item> list) {
		this.item = list;
		notifyDataSetChanged();
	}

	public void clear() {
		// Empties the shared list in place without a refresh, so the caller must call
		// notifyDataSetChanged or setList afterwards.
		item.clear();
	}

	private void initFoodNum() {
		// Sized to the list at construction time, with every entry set to zero.
		foodsNum = new int[item.size()];
		for (int i = 0; i < item.size(); i++) {
			foodsNum[i] = 0;
		}
	}
}

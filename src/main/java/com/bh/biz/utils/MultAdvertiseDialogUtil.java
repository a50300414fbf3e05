/*
 * Shows a full-screen popup holding a swipeable pager of ad images with page dots, and opens a
 * screen for a tapped ad based on its type id. showMultAdvPop sizes the card, builds one dot per
 * ad and hands the list to MultAdvertiseAdapter, which builds one page per ad. So a page index is
 * also a dot index. Tapping a page's image or button calls showAdClick and dismisses the popup.
 * Tapping the close icon or the backdrop only dismisses it.
 */
package com.bh.biz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talletia.business.store.NewsModle;
import com.talletia.business.store.WebViewActivity;
import com.talletia.business.supply.SupplyActivity;
import com.bh.biz.R;
import com.rennotia.activity.GoodsDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MultAdvertiseDialogUtil {
	
	
	public static void showMultAdvPop(final Activity contex,View view, final ArrayList<NewsModle> multiAdvList){
		final LayoutInflater inflater = LayoutInflater.from(contex);
		
		View contentView = inflater.inflate(R.layout.pop_mult_advertise_layout, null);
		final ArrayList<ImageView> dotViewList = new ArrayList<ImageView>();
		RelativeLayout relativeLayout=(RelativeLayout)contentView.findViewById(R.id.pop_adv_rl);
		LinearLayout dotLinearLayout=(LinearLayout)contentView.findViewById(R.id.pop_adv_dot_ll);
		ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.pop_adv_vp);
		ImageView cancer = (ImageView)contentView.findViewById(R.id.pop_adv_cancer);
		final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Card width is the screen width minus 180 px, and height is 4/3 of that: a 1080 px screen
		// gives 900 x 1200.
		float screenW = (float)(contex.getWindowManager().getDefaultDisplay().getWidth())-180;
		LayoutParams params = (LayoutParams) relativeLayout.getLayoutParams();
		params.width = (int)(screenW);
		params.height = (int)(4*screenW/3);
		relativeLayout.setLayoutParams(params);
		for (int i = 0; i < multiAdvList.size(); i++) {
			View _view = inflater.inflate(R.layout.dot_image_layout, null);
			ImageView iv = (ImageView) _view.findViewById(R.id.dot_view);
			
			// Only the first dot is set white here; the others keep the layout's default image
			// until a page is selected.
			if (i == 0) {
				iv.setImageDrawable(contex.getResources().getDrawable(R.drawable.dot_white));
			} 
			
			dotLinearLayout.addView(_view, i);	
			dotViewList.add(iv);
		}
		
		OnClickListener onClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
					
			}
		};
		cancer.setOnClickListener(onClickListener);
		// The listener on the root view dismisses the popup when the area around the card is
		// tapped.
		contentView.setOnClickListener(onClickListener);
		viewPager.setAdapter(new MultAdvertiseAdapter(contex, multiAdvList, popupWindow));
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {		
				// Resets every dot to black, then whitens the selected one; arg0 indexes
				// dotViewList because both lists are built from multiAdvList.
				for (ImageView dotView : dotViewList) {
					dotView.setImageDrawable(contex.getResources().getDrawable(R.drawable.dot_black));
				}
				ImageView iv = dotViewList.get(arg0);
				iv.setImageDrawable(contex.getResources().getDrawable(R.drawable.dot_white));
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	
	/**
	 * Type 1 or 4 opens the web view with the model serialized under "modle". Type 2 logs an
	 * analytics event and opens the supply list, with refId as secondItemTypeId. Type 3 logs an
	 * event and opens goods detail with refId and an ad flag. Any other type opens nothing.
	 */
	public static void showAdClick(Context context,NewsModle model){
		Intent intent = null;
		if (model.getTypeId() == 1 || model.getTypeId()== 4) {
			intent = new Intent(context, WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("modle", model);
			intent.putExtras(bundle);

		} else if (model.getTypeId() == 2) {
			MobclickAgent.onEvent(context,"supply_items","广告进入商品列表页");
			intent = new Intent(context, SupplyActivity.class)
			.putExtra("preType", 0)
			.putExtra("firstItemTypeId", 0)
			.putExtra("secondItemTypeId", (long)model.getRefId())
			.putExtra("intoFlag", 1);
			
		} else if (model.getTypeId() == 3) {
			MobclickAgent.onEvent(context,"supply_item_details","广告进入商品详情页");
			intent = new Intent(context, GoodsDetailActivity.class).putExtra("supplyItemId", model.getRefId())
					.putExtra("ad", true);
		}
		if(intent != null){
			context.startActivity(intent);
		}
	}
	
	
	/**
	 * Inflates every page up front in initView and reuses those views; it also acts as the click
	 * listener for each page's image and button.
	 */
	static class MultAdvertiseAdapter extends PagerAdapter implements OnClickListener{
		Context mContext;
		ArrayList<NewsModle> multiAdvList;
		ArrayList<View> multiAdvListView;
		PopupWindow pw;
		
		public MultAdvertiseAdapter(Context context,ArrayList<NewsModle> list,PopupWindow pw) {
			mContext = context;
			multiAdvList = list;
			this.pw = pw;
			initView();
		}
		
		private void initView(){
			multiAdvListView = new ArrayList<View>();
			for (int i = 0; i < multiAdvList.size(); i++) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_viewpager_mult_adv_layout, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.adapter_mult_adv_iv);
				Button bt = (Button)view.findViewById(R.id.adapter_mult_adv_bu);
				String imag = multiAdvList.get(i).getBombImgUrl();
				// The image is loaded only for a non-empty URL; otherwise the layout's default
				// stays.
				if(imag != null && imag.length() > 0)
					ImageLoaders.display(mContext, imageView,imag, R.drawable.adv_loading_and_error);
				// The position is stored as a string tag so onClick can map the tapped view back
				// to its ad.
				bt.setTag(""+i);
				bt.setOnClickListener(this);
				imageView.setTag(""+i);
				imageView.setOnClickListener(this);
				multiAdvListView.add(view);	
			}
		}

		@Override
		public int getCount() {
			
			return multiAdvListView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup viewgroup, int position) {
			viewgroup.addView(multiAdvListView.get(position));
			return multiAdvListView.get(position);
		}

		@Override
		public void destroyItem(ViewGroup viewgroup, int position, Object object) {
			viewgroup.removeView(multiAdvListView.get(position));
		}

		@Override
		public void onClick(View v) {
			// Parses the tag set in initView, e.g. "2" gives the third ad.
			int position = Integer.parseInt(v.getTag().toString());
			NewsModle modle = multiAdvList.get(position);
			showAdClick(mContext, modle);
			pw.dismiss();
		}
	}

}

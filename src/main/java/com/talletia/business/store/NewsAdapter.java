/*
 * Binds a list of NewsModle items to rows that show a title, remark, date, time and an optional
 * header image, and opens WebViewActivity with the tapped item. getView reuses row views through a
 * ViewHolder stored as the view tag. It sizes the image from the screen width once, then keeps
 * that value in height and params for later rows. notifyDataSetChanged(List) puts items that are
 * not already present at the front and then refreshes the list.
 */
package com.talletia.business.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.ImageLoaders;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseGenericAdapter<NewsModle> {

	private ViewGroup.LayoutParams params;
	public NewsAdapter(Context context, List<NewsModle> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
    	if (convertView == null) {
    		 convertView = LayoutInflater.from(context).inflate(R.layout.adapter_news, null);
    		viewHolder = new ViewHolder();
    		
    		convertView.setTag(viewHolder);
    	} else {
    		viewHolder = (ViewHolder) convertView.getTag();
    	}
    	// These lookups run on every call, for reused rows too, so the holder fields always point
    	// at this row's views.
    	viewHolder.reTime = (TextView) convertView.findViewById(R.id.reTime);
    	viewHolder.title = (TextView) convertView.findViewById(R.id.title);
    	viewHolder.remark = (TextView) convertView.findViewById(R.id.remark);
    	viewHolder.reDate = (TextView) convertView.findViewById(R.id.reDate);
    	viewHolder.titleImgUrl = (ImageView) convertView.findViewById(R.id.titleImgUrl);

    	viewHolder.titleImgUrl.setTag(position);
    	NewsModle modle = list.get(position);
    	if(!TextUtils.isEmpty(modle.getTitleImgUrl())){
			ImageLoaders.display(context,viewHolder.titleImgUrl, modle.getTitleImgUrl(),R.drawable.defalt_img);
			// The height is computed only for the first row that has an image, and later rows
			// reuse the same params object. For a display 1080 pixels wide, (1080 - 75) * 55 / 100
			// = 552 pixels.
			if(height==0) {
				params = viewHolder.titleImgUrl.getLayoutParams();
				// The cast requires the adapter's context to be an Activity.
				Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
				height = ((width - 75)*55)/100;

				params.height = height;
			}
			viewHolder.titleImgUrl.setLayoutParams(params);
			viewHolder.titleImgUrl.setVisibility(View.VISIBLE);
		}
    	else{
    		viewHolder.titleImgUrl.setVisibility(View.GONE);
    	}
    	// Empty fields are cleared so a recycled row does not keep the previous item's text.
    	if(!TextUtils.isEmpty(modle.getReTime())){
    		viewHolder.reTime.setText(modle.getReTime());
    	}else
    		viewHolder.reTime.setText("");
    	if(!TextUtils.isEmpty(modle.getReDate())){
    		viewHolder.reDate.setText(modle.getReDate());
    	}else
    		viewHolder.reDate.setText("");
    	if(!TextUtils.isEmpty(modle.getTitle())){
    		viewHolder.title.setText(modle.getTitle());
    	}else
    		viewHolder.title.setText("");
    	if(!TextUtils.isEmpty(modle.getRemark())){
    		viewHolder.remark.setText(modle.getRemark());
    	}else
    		viewHolder.remark.setText("");
    	// Each bind creates a new listener that captures this row's position, so a recycled view
    	// opens the right item.
    	convertView.setOnClickListener(new ItemClickListener(position));
		return convertView;
    }
	class ItemClickListener implements View.OnClickListener{
		private int position;
		public ItemClickListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			//友盟统计
			MobclickAgent.onEvent(context, "my_msg_details");
			Intent intent = new Intent(context,WebViewActivity.class);
			// The cast throws if the NewsModle instance is not Serializable.
			intent.putExtra("modle", (Serializable)list.get(position));
			context.startActivity(intent);
		}
	}
	
	public void notifyDataSetChanged(List<NewsModle> mList){
		// A null list leaves the data and the views unchanged.
		if(mList==null)
			return;
		List<NewsModle> temp = new ArrayList<NewsModle>();
		// Walks mList from last to first and skips items already in list, compared by equals; the
		// collected items go to the front in that reversed order. With list [C] and mList [A, B,
		// C], temp becomes [B, A] and list becomes [B, A, C].
		for(int i=mList.size()-1;i>=0;i--){
			if(!list.contains(mList.get(i)))
				temp.add(mList.get(i));
		}
		list.addAll(0, temp);
		notifyDataSetChanged();
	}
	
	class ViewHolder{
    	private TextView title;
    	private TextView remark;
    	private TextView reDate;
    	private TextView reTime;
    	private ImageView  titleImgUrl;
    }
	/**
	 * Zero means the image height has not been computed yet.
	 */
	private int height =0;
}

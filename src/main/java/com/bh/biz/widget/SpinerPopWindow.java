/*
 * Shows a list of items in a drop-down popup window. The constructor stores the list and inflater,
 * then init inflates spiner_window_layout as the popup content and binds the inner adapter to its
 * ListView. The adapter reads the shared list field on every call, so the list must be non-null
 * and the rows show its current contents. Row clicks go straight to the listener passed in, with
 * the row position.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.List;

public class SpinerPopWindow extends PopupWindow{

	private LayoutInflater inflater;
	private ListView mListView;
	private List list;
	private MyAdapter mAdapter;
	
	public SpinerPopWindow(Context context, List list, AdapterView.OnItemClickListener clickListener) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.list = list;
		init(clickListener);
	}
	private void init(AdapterView.OnItemClickListener clickListener){
		View view = inflater.inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take touch and key focus, and the fully transparent
		// ColorDrawable leaves only the inflated layout visible.
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00);
		setBackgroundDrawable(dw);

		mListView = (ListView) view.findViewById(R.id.listview);
		
		// A transparent selector hides the pressed-row highlight.
		mListView.setSelector(new ColorDrawable(0x00));
		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(clickListener);
	}

	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, so ids are not stable if the list changes order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows keep their ViewHolder in the tag, which saves a findViewById on each
			// rebind.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.spiner_item_layout, null);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Each row shows the item's toString(), so a null element throws NullPointerException
			// here.
			viewHolder.tvName.setText(getItem(position).toString());
			return convertView;
		}
		
	}
	
	private class ViewHolder{
		private TextView tvName;
	}
	
}

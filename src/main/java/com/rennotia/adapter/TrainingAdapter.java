/*
 * Backs a ListView of training entries, each shown as an EntryView with the entry's name. Rows are
 * reused through a ViewHolder kept in the view tag. Tapping a row opens the entry's url in a
 * browser with an ACTION_VIEW intent when NetUtils reports that a browser exists, and otherwise
 * shows a toast.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.ui.EntryView;
import com.rennotia.bean.TrainingBean;
import com.bh.biz.utils.NetUtils;

import java.util.List;

public class TrainingAdapter extends BaseGenericAdapter<TrainingBean> {
	private LayoutInflater inflater;

	public TrainingAdapter(Context context, List<TrainingBean> list) {
		super(context, list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first use of a row view, inflate it and cache the EntryView lookup in its tag so
		// recycled views skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.system_message_list, null);
			holder.item_entry_view_train = (EntryView) convertView
					.findViewById(R.id.item_entry_view_train);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.position = position;
		TrainingBean message = list.get(position);
		holder.item_entry_view_train.setInfo(message.getName());
		holder.item_entry_view_train.setInfoTvSize(R.dimen.x14);
		holder.position = position;
		// Each bind sets a new listener, so a recycled row's click goes to the bean now at this
		// position and not to the one from its previous use.
		holder.item_entry_view_train.setOnClickListener(new MyOnclickListener(context,message));

		return convertView;
	}
	class MyOnclickListener implements View.OnClickListener{
		private Context context;
		private TrainingBean message;
		private MyOnclickListener( Context context,TrainingBean message) {
			this.context = context;
			this.message = message;
		}

		@Override
		public void onClick(View v) {
			// Checked first because startActivity throws ActivityNotFoundException when no app can
			// handle the view intent.
			if(NetUtils.isBrowserExists(context)){
				Intent intent= new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// Uri.parse does no validation, so the url string reaches the browser exactly as
				// stored.
				intent.setData(Uri.parse(message.getUrl()));
				context.startActivity(intent);
			}else{
				ToastUtil.show(context,"找不到可使用的浏览器");
			}


		}
	}

	public class ViewHolder {

		int position; // 记录当前处理的position

		private EntryView item_entry_view_train;
	}

}

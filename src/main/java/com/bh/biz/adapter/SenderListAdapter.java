/*
 * Lists SendUser entries as rows showing a username and a photo loaded through ImageLoaders.
 * createWheelViewDialog separately builds a dialog with no window title from the send-operation
 * layout.
 */
package com.bh.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.SendUser;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.widget.RoundedImageView;

import java.util.List;

public class SenderListAdapter extends BaseGenericAdapter<SendUser> {

	List<SendUser> list;

	Dialog wheelViewDialog;

	public SenderListAdapter(Context context, List<SendUser> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sendor_items, null);
			holder.txt_sender = (TextView) convertView.findViewById(R.id.txt_sender);
			holder.txtaddress = (TextView) convertView.findViewById(R.id.txtaddress);
			holder.img_userpic = (RoundedImageView) convertView.findViewById(R.id.img_userpic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_sender.setText(list.get(position).getUsername());
		// The app_logo drawable is passed as the placeholder for the photo.
		ImageLoaders.display(context, holder.img_userpic, list.get(position).getPhotourl(), R.drawable.app_logo);
		// The address line is cleared on every bind, so a recycled row never keeps text from an
		// earlier position.
		holder.txtaddress.setText("");

		return convertView;
	}
	
	/**
	 * Returns a new dialog on each call without showing it. The window title feature is removed
	 * before setContentView, as Android requires, and the layout's own title view is set to the
	 * fixed list heading.
	 */
	public Dialog createWheelViewDialog() {
		Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(context, R.layout.order_send_op_dialog, null);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setText("业务员列表");
		dialog.setContentView(view);
		return dialog;
	}

	private class ViewHolder {
		TextView txt_sender;
		TextView txtaddress;
		RoundedImageView img_userpic;
	}

}

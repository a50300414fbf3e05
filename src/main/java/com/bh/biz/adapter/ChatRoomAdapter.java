/*
 * Shows chat room messages as single text lines, each with the sender's nickname in a coloured
 * font followed by the message. The list starts empty, and messages are only added, one at a time,
 * through addChatMessage.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.ChatRoomBean;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ViewHolder>{

	private Context context;
	private List<ChatRoomBean> list;

	public ChatRoomAdapter(Context ctx) {
		context = ctx;
		list = new ArrayList<>();
	}

	@Override
	public ChatRoomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room_layout, parent, false);
		return new ChatRoomAdapter.ViewHolder(converView);
	}

	@Override
	public void onBindViewHolder(ChatRoomAdapter.ViewHolder holder, int position) {
		try {
			final ChatRoomBean bean = list.get(position);
			String content;
			// Type 1 puts a full-width colon after the nickname; every other type separates
			// nickname and message with two spaces.
			if (bean.getType() == 1){
				content = "<font color='#99dcf7'>"+bean.getNickname()+"："+"</font>"+bean.getMessage();
			}else {
				content = "<font color='#99dcf7'>"+bean.getNickname()+"</font>"+"  "+bean.getMessage();
			}
			// Html.fromHtml turns the font tag into coloured text, so the nickname and message are
			// parsed as HTML markup as well.
			holder.tv_content_room.setText(Html.fromHtml(content));
		}catch (Exception e){

		}

	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_content_room;
		public ViewHolder(View view) {
			super(view);
			tv_content_room = (TextView)view.findViewById(R.id.tv_content_room);
		}
	}

	public void addChatMessage(ChatRoomBean bean) {
		try {
			list.add(bean);
			// Only the newly appended last row is announced. After a fifth message is added to 4,
			// the notice names index 4.
			notifyItemInserted(list.size()-1);
		}catch (Exception e){

		}
	}
}

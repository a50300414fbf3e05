/*
 * Lists MainQuestionBean items, showing each question body in a single TextView per row. Rows are
 * reused through a ViewHolder stored as the view's tag.
 */
package com.bh.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.MainQuestionBean;
import com.bh.biz.utils.BaseClient;

import java.util.List;

public class QuestionListAdapter extends BaseGenericAdapter<MainQuestionBean> {

	private Context context;
	private BaseClient client = new BaseClient();
	private Dialog tipsDialog;

	public QuestionListAdapter(Context context, List<MainQuestionBean> list) {
		super(context, list);
		this.context = context;
	}

	public class ViewHolder {
		private TextView msg_name_tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ViewHolder is made only when a row is first inflated; recycled rows return theirs
		// from the tag.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_question_main, null);
			holder = new ViewHolder();
			holder.msg_name_tv = (TextView) convertView.findViewById(R.id.msg_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Read from the list field the base class keeps from the constructor argument.
		final MainQuestionBean item = list.get(position);
		holder.msg_name_tv.setText(item.getQuestionBody());

		return convertView;
	}

}

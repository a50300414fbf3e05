/*
 * Renders feedback records as list rows and sends a tap on a row to a detail screen. getView
 * reuses rows through a ViewHolder kept as the row's tag. It then writes the type name, a status
 * label chosen from the numeric feedback state and the creation time formatted by getdataString,
 * and attaches a new MyOnclickListener bound to that row's record. On click the listener picks the
 * target activity and its extras from marker words in the type name, and saves the feedback id
 * into preferences before starting it.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.PreferencesUtil;
import com.rennotia.activity.IssueDetailActivity;
import com.rennotia.activity.SubmitIssueActivity;
import com.rennotia.bean.Feedback1Bean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class FeedbackAdapter extends BaseGenericAdapter<Feedback1Bean> {
    private LayoutInflater inflater;


    public FeedbackAdapter(Context context, List<Feedback1Bean> list) {
        super(context, list);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated, its views are
        // looked up once, and they are kept in a ViewHolder as the tag so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.open_history_list_item, null, false);

            holder.ll_open_list_item = (LinearLayout) convertView.findViewById(R.id.ll_open_list_item);
            holder.tv_message_name = (TextView) convertView.findViewById(R.id.tv_message_name);
            holder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);

            holder.tv_message_state = (TextView) convertView.findViewById(R.id.tv_message_state);
            holder.tv_refruse_state = (TextView) convertView.findViewById(R.id.tv_refruse_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Feedback1Bean ob = list.get(position);

        // A new listener is made on each bind, so a recycled row opens the record it now shows,
        // not the one it showed before.
        MyOnclickListener myOnclickListener = new MyOnclickListener(context, ob);
        holder.ll_open_list_item.setOnClickListener(myOnclickListener);
        holder.tv_message_name.setText("问题类型："+ob.getParentTypeName());
        // The state is compared as text, and each of 0, 1, 2 and 3 selects one fixed status label.
        String state = ob.getFeedbackState() + "";
        if ("0".equals(state)) {
            holder.tv_message_state.setText("处理状态：未处理");
        } else if ("1".equals(state)) {
            holder.tv_message_state.setText("处理状态：已处理");
        }else if("2".equals(state)){
            holder.tv_message_state.setText("处理状态：已分配");
        }else if("3".equals(state)){
            holder.tv_message_state.setText("处理状态：已完毕");
        }

        holder.tv_message_time.setText(getdataString(ob.getCtime()));
        return convertView;

    }

    /**
     * Formats epoch milliseconds as year-month-day hour:minute:second in the device's default time
     * zone; for example, 0 gives 1970-01-01 00:00:00 only where that zone is UTC.
     */
    public static String getdataString(long paramTime) {
        Date date = new Date(paramTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = sdf.format(date);
        return str;
    }

    public class ViewHolder {
        private LinearLayout ll_open_list_item;
        private TextView tv_message_name;
        private TextView tv_message_time;
        private TextView tv_message_state;
        private TextView tv_refruse_state;
    }

    class MyOnclickListener implements View.OnClickListener {
        private Feedback1Bean ob;
        private Context context;

        private MyOnclickListener(Context context, Feedback1Bean info) {
            this.context = context;
            ob = info;
        }

        @Override
        public void onClick(View v) {
            // The checks run in order and the first match wins, so a name that holds both the
            // first and the fourth marker opens IssueDetailActivity with type 1.
            String name = ob.getParentTypeName();
            Intent intent = new Intent();
            if (name.contains("系统")) {
                intent.setClass(context, IssueDetailActivity.class);
                intent.putExtra("type", 1);
            } else if (name.contains("服务")) {
                intent.setClass(context, IssueDetailActivity.class);
                intent.putExtra("type", 2);
            } else if (name.contains("其他")) {
                intent.setClass(context, IssueDetailActivity.class);
                intent.putExtra("type", 3);
            } else if (name.contains("产品")) {
                // The product branch opens SubmitIssueActivity instead, passing the record's
                // template view id as type, a fixed type_id of 0 and a title.
                intent.setClass(context, SubmitIssueActivity.class);
                intent.putExtra("type", ob.getTemplateViewId());
                intent.putExtra("type_id", 0);
                intent.putExtra("title", "反馈详情");
            } else {
                // When no marker matches, the method returns before saving the id, so neither
                // preferences nor navigation change.
                return;
            }
            PreferencesUtil.getInstance().setStringValueAndCommit("feedback_id", ob.getFeedbackId() + "");
            context.startActivity(intent);
        }
    }

}

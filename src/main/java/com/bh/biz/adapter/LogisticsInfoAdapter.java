/*
 * Renders a vertical timeline of Trace entries in which every row comes from the same layout but
 * is styled by its position. getItemViewType marks only position 0 as the top row.
 * onBindViewHolder uses that type to pick which dot is shown, how large it is and whether the
 * connecting lines are drawn, then calls ViewHolder.bindHolder to fill the text. The constructor
 * keeps the caller's list itself, and refreshData appends to that same list, so the caller and the
 * adapter share one list.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.Trace;
import com.bh.biz.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogisticsInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so passing null leaves the field
     * null and getItemCount would then throw.
     */
    private List<Trace> traceList = new ArrayList<>();

    // header部视图
    private static final int TYPE_TOP = 0;
    // item部视图
    private static final int TYPE_NORMAL = 1;

    private LayoutInflater inflater;
    private Context mContext;

    public LogisticsInfoAdapter(Context mContext, List<Trace> traceList) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.traceList = traceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout and differ only at bind time, so each branch of
        // onBindViewHolder must set every view it touches or a recycled row keeps the other type's
        // look.
        return new ViewHolder(inflater.inflate(R.layout.back_log_detail_item, parent, false));
    }

    /**
     * Appends instead of replacing. A null list only triggers a full redraw. The entries are added
     * to the list the caller passed in, so the caller sees them too.
     */
    public void refreshData(List<Trace> list) {
        if (list != null) {
            traceList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder logItem = (ViewHolder) holder;
        // The top row hides the upper line, shows the labelled text dot at 25dp and hides the
        // image dot. Other rows do the reverse with a 15dp size.
        if (getItemViewType(position) == TYPE_TOP) {
            //第一个item的时候，修改线的颜色，dot的颜色
            logItem.tvTopLine.setVisibility(View.INVISIBLE);
            logItem.tvDot.setText("收");
            logItem.tvDot.setVisibility(View.VISIBLE);
            logItem.tvDot1.setVisibility(View.INVISIBLE);
            // With a single entry, position 0 is also the last index (1 - 1 = 0), so the top row
            // hides its bottom line as well.
            logItem.tv_bottom_line.setVisibility(position == (traceList.size() - 1) ? View.INVISIBLE : View.VISIBLE);
            //更改状态图标大小
            ViewGroup.LayoutParams layoutParams = logItem.tvDot.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(mContext, 25);
            layoutParams.height = DensityUtil.dip2px(mContext, 25);
            logItem.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);//背景图片
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            logItem.tvTopLine.setVisibility(View.VISIBLE);
            logItem.tvDot.setText("");
            logItem.tvDot.setVisibility(View.INVISIBLE);
            logItem.tvDot1.setVisibility(View.VISIBLE);
            //更改状态图标大小
            ViewGroup.LayoutParams layoutParams = logItem.tvDot.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(mContext, 15);
            layoutParams.height = DensityUtil.dip2px(mContext, 15);
            // When isStatus is true, the image dot uses the same highlighted drawable as the top
            // row; otherwise it uses the normal dot.
            if (traceList.get(position).isStatus()) {
                logItem.tvDot1.setBackgroundResource(R.drawable.timelline_dot_first);
            } else {
                logItem.tvDot1.setBackgroundResource(R.drawable.timelline_dot_normal);
            }
            // Only the last row hides its bottom line, so the timeline ends at the final dot; with
            // 4 entries, only position 3 hides it.
            if (position == (traceList.size() - 1)) {
                logItem.tv_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                logItem.tv_bottom_line.setVisibility(View.VISIBLE);
            }


        }
        // 进行赋值操作
        logItem.bindHolder(traceList.get(position));
    }

    @Override
    public int getItemCount() {
        return traceList.size();
    }

    /**
     * Formats a millisecond epoch time as two lines: month-day on the first and 24-hour
     * hour:minute on the second, both in the device's default time zone. New formatters are built
     * on each call.
     */
    public static String stampToDate(long time) {
        // 暂定为月-日 小时:分钟
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        return dateFormat.format(date) + "\n" + timeFormat.format(date);
    }



    @Override
    public int getItemViewType(int position) {
        // With an empty list nothing is bound, so the top branch only runs when at least one entry
        // exists.
        if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * tvDot is a text view and tvDot1 an image view; which of them is visible is decided in
     * onBindViewHolder by view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAcceptTime;
        private TextView tvAcceptStation;
        private TextView tvTopLine;
        private TextView tvDot;
        private ImageView tvDot1;
        private TextView tv_bottom_line;
        private TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
            tvAcceptStation = (TextView) itemView.findViewById(R.id.tvAcceptStation);
            tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
            tvDot = (TextView) itemView.findViewById(R.id.tvDot);
            tvDot1 = (ImageView) itemView.findViewById(R.id.tvDot1);
            tv_bottom_line = (TextView) itemView.findViewById(R.id.tv_bottom_line);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        public void bindHolder(Trace bean) {
            tvAcceptTime.setText(bean.getContent());
            tvAcceptStation.setText(bean.getNickname());
            // A ytime of zero or less counts as having no time. INVISIBLE hides the text but keeps
            // its space in the layout.
            if (bean.getYtime()<=0L) {
                tv_time.setVisibility(View.INVISIBLE);
            } else {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(stampToDate(bean.getYtime()));
            }
        }
    }
}

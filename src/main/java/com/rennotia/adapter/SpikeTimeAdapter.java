/*
 * Shows flash-sale time slots as equal-width cells in a RecyclerView, each with its time and a
 * status label, and marks one slot as selected. The field flag holds the selected position.
 * onBindViewHolder compares each position with it to show the indicator and switch text colours,
 * and setFlag changes the selection and rebinds every row. A tap reports the slot and its position
 * to the listener, if one is set, and leaves it to the caller whether to call setFlag.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.SpikeBean;
import com.rennotia.utils.ScreenUtil;

import java.util.List;

public class SpikeTimeAdapter extends RecyclerView.Adapter<SpikeTimeAdapter.ViewHolder> {

    private List<SpikeBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * A value outside 0 to count − 1 leaves no row selected.
     */
    private int flag = 0;//选中的条目位置
    /**
     * Values of SpikeBean.getSpike_state that choose the status label in onBindViewHolder.
     */
    public static final int OVER = 1;
    public static final int IN_THE_SNAP = 2;
    public static final int ABOUT_TO_START = 3;

    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_root_parent_spike;
        private TextView tv_state_spike, tv_time_spike;
        private View view_spike_time;

        public ViewHolder(View view) {
            super(view);

            tv_time_spike = (TextView) view.findViewById(R.id.tv_time_spike);
            rl_root_parent_spike = (RelativeLayout) view.findViewById(R.id.rl_root_parent_spike);
            tv_state_spike = (TextView) view.findViewById(R.id.tv_state_spike);
            view_spike_time = view.findViewById(R.id.view_spike_time);
        }
    }

    private int width = 250;

    public SpikeTimeAdapter(Context context, List<SpikeBean> list, int flag) {
        this.flag = flag;
        this.context = context;
        this.list = list;
        // One third of the screen width using integer division; e.g. 1080 px gives 360, and 1081
        // px also gives 360.
        width = ScreenUtil.getScreenWidth(context) / 3;
    }

    @Override
    public SpikeTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spike_time_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpikeTimeAdapter.ViewHolder holder, final int position) {

        ViewGroup.LayoutParams layoutParams = holder.rl_root_parent_spike.getLayoutParams();
        layoutParams.width = width;
        holder.rl_root_parent_spike.setLayoutParams(layoutParams);

        final SpikeBean bean = list.get(position);

        holder.tv_time_spike.setText(bean.getTime());
        int state = bean.getSpike_state();
        // The three labels read "ended", "buying now" and "about to start"; any other state sets
        // no text, so a reused holder keeps its previous label.
        if (state == OVER) {
            holder.tv_state_spike.setText("已结束");
        } else if (state == IN_THE_SNAP) {
            holder.tv_state_spike.setText("抢购中");
        } else if (state == ABOUT_TO_START) {
            holder.tv_state_spike.setText("即将开始");
        }

        // Both branches set the indicator and both text colours, so a recycled holder never
        // carries the selected look onto another position.
        if (position == flag) {
            holder.view_spike_time.setVisibility(View.VISIBLE);
            holder.tv_state_spike.setTextColor(0xff1a81c7);
            holder.tv_time_spike.setTextColor(0xff1a81c7);
        } else {
            holder.view_spike_time.setVisibility(View.GONE);
            holder.tv_state_spike.setTextColor(0xff333333);
            holder.tv_time_spike.setTextColor(0xff333333);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            }
        });

    }

    public int getFlag() {
        return flag;
    }

    /**
     * Every row is rebound because the old and the new selected rows both have to change
     * appearance.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws all rows; flag is not reset, so it still points at
     * the same index in the new list.
     */
    public void updataAdapter(List<SpikeBean> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SpikeBean bean, int size);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}

/*
 * Shows GoodTypeBean names, with the position equal to flag drawn bold, at 16sp and in the app
 * color, and every other position normal, at 14sp and grey. The constructor's argument sets the
 * starting selection. Taps are only forwarded to the OnItemClickListener, so moving the highlight
 * takes a call to updateFlag, which redraws all rows.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.GoodTypeBean;

import java.util.List;

public class GoodTypeAdapter extends RecyclerView.Adapter<GoodTypeAdapter.ViewHolder> {

    private Context context;
    private List<GoodTypeBean> list;
    private int flag = 0;

    public GoodTypeAdapter(Context context, List<GoodTypeBean> list, int flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_good_type_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set color, typeface and size, since a recycled holder may keep the bold
        // style of a previously selected row.
        if (position == flag) {
            holder.tv_type_value_igtl.setTextColor(context.getResources().getColor(R.color.app_color));
            holder.tv_type_value_igtl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_type_value_igtl.setTextSize(16);
        } else {
            holder.tv_type_value_igtl.setTextColor(0xFF666666);
            holder.tv_type_value_igtl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tv_type_value_igtl.setTextSize(14);
        }
        final GoodTypeBean goodTypeBean = list.get(position);

        holder.tv_type_value_igtl.setText(goodTypeBean.getName());
        holder.tv_type_value_igtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be registered before the first tap; the bean and position are
                // the ones captured at bind time.
                mOnItemClickListener.onItemClick(goodTypeBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Redraws every row so the old and new selection both restyle, e.g. flag 0 to 3 turns row 0
     * normal and row 3 bold.
     */
    public void updateFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Returns the position currently drawn as selected.
     */
    public int getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_type_value_igtl;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type_value_igtl = itemView.findViewById(R.id.tv_type_value_igtl);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(GoodTypeBean goodTypeBean, int position);

    }
}
